/*
 * Refuses binding by returning null from onBind, and declares no other behaviour.
 */
package com.garlevel.androidmangguosdk.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Declared beside UpdateService in the app's manifest; with both there, cpaConfigFlag is "0".
 */
public class CountService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
