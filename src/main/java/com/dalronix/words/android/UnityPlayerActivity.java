/*
 * Shows the UnityPlayer as the whole content view and passes each lifecycle, new-intent,
 * activity-result and permission callback to the ActivityHelper singleton. In onCreate, init hands
 * the helper this activity and the player.
 */
package com.dalronix.words.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renbevo.helpers.ActivityHelper;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: shows the UnityPlayer and hands every lifecycle call to the plugins through
 * ActivityHelper.
 */
public class UnityPlayerActivity extends Activity {

	/**
	 * Set in onCreate. Tests read it directly to find views placed inside the player.
	 */
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Runs after the player is created and set as the content view, so the helper receives a
		// player that is already attached to this activity.
		ActivityHelper.instance().init(this, mUnityPlayer);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHelper.instance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.instance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityHelper.instance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHelper.instance().onStop();
	}

	@Override
	protected void onDestroy() {
		// The helper is told first and the framework's onDestroy runs after it, the reverse of
		// every other callback here.
		ActivityHelper.instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityHelper.instance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityHelper.instance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ActivityHelper.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
