package com.belnedex.tools.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * True when the device has a connected network; false when it can't tell.
	 */
	public static boolean isConnected(Context context) {
		try {
			// Any failure here, including a missing service, answers false.
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// There is no active network when the info is null.
			return info != null && info.isConnected();
		} catch (Throwable ignore) {
			return false;
		}
	}
}
