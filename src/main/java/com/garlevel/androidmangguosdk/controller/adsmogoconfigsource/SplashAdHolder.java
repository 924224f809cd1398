/*
 * Gives a config source a fresh timer and runs SplashConfigTask on it at once.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import java.util.Timer;

/**
 * Reports what a config source chain found, on the source's timer.
 */
public final class SplashAdHolder {
	final ConfigSource configSource;

	public SplashAdHolder(ConfigSource configSource) {
		this.configSource = configSource;
	}

	public void reportConfig() {
		// Each call replaces configTimer; an earlier timer is not cancelled here.
		configSource.configTimer = new Timer();
		configSource.configTimer.schedule(new SplashConfigTask(this), 0L);
	}
}
