/*
 * Reports memory figures, the device locale and a root check to the Unity side. onCreate caches
 * the ActivityManager and a MemoryInfo, which getFreeMemory refills on each call. It also stores
 * total memory once, when that field exists. Figures are in megabytes, cut to two decimals by a
 * shared formatter.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class DeviceProperties extends UnityPlugin {
	
	private static DeviceProperties instance;
	
	private double memoryUsed;
	private double maxSize;
	private double currentSize;
	private ActivityManager.MemoryInfo memInfo;
	private ActivityManager actManager;
	
	private double memoryThreshold = 0.8;
	
	private DecimalFormat doubleFormatter;
	
	private int daysToReport = 1;
	
	private String gameObjectName = "GAME_OBJECT_NAME";
	
	private DeviceProperties(){
		TAG = "DeviceProperties";
		// Rounding down means 1536.789 MB prints as "1536.78" rather than being rounded up.
		doubleFormatter = new DecimalFormat("#.##");
		doubleFormatter.setRoundingMode(RoundingMode.DOWN);
	}
	
	public static DeviceProperties instance(){
		if(instance == null) instance = new DeviceProperties();			
			
		return instance;
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		super.onCreate(unityActivity, unityPlayer);
	
		actManager = (ActivityManager) unityActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		memoryUsed = memInfo.availMem;
		if (isTotalMem()) {
			maxSize = memInfo.totalMem;
		}
	}
	
	/**
	 * Probes by reflection for the totalMem field; if it is missing, maxSize stays 0 and
	 * getMaxMemory reports "0".
	 */
	private boolean isTotalMem() {
		boolean result = false;
		try {
			// getField throws rather than returning null when the field is absent, and the caught
			// exception leaves result false.
			result = ActivityManager.MemoryInfo.class.getField("totalMem") != null;
		} catch (NoSuchFieldException e) {}
		
		return result;
	}
	
	@Override
	public void onResume() {
		
	}
	
	private void readUsage() { 
		memoryUsed = Runtime.getRuntime().totalMemory();
	} 
	
	public String getLocaleFromDevice() {
		// Gives the language alone when the country is empty, such as "en", and otherwise language
		// and country, such as "en-US".
		return ( "".equals(Locale.getDefault().getCountry()) )? Locale.getDefault().getLanguage(): Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
	}
	
	public String getFreeMemory() {
		actManager.getMemoryInfo(memInfo);
		memoryUsed = memInfo.availMem;
		// availMem is in bytes, so 3,221,225,472 / 1,048,576 formats as "3072".
		return doubleFormatter.format(memoryUsed / 1048576D);
	}
	
	public String getMaxMemory() {
		return doubleFormatter.format(maxSize / 1048576D);
	}
	
	public boolean isDeviceRooted() {
		// The checks stop at the first hit, so the process spawned in checkForSU runs only when
		// the build tags and file paths find nothing.
		return checkForBuildTags() ||
    		   checkForPaths() ||
    		   checkForSU();
	}
	
	private boolean checkForBuildTags() {
		String buildTags = Build.TAGS;
		return buildTags != null && buildTags.contains("test-keys");
	}
	
	private boolean checkForPaths() {
		boolean result = false;
		
		String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su" };
		
		for (String path : paths) {
			// Any one existing path is enough, and the loop stops there.
			if(new File(path).exists()) {
				result = true;
				break;
			}
        }
		
		return result;
	}
	
	private boolean checkForSU() {
		Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line from which means an su binary was found; no output gives null and so
            // false.
            return in.readLine() != null;
        } 
        catch (Throwable t) {
            // Any failure, including which itself being absent, counts as not rooted.
            return false;
        } 
        finally {
            // Destroying the process in finally releases it on both the return path and the error
            // path.
            if (process != null) process.destroy();
        }
	}

}
