/*
 * Collects device identifiers and version details once in onCreate and returns them through
 * getters. The country lookups are instead done fresh on each call. A failed version lookup falls
 * back to "1.0", and a missing MAC address falls back to an empty string.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.amplitude.api.DeviceInfo;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class DeviceIdPlugin extends UnityPlugin {
	
	private static DeviceIdPlugin instance;	

	private String uuid;
	private String macAddress = "";
	private String versionName = "";	
	private String google_ad_id = "";
	
	private DeviceIdPlugin(){
		super.TAG = "DeviceIdPlugin";
	}
	
	public static DeviceIdPlugin instance(){
		if(instance == null) instance = new DeviceIdPlugin();			
			
		return instance;
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		super.onCreate(unityActivity, unityPlayer);
		
		// ANDROID_ID from secure settings, read once and returned by getDeviceId.
		uuid = Settings.Secure.getString(unityActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		try {
			PackageInfo packInfo = unityActivity.getPackageManager().getPackageInfo(unityActivity.getPackageName(), 0);
			versionName = packInfo.versionName;
		}catch(Exception e) {
			// Any failure in the package lookup reports version "1.0".
			versionName = "1.0";
		}	
		
		WifiManager manager = (WifiManager) unityActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		macAddress = info.getMacAddress();
		
		if(macAddress == null) macAddress = "";
	}
	
	public String getDeviceId() {
		return uuid;
	}
	
	public String getAndroidVersion() {
		// The SDK level as text, for example "26".
		return Build.VERSION.SDK_INT + "";
	}
	
	public String getVersionCode(){
		return versionName;
	}
	
	public String getMacAddress() {
		return macAddress;
	}
	
	public String getCountry() {
		// A new Amplitude DeviceInfo is built on each call; getCountryFromLocale instead reads the
		// default Locale, whose country can be an empty string.
		DeviceInfo deviceInfo = new DeviceInfo(unityActivity);	
		return deviceInfo.getCountry();
	}
	
	public String getCountryFromLocale() {
		return Locale.getDefault().getCountry();
	}	
}
