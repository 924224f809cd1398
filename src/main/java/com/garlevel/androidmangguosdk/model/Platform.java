/*
 * A plain holder filled per network type. AndroidmangguosdkInterstitialCore reads the t fields for
 * interstitials and the i fields for video, and a type of 3 yields no adapter class there.
 */
package com.garlevel.androidmangguosdk.model;

/**
 * Which adapter class serves a network for each kind of ad: b banner, t interstitial, i video,
 * s splash. A type field says which name to take: 0 the sdk class (…s), 1 the api class (…a),
 * 2 either, 3 none. A network that does not set a kind keeps 3 and empty names.
 */
public class Platform {
	public int bt = 3;
	public String ba = "";
	public String bs = "";
	public int tt = 3;
	public String ta = "";
	public String ts = "";
	public int it = 3;
	public String ia = "";
	public String is = "";
	public int st = 3;
	public String sa = "";
	public String ss = "";
	public int bic;
	public int iic;
}
