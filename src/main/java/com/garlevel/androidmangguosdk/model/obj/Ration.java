/*
 * Parsed from a rations entry; type picks the Platform, and nid identifies the ration in counts.
 */
package com.garlevel.androidmangguosdk.model.obj;

/**
 * One network entry of an app's config.
 */
public class Ration {
	public String nid;
	public int type;
	public boolean isCc;
	public String cc;
	public String tag;
}
