/*
 * Builds the ad server's request addresses and holds the query templates, which callers fill with
 * String.format in the order noted.
 */
package com.garlevel.androidmangguosdk.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The ad server's addresses: "http://" + service + "." + second domain + one of the third domains +
 * path. The hosts are placeholders under reserved example domains; runs reach the ad server
 * through the JVM's http.proxyHost and http.proxyPort.
 */
public final class AndroidmangguosdkRequestDomain {
	/** aid, cn, adtype, nid_type list, bk, uuid */
	public static final String urlStat = "/stat?aid=%s&cn=%s&adtype=%s&nt=%s&bk=%s&uuid=%s";
	/** aid, cn, nid, type, adtype, bk, tag, cc, uuid */
	public static final String urlClick = "/click?aid=%s&cn=%s&nid=%s&type=%s&adtype=%s&bk=%s&tag=%s&cc=%s&uuid=%s";
	/** aid, adtype, cn, timestamp */
	public static final String urlConfig = "/config?aid=%s&adtype=%s&cn=%s&ts=%s";
	/** aid, nid */
	public static final String urlCustom = "/custom?aid=%s&nid=%s";

	/**
	 * A fixed-size list from Arrays.asList; getThirdDomains hands out this same list, which
	 * callers can read but not grow or shrink.
	 */
	private static final List<String> THIRD_DOMAINS = Arrays.asList("example.com", "example.net");

	private AndroidmangguosdkRequestDomain() {
	}

	public static String getSecondDomain() {
		return "adserver.";
	}

	public static List<String> getThirdDomains() {
		return THIRD_DOMAINS;
	}

	/** The address of a service, on one of the third domains picked at random. */
	public static String getServiceUrl(String service, String path) {
		// A new Random on each call gives an even pick between the two domains. path is appended
		// as given, so it must start with a slash and be formatted already.
		return "http://" + service + "." + getSecondDomain()
				+ THIRD_DOMAINS.get(new Random().nextInt(THIRD_DOMAINS.size())) + path;
	}
}
