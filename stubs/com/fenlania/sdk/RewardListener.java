/*
 * Stand-in for the survey-wall service's SDK (not served). It shows no survey wall: a placement is
 * ready at once, and showing it completes one survey and pays its reward.
 */
package com.fenlania.sdk;

public interface RewardListener {
	void onDidReceiveReward(TRReward reward);
}
