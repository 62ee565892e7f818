/*
 * Gives Unity a static bridge to the survey SDK: it configures the SDK, requests placements, opens
 * survey walls, and reports results to the Unity object "TapResearch" as JSON strings through
 * UnityPlayer.UnitySendMessage. configure posts the SDK setup to the main thread. Until that setup
 * runs, the setters only store their values in static fields, and the setup replays them once
 * sConfigured is true. Placement requests are also posted to the main thread. Each ready placement
 * is cached in sPlacementMap, and showSurveyWall reads it from there, so a wall can open only
 * after its ready message has been sent.
 */
package com.fenlania.unitybridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenlania.helpers.JsonHelper;
import com.fenlania.sdk.PlacementListener;
import com.fenlania.sdk.RewardListener;
import com.fenlania.sdk.SurveyListener;
import com.fenlania.sdk.TRPlacement;
import com.fenlania.sdk.TRReward;
import com.fenlania.sdk.TapResearch;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Unity Bridge for TapResearch
 */
public final class TRUnityBridge {

    private static final String TAG = TRUnityBridge.class.getName();

    /**
     * Written on the main thread by ConfigureAction.run and read by setters on whatever thread
     * calls them; volatile makes that write visible to those threads.
     */
    private static volatile boolean sConfigured = false;
    /**
     * Read and written only inside the synchronized configure, so it needs no volatile.
     */
    private static boolean sConfigurePosted = false;
    /**
     * Written on the main thread by onPlacementReady and read by showSurveyWall from the caller's
     * thread, hence the synchronized wrapper. A later placement with the same identifier replaces
     * the earlier one.
     */
    private static Map<String, TRPlacement> sPlacementMap = Collections.synchronizedMap(new HashMap<String, TRPlacement>());

    private static RewardListener sRewardListener;

    /**
     * Set only by the first configure call; later calls leave it unchanged. ConfigureAction.run
     * hands it to the SDK.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity sCurrentActivity;

    /**
     * Holds only the latest identifier given before configuration; the setup replays it only if it
     * is non-empty.
     */
    private static String sUserIdentifiers;

    private static String sNavigationBarText;

    private static String sNavigationBarColorHex;

    private static String sNavigationBarTextColorHex;

    /**
     * The setup replays this only when it is true.
     */
    private static boolean sIsDebugMode;

    private TRUnityBridge() { }

    // MARK: Public API
    public static synchronized void configure(String apiToken, Activity activity, String version) {
        // Because the method is synchronized, the check and the set happen together, so two first
        // calls racing each other still post one ConfigureAction.
        if(!sConfigurePosted) {
            sCurrentActivity = activity;
            // The constructor posts the configure step to the main thread, so sConfigured stays
            // false until that runs. sConfigurePosted is set at once, and keeps a second call from
            // posting it again.
            sConfigurePosted = true;
            new ConfigureAction(apiToken, version);
        }
    }

    public static void initPlacement(String placementIdentifier) {
        // Posted without waiting for configure. Both posts go to the main looper's queue in order,
        // so a request made after configure runs after the setup.
        new InitPlacementRunnable(placementIdentifier).execute();
    }

    public static void showSurveyWall(String offerIdentifier) {
        // Null when the identifier is unknown or its placement-ready callback has not run yet.
        final TRPlacement placement = sPlacementMap.get(offerIdentifier);
        if (placement == null) {
            Log.w(TAG, "No placement ready for " + offerIdentifier);
            return;
        }
        // Each event serializes the captured placement at the time the event fires.
        placement.showSurveyWall(new SurveyListener() {
            @Override
            public void onSurveyWallOpened() {
                UnityPlayer.UnitySendMessage ("TapResearch", "TapResearchOnSurveyWallOpened",
                        new JsonHelper().toJson(placement).toString());
            }

            @Override
            public void onSurveyWallDismissed() {
                UnityPlayer.UnitySendMessage ("TapResearch", "TapResearchOnSurveyWallDismissed",
                        new JsonHelper().toJson(placement).toString());
            }
        });
    }

    public static void setUniqueUserIdentifier(String userIdentifer) {
        if(sConfigured) {
            TapResearch.getInstance().setUniqueUserIdentifier(userIdentifer);
        } else {
            sUserIdentifiers = userIdentifer;
        }
    }

    public static void setDebugMode(boolean debugMode) {
        Log.i(TAG, "Setting debug mode " + debugMode);
        // Stored on every call, even after configuration, so the stored value always matches the
        // last request.
        sIsDebugMode = debugMode;
        if(sConfigured) {
            TapResearch.getInstance().setDebugMode(debugMode);
        }
    }

    public static void setNavigationBarText(String text) {
        // A null text is stored, but the setup's null check keeps it from being replayed.
        sNavigationBarText = text;
        if(sConfigured) {
            TapResearch.getInstance().setActionBarText(text);
        }
    }

    public static void setNavigationBarColor(String hexColor) {
        sNavigationBarColorHex = hexColor;
        if(sConfigured) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
            // hex value is stored first, so configure's replay meets a bad value too and skips it.
            int colorInt = Color.parseColor(hexColor);
            TapResearch.getInstance().setActionBarColor(colorInt);
        }
    }

    public static void setNavigationBarTextColor(String hexColor) {
        sNavigationBarTextColorHex = hexColor;
        if(sConfigured) {
            // The same parse rule applies here: the value is stored before it is parsed, so a bad
            // value is replayed, and skipped there.
            int colorInt = Color.parseColor(hexColor);
            TapResearch.getInstance().setActionBarTextColor(colorInt);
        }
    }

    // MARK: Internal
    private static class UnityRewardsListener implements RewardListener {

        @Override
        public void onDidReceiveReward(TRReward reward) {
            // Each reward is serialized and sent on its own; nothing is queued here.
            String json = new JsonHelper().toJson(reward).toString();
            UnityPlayer.UnitySendMessage ("TapResearch", "OnTapResearchDidReceiveReward", json);
        }
    }

    // Configure worker class
    static class ConfigureAction implements Runnable {
        private final String mApiToken;
        private final String mVersion;

        ConfigureAction(String apiToken, String version) {
            mApiToken = apiToken;
            mVersion = version;
            // The constructor posts itself, and configure discards the new object, so the main
            // looper's queue holds the only reference.
            new Handler(Looper.getMainLooper()).post(this);
        }

        public void run() {
            // Runs on the main thread, after the configure call that posted it has returned.
            if (sCurrentActivity.getApplication() == null)
                Log.d(TAG, "appliction is null");

            TapResearch.configure(mApiToken, sCurrentActivity, "unity", mVersion);
            sRewardListener = new UnityRewardsListener();
            TapResearch.getInstance().setRewardListener(sRewardListener);
            // Set before the replay so that each setter below takes its configured branch and
            // forwards to the SDK, instead of only storing the value again.
            sConfigured = true;

            if(sUserIdentifiers != null && sUserIdentifiers.length() > 0) {
                TRUnityBridge.setUniqueUserIdentifier(sUserIdentifiers);
            }
            if(sIsDebugMode) {
                TRUnityBridge.setDebugMode(sIsDebugMode);
            }
            if(sNavigationBarText != null) {
                TRUnityBridge.setNavigationBarText(sNavigationBarText);
            }
            if(sNavigationBarColorHex != null) {
                // Guards the parse inside setNavigationBarColor, so a bad color cannot stop the
                // text color replay that follows.
                try {
                    TRUnityBridge.setNavigationBarColor(sNavigationBarColorHex);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Skipping navigation bar color " + sNavigationBarColorHex);
                }
            }
            if(sNavigationBarTextColorHex != null) {
                try {
                    TRUnityBridge.setNavigationBarTextColor(sNavigationBarTextColorHex);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Skipping navigation bar text color " + sNavigationBarTextColorHex);
                }
            }
        }
    }

    // Worker class to create a Placement and call listeners
    private static class InitPlacementRunnable implements Runnable {
        private String mPlacementIdentifier;

        public InitPlacementRunnable(String placementIdentifier) {
            mPlacementIdentifier = placementIdentifier;
        }

        public void execute() {
            // A new Handler on the main looper is made for each request; execute must be called
            // for run to happen.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(this);
        }

        public void run() {
            TapResearch tapResearch = TapResearch.getInstance();
            tapResearch.initPlacement(mPlacementIdentifier, new PlacementListener() {
                @Override
                public void onPlacementReady(TRPlacement placement) {

                    // Keyed by the identifier the placement reports, not by mPlacementIdentifier,
                    // which showSurveyWall callers must match.
                    sPlacementMap.put(placement.getPlacementIdentifier(), placement);
                    JSONObject placementJSON = new JsonHelper().toJson(placement);
                    String placementJSONString = placementJSON.toString();
                    Log.i(TAG, placementJSONString);
                    UnityPlayer.UnitySendMessage ("TapResearch", "OnTapResearchPlacementReady", placementJSONString);
                }
            });
        }
    }
}
