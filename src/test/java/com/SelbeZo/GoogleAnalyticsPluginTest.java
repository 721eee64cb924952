/*
 * Drives the GoogleAnalyticsPlugin statics inside a Robolectric activity: it starts a tracker for
 * an account with a start page, sends one event and stops. It then checks what the tracker logged
 * under its tag.
 */
package com.SelbeZo;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsPluginTest {

	@Test
	public void tracksEachEventWithItsPageViewForTheAccount() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
		assertTrue(GoogleAnalyticsPlugin.StartTrackerWithAccountID("UA-1", "menu"));
		assertTrue(GoogleAnalyticsPlugin.TrackeEvent("game", "start", "level1", 1));
		GoogleAnalyticsPlugin.StopTracker();

		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GoogleAnalyticsTracker.TAG)) {
			messages.add(item.msg);
		}
		// Entry 0 is skipped; entries 1 and 2 show the event, then the "menu" page view given at
		// start, both dispatched for UA-1.
		assertEquals("[dispatched UA-1 event game/start/level1=1, dispatched UA-1 pageview menu]",
				messages.subList(1, 3).toString());
		// The stop comes last, after both dispatches.
		assertEquals("session stopped for UA-1", messages.get(3));
	}
}
