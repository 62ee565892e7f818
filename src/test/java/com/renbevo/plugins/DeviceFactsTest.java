/*
 * Prepares a device in the sandbox (locale, Android ID and memory) before starting the game, then
 * checks what DeviceIdPlugin and DeviceProperties report from it.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.dalronix.words.android.UnityPlayerActivity;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

	@Before
	public void startGameOnADevice() {
		Application app = RuntimeEnvironment.getApplication();
		Locale.setDefault(Locale.CANADA_FRENCH);
		// Everything here is set before the activity is built, so any plugin that reads these
		// values during start-up sees the test's values.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b0c9a1d3e4f67");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// This is 768 MiB free and 3 GiB total, given in bytes. The plugin is expected to report
		// whole megabytes: 768, and 3 x 1024 = 3072.
		memory.availMem = 768L * 1024 * 1024;
		memory.totalMem = 3L * 1024 * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	@Test
	public void deviceIdPluginGivesTheDeviceFacts() {
		DeviceIdPlugin device = DeviceIdPlugin.instance();
		assertEquals("5f2b0c9a1d3e4f67", device.getDeviceId());
		assertEquals("35", device.getAndroidVersion());
		assertEquals("1.0.0", device.getVersionCode());
		assertNotNull(device.getMacAddress());
		// Both country getters are expected to give CA, taken from the default locale fr-CA set in
		// setup.
		assertEquals("CA", device.getCountry());
		assertEquals("CA", device.getCountryFromLocale());
	}

	@Test
	public void devicePropertiesGivesLocaleAndMemoryInMegabytes() {
		DeviceProperties properties = DeviceProperties.instance();
		assertEquals("fr-CA", properties.getLocaleFromDevice());
		assertEquals("768", properties.getFreeMemory());
		assertEquals("3072", properties.getMaxMemory());
	}

	@Test
	public void testKeysMakeTheDeviceRooted() {
		// Only the Build tags change between the two checks: release-keys reads as not rooted, and
		// test-keys reads as rooted.
		ShadowBuild.setTags("release-keys");
		assertFalse(DeviceProperties.instance().isDeviceRooted());
		ShadowBuild.setTags("test-keys");
		assertTrue(DeviceProperties.instance().isDeviceRooted());
	}
}
