/*
 * Drives one download, the offer wall's bridge and a spot ad in sequence inside Robolectric,
 * against a FileServer on the local host. Callbacks from the download handler and the spot
 * listener append to the shared done list. await blocks until that list holds a given total, so
 * each stage waits for the one before it. The wall is built from the intent OfferBrowserLauncher
 * makes, and its bridge object is taken off the WebView through Robolectric's shadow and called
 * with function and action numbers as a page would call it. The run ends by polling DataReporter
 * and the SHOWDATA and CLKDATA preference files before stopping the server.
 */
package com.belnedex.tools;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belnedex.tools.cache2.PageHost;
import com.belnedex.tools.common.cache.CacheDirectory;
import com.belnedex.tools.download.web.AbstractFileHandler;
import com.belnedex.tools.download.web.BitmapLoaderTest;
import com.belnedex.tools.download.web.FileServer;
import com.belnedex.tools.imagecache.DefaultFileNameGenerator;
import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.FileNameGenerator;
import com.belnedex.tools.offers.ui.OfferBrowserLauncher;
import com.belnedex.tools.spot.SpotDialogLinstener;
import com.belnedex.tools.spot.SpotManager;
import com.belnedex.tools.util.async.DataReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Calls the SDK as an app would: downloads an .apk from a server on 127.0.0.1, opens the offer
 * wall and calls its bridge as its page would, then shows the ad the page submitted as a spot ad
 * and clicks it. Prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRun {
    /**
     * Shared by every callback and by await; counts accumulate across the run, so await(2)
     * includes the download's entry.
     */
    private final List<String> done = new ArrayList<String>();

    @Test
    public void run() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        FileServer server = new FileServer();
        // 64 KiB of zero bytes, served as the .apk.
        String apkUrl = server.put("/game.apk", new byte[64 * 1024], 3);
        String pngUrl = server.put("/spot.png", BitmapLoaderTest.png(300, 200), 1);

        AbstractFileHandler downloads = new AbstractFileHandler(app) {
            @Override
            protected CacheDirectory getCacheDirectory(DownloadRequest request) {
                return new CacheDirectory(new File(app.getCacheDir(), "downloads"));
            }

            @Override
            protected FileNameGenerator getNameGenerator() {
                return DefaultFileNameGenerator.getInstance();
            }

            @Override
            protected void onFileDownloaded(DownloadRequest request, File file) {
                System.out.println("== download completed: " + request.getUrl() + " -> " + file + " (" + file.length()
                        + " bytes)");
                done.add("download");
            }

            @Override
            protected void onFileStart(DownloadRequest request) {
                System.out.println("== download pending: " + request.getUrl());
            }

            @Override
            protected void onFileFailed(DownloadRequest request, File invalidFile) {
                // Adds nothing to done, so after a failure the await(1) condition never turns
                // true.
                System.out.println("== download failed: " + request.getUrl());
            }

            @Override
            protected void onFileCancel(DownloadRequest request) {
                System.out.println("== download cancelled: " + request.getUrl());
            }
        };
        downloads.download(apkUrl);
        await(1);

        Intent intent = OfferBrowserLauncher.createBrowserIntent(app, Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup runs onCreate and onResume, so the page has been loaded and marked showing before
        // the bridge is called.
        Activity wall = Robolectric.buildActivity(AdBrowser.class, intent).setup().get();
        // AdBrowser sets its WebView as the content view, which makes it the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        PageHost bridge = (PageHost) shadowOf(page).getJavascriptInterface(PageHost.JS_NAME);
        // Function 100 action 0 maps to DeviceInfoAction in ActionFactory; the params are passed
        // as null.
        System.out.println("== bridge device info: " + bridge.call(100, 0, null));
        // Function 101 action 1 maps to SendSingleMessageHandler; the params carry the id spot-1
        // and the server's PNG URL.
        System.out.println("== bridge single ad submitted: "
                + bridge.call(101, 1, "{\"a\":\"spot-1\",\"c\":\"" + pngUrl + "\"}"));

        SpotManager.getInstance(wall).showSpotAds(new SpotDialogLinstener() {
            @Override
            public void onShowSuccess() {
                System.out.println("== spot ad shown");
                done.add("shown");
            }

            @Override
            public void onShowFailed() {
                System.out.println("== spot ad failed to show");
                done.add("failed");
            }
        });
        // The shown and failed callbacks each add an entry, so the run moves on either way; the
        // total of two also counts the download.
        await(2);
        Dialog spot = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) spot.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's root layout is the first child of its content frame, and that layout's
        // first child takes the click.
        layout.getChildAt(0).performClick();
        System.out.println("== spot ad clicked");
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataReporter.getReports().size() >= 2;
            }
        });
        for (String report : DataReporter.getReports()) {
            System.out.println("== ad service got report " + report);
        }
        final Context context = wall;
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts are non-negative, so the sum is zero only once both preference files
                // are empty.
                return records(context, "SHOWDATA") + records(context, "CLKDATA") == 0;
            }
        });
        System.out.println("== records left: show " + records(wall, "SHOWDATA") + ", click " + records(wall, "CLKDATA"));
        server.stop();
    }

    private static int records(Context context, String prefs) {
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getAll().size();
    }

    private void await(final int count) throws Exception {
        FileServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.size() >= count;
            }
        });
    }
}
