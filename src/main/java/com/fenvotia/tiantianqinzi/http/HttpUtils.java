/*
 * Holds the server's base address and the game query address built on it. Also holds a blocking
 * GET helper that reads a whole response body into a string. The helper must run off the main
 * thread, since it waits on the network for up to the timeouts.
 */
package com.fenvotia.tiantianqinzi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's server and the one call that reads from it.
 */
public class HttpUtils {
	public static final String BASE_URL = "http://localhost:8080/";
	public static final String GET_GAME_URL = BASE_URL + "get_game.php";

	/**
	 * GETs the url and returns the body as UTF-8 text. Any failure, an error status included,
	 * throws.
	 */
	public static String loginByHttpClientGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Each wait, for connecting and for reading, gives up with an exception after 5 seconds.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			// Any status other than 200, a 503 for instance, ends in an IOException before the
			// body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on both return and throw.
			conn.disconnect();
		}
	}
}
