/*
 * Stand-in for the survey-wall service's SDK (not served). It shows no survey wall: a placement is
 * ready at once, and showing it completes one survey and pays its reward.
 */
package com.fenlania.sdk;

public class TRPlacement {

	private final String placementIdentifier;

	TRPlacement(String placementIdentifier) {
		this.placementIdentifier = placementIdentifier;
	}

	public String getPlacementIdentifier() {
		return placementIdentifier;
	}

	public void showSurveyWall(SurveyListener listener) {
		listener.onSurveyWallOpened();
		TapResearch.getInstance().completeSurvey(this);
		listener.onSurveyWallDismissed();
	}
}
