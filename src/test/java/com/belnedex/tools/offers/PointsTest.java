/*
 * Robolectric tests for points changes reaching both the app's PointsNotifier listener and
 * JavaScript callbacks registered for a page URL. A change is delivered through the main looper; a
 * callback runs as a javascript: URL loaded in the WebView of an AdBrowser whose page URL matches.
 */
package com.belnedex.tools.offers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belnedex.tools.AdBrowser;
import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.cache2.PageHostTest;
import com.belnedex.tools.offers.points.PointsCallbackRegistry;
import com.belnedex.tools.offers.points.PointsNotifier;
import com.belnedex.tools.offers.points.PointsStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void eachChangeReachesTheAppsListenerAndThePagesCallback() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> heard = new ArrayList<Integer>();
        PointsNotifier.getInstance(app).addListener(new PointsChangeNotify() {
            @Override
            public void onPointBalanceChange(int balance) {
                heard.add(balance);
            }
        });
        // The config's URL is the one the callback is registered for, so this browser's page is
        // the one that runs it.
        AdConfig config = new AdConfig(3, 405);
        config.setUrl("http://localhost/points");
        AdBrowser browser = PageHostTest.open(config);
        WebView page = PageHostTest.page(browser);
        PointsCallbackRegistry.getInstance().registerCallback("onBalance", "http://localhost/points");

        PointsStore store = PointsStore.getInstance(app);
        // Only the first call changes the balance: adding 0 and consuming more than the balance
        // both return false, which is why the listener hears exactly one value.
        assertTrue(store.addPoints(10));
        assertFalse(store.addPoints(0));
        assertFalse(store.consumePoints(store.getPoints() + 1));
        shadowOf(Looper.getMainLooper()).idle();

        // The store's three names are hidden (all blank), so balance and key share one entry and
        // the stored balance reads back as 0.
        assertEquals(1, heard.size());
        assertEquals(store.getPoints(), (int) heard.get(0));
        // The callback name and the balance are loaded into the page as
        // "javascript:onBalance(<balance>);".
        assertEquals("javascript:onBalance(" + store.getPoints() + ");", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aCallbackRunsOnlyInThePageShowingItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig config = new AdConfig(3, 405);
        config.setUrl("http://localhost/other");
        ActivityController<AdBrowser> controller = Robolectric
                .buildActivity(AdBrowser.class, new Intent(app, AdBrowser.class).putExtra("", config)).setup();
        WebView page = PageHostTest.page(controller.get());
        PointsCallbackRegistry.getInstance().registerCallback("onOther", "http://localhost/other");
        PointsCallbackRegistry.getInstance().registerCallback("onGone", "http://localhost/gone");
        // Pausing before the change means the last loaded URL stays the page's own: neither
        // onOther, on the paused page, nor onGone, whose URL no page shows, is run.
        controller.pause();

        PointsCallbackRegistry.getInstance().onPointBalanceChange(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost/other", shadowOf(page).getLastLoadedUrl());
    }
}
