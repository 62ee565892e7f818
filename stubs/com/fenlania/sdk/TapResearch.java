/*
 * Stand-in for the survey-wall service's SDK (not served). It shows no survey wall: a placement is
 * ready at once, and showing it completes one survey and pays its reward.
 */
package com.fenlania.sdk;

import android.app.Activity;

public class TapResearch {

	private static TapResearch instance;

	private final String apiToken;
	private final Activity activity;
	private final String platform;
	private final String version;
	private RewardListener rewardListener;
	private String uniqueUserIdentifier;
	private boolean debugMode;
	private String actionBarText;
	private int actionBarColor;
	private int actionBarTextColor;

	private TapResearch(String apiToken, Activity activity, String platform, String version) {
		this.apiToken = apiToken;
		this.activity = activity;
		this.platform = platform;
		this.version = version;
	}

	public static void configure(String apiToken, Activity activity, String platform, String version) {
		instance = new TapResearch(apiToken, activity, platform, version);
	}

	/** Null until configure has run. */
	public static TapResearch getInstance() {
		return instance;
	}

	public void setRewardListener(RewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}

	public void setUniqueUserIdentifier(String uniqueUserIdentifier) {
		this.uniqueUserIdentifier = uniqueUserIdentifier;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setActionBarText(String actionBarText) {
		this.actionBarText = actionBarText;
	}

	public void setActionBarColor(int actionBarColor) {
		this.actionBarColor = actionBarColor;
	}

	public void setActionBarTextColor(int actionBarTextColor) {
		this.actionBarTextColor = actionBarTextColor;
	}

	/**
	 * Calls back at once on the caller's thread; the real SDK waits for the placement to load.
	 */
	public void initPlacement(String placementIdentifier, PlacementListener listener) {
		listener.onPlacementReady(new TRPlacement(placementIdentifier));
	}

	void completeSurvey(TRPlacement placement) {
		if (rewardListener != null) {
			rewardListener.onDidReceiveReward(new TRReward(placement.getPlacementIdentifier(), uniqueUserIdentifier));
		}
	}
}
