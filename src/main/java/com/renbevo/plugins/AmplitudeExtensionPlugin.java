package com.renbevo.plugins;

/**
 * Singleton plugin registered by ActivityHelper; it only receives the activity callbacks.
 */
public class AmplitudeExtensionPlugin extends UnityPlugin {
	
	private static AmplitudeExtensionPlugin instance;
	
	private AmplitudeExtensionPlugin(){
	}
	
	public static AmplitudeExtensionPlugin instance(){
		// Created on the first call; every later call returns that same instance.
		if(instance == null) instance = new AmplitudeExtensionPlugin();
		
		return instance;
	}
}
