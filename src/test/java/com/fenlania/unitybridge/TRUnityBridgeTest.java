/*
 * Drives TRUnityBridge's static calls against the started game and checks their effects in two
 * places. The first is the TapResearch singleton, read back as JSON. The second is the messages
 * sent to the Unity game object, read from Robolectric's log. The a_, b_ and c_ prefixes fix the
 * order, and each test calls configure again.
 */
package com.fenlania.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.dalronix.words.android.UnityPlayerActivity;
import com.fenlania.helpers.JsonHelper;
import com.fenlania.sdk.TapResearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The bridge's state lives for the process; the configure test comes first by name. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TRUnityBridgeTest {

	private Activity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	private void configure() {
		TRUnityBridge.configure("api-token", game, "1.0.0");
		// Idling runs anything configure left queued on the main looper before the test reads
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject sdk() {
		// Serialises the SDK singleton's fields, so tests can read settings such as apiToken or
		// actionBarColor by name.
		return new JsonHelper().toJson(TapResearch.getInstance());
	}

	/** What reached the game object "TapResearch", one "method message" a line. */
	private static List<String> sentToGame() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// Every Unity log line must be addressed to TapResearch. Stripping the prefix leaves,
			// for example, OnTapResearchPlacementReady followed by its JSON.
			assertTrue(item.msg.startsWith("TapResearch "));
			sent.add(item.msg.substring("TapResearch ".length()));
		}
		return sent;
	}

	@Test
	public void a_configureHandsOnEarlierSettingsAndLaterOnesGoAtOnce() throws Exception {
		// All of these are set before configure. The test expects the later player-2 to win and
		// every value to reach the SDK once configure runs.
		TRUnityBridge.setUniqueUserIdentifier("player-1");
		TRUnityBridge.setUniqueUserIdentifier("player-2");
		TRUnityBridge.setDebugMode(true);
		TRUnityBridge.setNavigationBarText("Surveys");
		TRUnityBridge.setNavigationBarColor("#336699");
		TRUnityBridge.setNavigationBarTextColor("#FFFFFF");
		configure();

		JSONObject sdk = sdk();
		assertEquals("api-token", sdk.getString("apiToken"));
		assertEquals("player-2", sdk.getString("uniqueUserIdentifier"));
		assertTrue(sdk.getBoolean("debugMode"));
		assertEquals("Surveys", sdk.getString("actionBarText"));
		// Colours arrive as strings and are stored as Color.parseColor ints, so #FFFFFF compares
		// equal to Color.WHITE.
		assertEquals(Color.parseColor("#336699"), sdk.getInt("actionBarColor"));
		assertEquals(Color.WHITE, sdk.getInt("actionBarTextColor"));

		// After configure, settings reach the SDK at once, without another configure call.
		TRUnityBridge.setDebugMode(false);
		TRUnityBridge.setNavigationBarTextColor("#000000");
		assertFalse(sdk().getBoolean("debugMode"));
		assertEquals(Color.BLACK, sdk().getInt("actionBarTextColor"));

		try {
			// An unparsable colour is expected to surface as the IllegalArgumentException that
			// Color.parseColor throws.
			TRUnityBridge.setNavigationBarColor("blue-ish");
			fail("not a colour");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void b_initPlacementTellsTheGameItIsReady() throws Exception {
		configure();
		// This runs before the placement is initialised, so the single message counted below can
		// only come from initPlacement.
		TRUnityBridge.showSurveyWall("placement-7"); // not ready yet: nothing happens
		TRUnityBridge.initPlacement("placement-7");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, sentToGame().size());
		String sent = sentToGame().get(0);
		assertTrue(sent.startsWith("OnTapResearchPlacementReady "));
		assertEquals("placement-7", new JSONObject(sent.substring(sent.indexOf(' ') + 1)).getString("placementIdentifier"));
	}

	@Test
	public void c_surveyWallOpensPaysTheRewardAndCloses() throws Exception {
		configure();
		TRUnityBridge.setUniqueUserIdentifier("player-3");
		TRUnityBridge.initPlacement("placement-8");
		shadowOf(Looper.getMainLooper()).idle();
		// The survey wall is expected to open, reward and dismiss in one call. Index 0 is left to
		// the ready message, and the reward carries player-3, the identifier set after configure.
		TRUnityBridge.showSurveyWall("placement-8");

		List<String> sent = sentToGame();
		String placement = "{\"placementIdentifier\":\"placement-8\"}";
		assertEquals("TapResearchOnSurveyWallOpened " + placement, sent.get(1));
		assertTrue(sent.get(2).startsWith("OnTapResearchDidReceiveReward "));
		JSONObject reward = new JSONObject(sent.get(2).substring("OnTapResearchDidReceiveReward ".length()));
		assertEquals("placement-8", reward.getString("placementIdentifier"));
		assertEquals("player-3", reward.getString("userIdentifier"));
		assertEquals("TapResearchOnSurveyWallDismissed " + placement, sent.get(3));
		assertEquals(4, sent.size());
	}
}
