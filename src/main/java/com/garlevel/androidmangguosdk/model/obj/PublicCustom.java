/*
 * Carries no logic. Fields that a type does not use may stay null, and a countdown of 0 leaves the
 * ad open until it is closed.
 */
package com.garlevel.androidmangguosdk.model.obj;

/**
 * A custom ad from the ad server: type 1 or 7 an image (imageLink upright, imageLink1 sideways),
 * type 6 HTML in adText. link is where a click leads; countdown, in milliseconds, closes the ad
 * by itself when it is not 0.
 */
public class PublicCustom {
	public int type;
	public String imageLink;
	public String imageLink1;
	public String adText;
	public String link;
	public int countdown;
}
