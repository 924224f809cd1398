/*
 * Read from the config's extra section; the timestamp is sent back on config requests as ts.
 */
package com.garlevel.androidmangguosdk.model.obj;

/**
 * Config-wide settings: the config's timestamp and whether the crash handler is wanted.
 */
public class Extra {
	public String timestamp = "";
	public boolean cl;
}
