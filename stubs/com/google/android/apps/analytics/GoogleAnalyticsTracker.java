/*
 * Stand-in for the analytics library's tracker, which no registry here serves. It keeps the
 * session's account and queues its hits; dispatch hands the queued hits on to the log (the
 * analytics server is not rebuilt) and empties the queue.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	public static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
	private final List<String> hits = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		Log.i(TAG, "session started for " + accountId + " in " + context.getPackageName());
	}

	public void trackEvent(String category, String action, String label, int value) {
		hits.add(accountId + " event " + category + "/" + action + "/" + label + "=" + value);
	}

	public void trackPageView(String pageUrl) {
		hits.add(accountId + " pageview " + pageUrl);
	}

	/** Hands every queued hit on and empties the queue. */
	public boolean dispatch() {
		for (String hit : hits) {
			Log.i(TAG, "dispatched " + hit);
		}
		hits.clear();
		return true;
	}

	public void stopSession() {
		Log.i(TAG, "session stopped for " + accountId);
		accountId = null;
	}
}
