/*
 * Static bridge for usage tracking. StartTrackerWithAccountID creates the shared tracker once and
 * opens a session for the current Unity activity; it must run before StopTracker or TrackeEvent,
 * which use the tracker directly.
 */
package com.SelbeZo;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.unity3d.player.UnityPlayer;

public class GoogleAnalyticsPlugin {
	static String _PageName;
	static GoogleAnalyticsTracker tracker;
	public static boolean StartTrackerWithAccountID(String accountID, String pageName) {
		_PageName = pageName;
		
		// A repeat start reuses the tracker but opens a new session and replaces the page name.
		if(tracker == null) tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(accountID, UnityPlayer.currentActivity);
		tracker.dispatch();
		return true;
	}
	
	
	public static void StopTracker() {
		tracker.stopSession();
	}
	
	public static boolean TrackeEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category, action, label, value);
		// Each event also records a page view for the page name saved at start, then both are
		// sent.
		tracker.trackPageView(_PageName);
		tracker.dispatch();
		return true;
	}
}
