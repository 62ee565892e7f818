/*
 * Starts the game and checks the loading overlay a plugin adds. The overlay sits in the
 * UnityPlayer with a running animation, two calls can make its image visible again, and RemoveView
 * detaches it.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalronix.words.android.R;
import com.dalronix.words.android.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogPluginTest {

	@Test
	public void loadingViewAnimatesUntilRemovedAndItsImageCanBeShown() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Idling lets queued start-up work finish, after which the animation is expected to be
		// running.
		shadowOf(Looper.getMainLooper()).idle();
		View loading = activity.getWindow().getDecorView().findViewWithTag("loadingDialogView");
		assertTrue(loading.getParent() instanceof UnityPlayer);
		ImageView image = activity.findViewById(R.id.imageView);
		assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());

		LoadingDialogPlugin plugin = LoadingDialogPlugin.instance();
		image.setVisibility(View.INVISIBLE);
		// Both calls are expected to leave the image visible, whether it was INVISIBLE or GONE
		// before.
		plugin.ShowImageView();
		assertEquals(View.VISIBLE, image.getVisibility());
		image.setVisibility(View.GONE);
		plugin.ShowOnlyLoadAnim();
		assertEquals(View.VISIBLE, image.getVisibility());

		plugin.RemoveView();
		assertNull(loading.getParent());
	}
}
