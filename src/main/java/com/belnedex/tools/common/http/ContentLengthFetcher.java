package com.belnedex.tools.common.http;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

public class ContentLengthFetcher {

	/**
	 * The length a HEAD request for the URL announces; -1 when it is unknown or the request fails.
	 */
	public static long getContentLength(Context context, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("HEAD");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status outside 2xx answers -1.
			if (connection.getResponseCode() / 100 != 2) {
				return -1;
			}
			// This is -1 when the answer carries no Content-Length.
			return connection.getContentLengthLong();
		} catch (Throwable ignore) {
			return -1;
		} finally {
			if (connection != null) {
				// Runs on every path, the early returns included.
				connection.disconnect();
			}
		}
	}
}
