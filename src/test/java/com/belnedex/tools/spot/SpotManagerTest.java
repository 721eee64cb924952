/*
 * Robolectric tests for SpotManager, which shows an ad creative in a dialog and reports shows and
 * clicks through DataReporter. Each test resets DataReporter, starts a FileServer for creatives,
 * submits AdConfigs and calls showSpotAds. It then waits on the listener's "shown" or "failed", on
 * DataReporter's reports, or on the SHOWDATA and CLKDATA preference files. The cases cover a
 * normal show and click, no ad, a creative that fails to load, records kept while reports can't be
 * sent, and the next ad loaded ahead after closing.
 */
package com.belnedex.tools.spot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.download.web.BitmapLoaderTest;
import com.belnedex.tools.download.web.FileServer;
import com.belnedex.tools.util.async.DataReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpotManagerTest {
    /**
     * Cumulative across shows in one test, so show(2) waits for a second entry.
     */
    private final List<String> heard = new ArrayList<String>();
    private final SpotDialogLinstener listener = new SpotDialogLinstener() {
        @Override
        public void onShowSuccess() {
            heard.add("shown");
        }

        @Override
        public void onShowFailed() {
            heard.add("failed");
        }
    };
    private FileServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // DataReporter keeps static state, so it is reset before each test.
        DataReporter.reset();
        server = new FileServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private AdConfig ad(String id, int width) throws Exception {
        // The creative is served as a PNG of the given width and height 10, so the shown bitmap's
        // width identifies which ad was used.
        AdConfig ad = new AdConfig(1, 2);
        ad.setActionId(id);
        ad.setPosition(3);
        ad.setCreativeUrl(server.put("/" + id + ".png", BitmapLoaderTest.png(width, 10), 1));
        return ad;
    }

    private void show(final int count) throws Exception {
        SpotManager.getInstance(activity).showSpotAds(listener);
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.size() >= count;
            }
        });
    }

    private void awaitReports(final int count) throws Exception {
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataReporter.getReports().size() >= count;
            }
        });
    }

    /**
     * Counts entries in the named preferences file, where show and click records wait until
     * reported.
     */
    private int records(String prefs) {
        return activity.getSharedPreferences(prefs, Context.MODE_PRIVATE).getAll().size();
    }

    @Test
    public void showsASpotAdAndReportsItsShowAndClick() throws Exception {
        DataReporter.submitAds(activity, Arrays.asList(ad("ad1", 30)));
        show(1);
        assertEquals("[shown]", heard.toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ImageView creative = (ImageView) layout.getChildAt(0);
        assertEquals(30, ((BitmapDrawable) creative.getDrawable()).getBitmap().getWidth());
        // The second child's bitmap is 40 pixels wide whatever the creative's width.
        assertEquals(40, ((BitmapDrawable) ((ImageView) layout.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        creative.performClick();
        awaitReports(2);

        List<String> reports = DataReporter.getReports();
        // Reports start with the kind, the action id and the position 3 set in ad().
        assertTrue(reports.get(0), reports.get(0).startsWith("show:ad1,3,"));
        assertTrue(reports.get(1), reports.get(1).startsWith("click:ad1,3,"));
        // The records are cleared on the report's thread after the service accepts it.
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records("SHOWDATA") == 0 && records("CLKDATA") == 0;
            }
        });
    }

    @Test
    public void withoutAnAdTheShowFails() throws Exception {
        show(1);
        // With no ad submitted the show fails straight away.
        assertEquals("[failed]", heard.toString());
    }

    @Test
    public void aCreativeThatFailsToLoadFailsTheShow() throws Exception {
        AdConfig ad = ad("ad5", 20);
        // The creative URL points at a path the server answers with 404.
        ad.setCreativeUrl(server.url("/missing.png"));
        DataReporter.submitAds(activity, Arrays.asList(ad));
        show(1);
        assertEquals("[failed]", heard.toString());
    }

    @Test
    public void recordsStayUntilAReportIsAccepted() throws Exception {
        DataReporter.submitAds(activity, Arrays.asList(ad("ad2", 20)));
        // With the service unreachable the show record stays in SHOWDATA.
        DataReporter.setReachable(false);
        show(1);
        // Gives the report thread time to try and fail before the count is checked.
        Thread.sleep(300);
        assertEquals(1, records("SHOWDATA"));

        DataReporter.setReachable(true);
        ShadowDialog.getLatestDialog().dismiss();
        show(2);
        awaitReports(1);
        // The kept record and the new one go out together as one report of two lines.
        assertEquals(2, DataReporter.getReports().get(0).split("\n").length);
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records("SHOWDATA") == 0;
            }
        });
    }

    @Test
    public void closingLoadsTheNextAdAhead() throws Exception {
        // With two ads, closing the first makes "ad4" ready without another show; heard stays at
        // one entry.
        DataReporter.submitAds(activity, Arrays.asList(ad("ad3", 20), ad("ad4", 24)));
        show(1);
        ShadowDialog.getLatestDialog().dismiss();
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AdConfig ready = SpotManager.getInstance(activity).readyAd();
                return ready != null && "ad4".equals(ready.getActionId());
            }
        });
        assertFalse(heard.size() > 1);

        show(2);
        assertEquals("[shown, shown]", heard.toString());
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0);
        assertEquals(24, ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // Each creative is fetched once, so the second show uses the bitmap loaded ahead.
        assertEquals(Arrays.asList("GET /ad3.png", "GET /ad4.png"), server.requests);
    }
}
