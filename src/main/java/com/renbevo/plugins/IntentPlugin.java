package com.renbevo.plugins;

/**
 * Singleton plugin registered by ActivityHelper; it only receives the activity callbacks.
 */
public class IntentPlugin extends UnityPlugin {
	
	private static IntentPlugin instance;
	
	private IntentPlugin(){
	}
	
	public static IntentPlugin instance(){
		// Created on the first call; every later call returns that same instance.
		if(instance == null) instance = new IntentPlugin();
		
		return instance;
	}
}
