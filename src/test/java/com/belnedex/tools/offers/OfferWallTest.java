/*
 * Robolectric tests of the offer wall: its launch intent opens AdBrowser, whose page bridge
 * answers numeric action codes with JSON, and a popup dialog sized as a fraction of the screen
 * that also schedules an alarm.
 */
package com.belnedex.tools.offers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belnedex.tools.AdBrowser;
import com.belnedex.tools.cache2.PageHost;
import com.belnedex.tools.offers.ui.OfferBrowserLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belnedex.tools.cache2.PageHostTest;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    @Test
    public void theOfferWallsBridgeAnswersTheOffersActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = OfferBrowserLauncher.createBrowserIntent(app, Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(AdBrowser.class.getName(), intent.getComponent().getClassName());
        AdBrowser wall = Robolectric.buildActivity(AdBrowser.class, intent).setup().get();
        WebView page = PageHostTest.page(wall);
        // PageHostTest helpers reach the activity's WebView and the bridge object behind it.
        PageHost bridge = PageHostTest.bridge(page);

        // The offers actions read and answer under hidden (blank) keys.
        JSONObject balance = new JSONObject(bridge.call(102, 0, "{\"\":\"cb\"}"));
        assertEquals(0, balance.getInt("s"));
        assertEquals(0, balance.getJSONObject("").getInt(""));
        // Before any page has finished, action (102, 1) answers 4 in "s"; after onPageFinished
        // with "?type=1" the same call answers 0, so the answer depends on the finished page's
        // URL.
        assertEquals(4, new JSONObject(bridge.call(102, 1, null)).getInt("s"));
        shadowOf(page).getWebViewClient().onPageFinished(page, "?type=1");
        assertEquals(0, new JSONObject(bridge.call(102, 1, null)).getInt("s"));
        assertEquals(1, new JSONObject(bridge.call(102, 3, null)).getJSONObject("").getInt(""));
        assertEquals(0, new JSONObject(bridge.call(100, 0, null)).getInt("s"));
    }

    @Test
    public void thePopupShowsAtItsSizeAndStartsTheAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // Fractions of 0.5 make the dialog window half the screen width, checked against
        // widthPixels / 2.
        assertTrue(OfferBrowserLauncher.showPopupWithSize(app, 0.5, 0.5));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, popup.getWindow().getAttributes().width);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Runs what the popup posted on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
