/*
 * Makes blocking GET requests with 10-second connect and read timeouts, opening a fresh connection
 * per call and disconnecting it in finally. One method sends a cookie map and returns only the
 * status code. The others read a 200 answer's body as bytes or as UTF-8 text. Every I/O failure
 * becomes -1 or null after a log line, never an exception.
 */
package com.garlevel.androidmangguosdk.controller;

import com.garlevel.androidmangguosdk.util.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET requests to the ad server.
 */
public class AndroidmangguosdkNetWorkHelper {
	/**
	 * The timeout applies to the connect and to each read separately, so a slow but steady body
	 * can take longer than 10 seconds in total.
	 */
	private static final int TIMEOUT_MILLIS = 10000;

	/** The answer's status code, or -1 when there is no answer. */
	public int getStatusCodeByGetType(String url, Map cookieMap) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			StringBuilder cookie = new StringBuilder();
			// Entries are joined as key=value with "; " in the map's iteration order, so {a=1,
			// b=2} gives "a=1; b=2". An empty map sends an empty Cookie header.
			for (Object key : cookieMap.keySet()) {
				cookie.append(cookie.length() == 0 ? "" : "; ").append(key).append('=').append(cookieMap.get(key));
			}
			connection.setRequestProperty("Cookie", cookie.toString());
			// getResponseCode sends the request, so the Cookie header has to be set before this
			// call.
			return connection.getResponseCode();
		} catch (IOException e) {
			L.e("androidmangguosdk", "no answer from " + url, e);
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The body of a 200 answer, or null. */
	public String getContentByGetType(String url) {
		byte[] body = getBytesByGetType(url);
		// The body is decoded as UTF-8 whatever charset the server declares.
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	/** The bytes of a 200 answer, or null. */
	public byte[] getBytesByGetType(String url) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			// Any status other than 200, even 204, gives null, and the body of such an answer is
			// never read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				L.w("androidmangguosdk", url + " answered " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads to the end of the stream in 8 KB chunks, writing only the n bytes each read
			// actually returned.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// disconnect in finally releases the connection on every path.
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			L.e("androidmangguosdk", "no answer from " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		return connection;
	}
}
