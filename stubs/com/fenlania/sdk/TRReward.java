/*
 * Stand-in for the survey-wall service's SDK (not served). It shows no survey wall: a placement is
 * ready at once, and showing it completes one survey and pays its reward.
 */
package com.fenlania.sdk;

public class TRReward {

	private final String placementIdentifier;
	private final String userIdentifier;

	TRReward(String placementIdentifier, String userIdentifier) {
		this.placementIdentifier = placementIdentifier;
		this.userIdentifier = userIdentifier;
	}
}
