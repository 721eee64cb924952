package com.belnedex.tools.common.log;

import android.util.Log;

/**
 * The SDK's log, under the tag "belnedex" unless a tag is given.
 */
public class Logger {
	private static final String TAG = "belnedex";

	public static void error(Throwable e) {
		// The message is empty because the throwable carries the detail.
		Log.e(TAG, "", e);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	/**
	 * Uses the caller's tag, not TAG.
	 */
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
