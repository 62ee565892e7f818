package com.renbevo.plugins;

/**
 * Singleton plugin registered by ActivityHelper; it only receives the activity callbacks.
 */
public class AdIdPlugin extends UnityPlugin {
	
	private static AdIdPlugin instance;
	
	private AdIdPlugin(){
	}
	
	public static AdIdPlugin instance(){
		// Created on the first call; every later call returns that same instance.
		if(instance == null) instance = new AdIdPlugin();
		
		return instance;
	}
}
