/*
 * Robolectric tests of the JavaScript bridge that an AdBrowser page calls. Each test opens the
 * browser on an AdConfig, takes the first content child as the page WebView and fetches the
 * PageHost registered under PageHost.JS_NAME. Calls pass a function number, an action number and
 * JSON text, and replies are JSON with an "s" code and a "d" payload. Function 100 answers
 * package, process, file and permission queries; function 101 takes ads, events, shortcuts and
 * popups. Submitted ads and events land in DataReporter's shared lists.
 */
package com.belnedex.tools.cache2;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belnedex.tools.AdBrowser;
import com.belnedex.tools.bridge.action.CheckAppInstalledAction;
import com.belnedex.tools.core.cache.BaseAdConfig;
import com.belnedex.tools.util.async.DataReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageHostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private AdBrowser browser;
    private WebView page;
    private PageHost host;

    /** Opens the ad browser on a config, as the SDK does, and finds the bridge its page calls. */
    public static AdBrowser open(AdConfig config) {
        // The config travels under an empty extra key; the first test's loaded URL shows the
        // browser read it from there. setup runs the activity through to resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdBrowser.class).putExtra("", config);
        return Robolectric.buildActivity(AdBrowser.class, intent).setup().get();
    }

    public static WebView page(AdBrowser browser) {
        // The page is taken to be the first child of the content frame; the popup test finds its
        // dialog's page the same way.
        return (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static PageHost bridge(WebView page) {
        // Robolectric's shadow keeps interfaces added with addJavascriptInterface, so this is the
        // object the page reaches by that name.
        return (PageHost) shadowOf(page).getJavascriptInterface(PageHost.JS_NAME);
    }

    @Before
    public void openBrowser() {
        app = RuntimeEnvironment.getApplication();
        // The two numbers come back as source id and tag on each ad the page submits.
        AdConfig config = new AdConfig(7, 9);
        config.setUrl("http://localhost/wall");
        browser = open(config);
        page = page(browser);
        host = bridge(page);
    }

    private JSONObject call(int funcNo, int actNo, String params) throws Exception {
        return new JSONObject(host.call(funcNo, actNo, params));
    }

    private int answer(int funcNo, int actNo, String params) throws Exception {
        // Query replies carry their answer at d.a, as 1 or 0 here.
        return call(funcNo, actNo, params).getJSONObject("d").getInt("a");
    }

    @Test
    public void answersDeviceAndAppQueries() throws Exception {
        assertEquals("http://localhost/wall", shadowOf(page).getLastLoadedUrl());
        JSONObject device = call(100, 0, null);
        assertEquals(0, device.getInt("s"));
        JSONObject appJson = device.getJSONObject("d").getJSONObject("a");
        assertEquals("com.zaltetix.fantashooting", appJson.getString("pn"));
        assertEquals(1, appJson.getInt("vc"));
        assertEquals("1.0", appJson.getString("vn"));
        assertEquals("fantashooting", appJson.getString("an"));

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // Action 1 answers 1 only for a package the shadow package manager has installed.
        assertEquals(1, answer(100, 1, "{\"a\":\"com.example.other\"}"));
        assertEquals(0, answer(100, 1, "{\"a\":\"com.example.none\"}"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.other";
        // Action 2 searches the processes the shadow activity manager reports for this name.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        assertEquals(1, answer(100, 2, "{\"a\":\"com.example.other\"}"));
        assertEquals(0, answer(100, 2, "{\"a\":\"com.example.none\"}"));

        File file = folder.newFile("abc.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes());
        out.close();
        String path = JSONObject.quote(file.getPath());
        // Action 3: existence alone gives 1, the matching MD5 of "abc" under "b" keeps 1, and a
        // digest that does not match gives 0.
        assertEquals(1, answer(100, 3, "{\"a\":" + path + "}"));
        assertEquals(1, answer(100, 3, "{\"a\":" + path + ",\"b\":\"900150983cd24fb0d6963f7d28e17f72\"}"));
        assertEquals(0, answer(100, 3, "{\"a\":" + path + ",\"b\":\"00000000000000000000000000000000\"}"));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(1, answer(100, 4, "{\"a\":\"android.permission.CAMERA\"}"));
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertEquals(0, answer(100, 4, "{\"a\":\"android.permission.CAMERA\"}"));

        // Action 5 starts a view intent for the path; here the type comes from the .txt extension.
        assertEquals(1, answer(100, 5, "{\"a\":" + path + ",\"b\":1}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(file.getPath(), opened.getData().getPath());
        assertEquals("text/plain", opened.getType());
    }

    @Test
    public void handsAdDataToTheAdService() throws Exception {
        // The ad list is shared across tests, so only entries after this size are checked.
        int before = DataReporter.getAds().size();
        // Inside the batch, the non-object 5 is skipped and both objects go through; "c" becomes
        // the position and "f" the creative URL.
        assertEquals(0, call(101, 0, "{\"a\":[{\"a\":\"ad1\",\"b\":{\"c\":\"nick\"},\"c\":2,\"f\":\"http://localhost/1.png\"},"
                + "5,{\"a\":\"ad2\"}],\"b\":\"prompt\"}").getInt("s"));
        // A single ad keeps its creative URL under "c" instead.
        assertEquals(0, call(101, 1, "{\"a\":\"ad3\",\"c\":\"http://localhost/3.png\"}").getInt("s"));
        assertEquals(0, call(101, 2, "{\"a\":\"ad4\",\"c\":4,\"f\":\"http://localhost/4.png\"}").getInt("s"));

        List<BaseAdConfig> ads = DataReporter.getAds().subList(before, before + 4);
        String[] ids = { "ad1", "ad2", "ad3", "ad4" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ads.get(i).getActionId());
        }
        // Each ad comes back as an AdConfig carrying the browser's source id 7 and tag 9.
        AdConfig first = (AdConfig) ads.get(0);
        assertEquals(7, first.getSourceId());
        assertEquals(9, first.getSourceTag());
        assertEquals(2, first.getPosition());
        assertEquals("http://localhost/1.png", first.getCreativeUrl());
        assertEquals("http://localhost/3.png", ads.get(2).getCreativeUrl());
        assertEquals(4, ((AdConfig) ads.get(3)).getPosition());
    }

    @Test
    public void aBatchWithAnEntryWithoutIdSubmitsNothing() throws Exception {
        int before = DataReporter.getAds().size();
        // One entry without an "a" id refuses the whole batch with code 2, so ad5 is not submitted
        // either.
        assertEquals(2, call(101, 0, "{\"a\":[{\"a\":\"ad5\"},{\"c\":1}]}").getInt("s"));
        assertEquals(2, call(101, 0, "{}").getInt("s"));
        assertEquals(2, call(101, 1, "{\"c\":\"http://localhost/x.png\"}").getInt("s"));
        assertEquals(before, DataReporter.getAds().size());
    }

    @Test
    public void controlsTheBrowser() throws Exception {
        // Actions 3 to 5 clear history, pin shortcut "s1" and record an event. Their effects show
        // only after the main looper runs the posted work.
        assertEquals(0, call(101, 3, null).getInt("s"));
        assertEquals(0, call(101, 4, "{\"a\":\"s1\",\"c\":\"Wall\",\"e\":\"http://localhost/wall\"}").getInt("s"));
        assertEquals(0, call(101, 5, "{\"a\":\"click\",\"b\":\"ad1\"}").getInt("s"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).wasClearHistoryCalled());
        assertEquals("s1", app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        List<String> events = DataReporter.getEvents();
        // Missing event fields are recorded as the text "null".
        assertEquals("click,ad1,null,null", events.get(events.size() - 1));

        // Action 8 opens a popup dialog loading b.c. With d.g at 0.5 its window is half the screen
        // width, so 1080 px gives 540.
        assertEquals(0, call(101, 8, "{\"a\":\"ad9\",\"b\":{\"c\":\"http://localhost/popup\"},\"d\":{\"g\":0.5,\"h\":0.25}}")
                .getInt("s"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 2, popup.getWindow().getAttributes().width);
        WebView popupPage = (WebView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/popup", shadowOf(popupPage).getLastLoadedUrl());
        // The popup page has its own bridge; action 9 from it shows another dialog, so the latest
        // dialog is no longer the first popup.
        assertEquals(0, new JSONObject(bridge(popupPage).call(101, 9, "{\"a\":\"ad10\",\"b\":{\"c\":\"http://localhost/2\"}}"))
                .getInt("s"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != popup);
    }

    @Test
    public void statusFollowsThePageLoad() throws Exception {
        // Action 6 gives 4 until the page finishes loading, then 0. Action 7 gives 0 until a load
        // error is reported, then 3.
        assertEquals(4, call(101, 6, null).getInt("s"));
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://localhost/wall");
        assertEquals(0, call(101, 6, null).getInt("s"));
        assertEquals(0, call(101, 7, null).getInt("s"));
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "http://localhost/wall");
        assertEquals(3, call(101, 7, null).getInt("s"));
    }

    @Test
    public void refusesCallsItCannotServe() throws Exception {
        // Missing params give 2, and pinning where it is unsupported gives 4. An unknown action or
        // function number, or params that are not JSON, make call return null instead of a reply.
        assertEquals(2, call(100, 1, "{}").getInt("s"));
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        assertEquals(4, call(101, 4, "{\"a\":\"s2\"}").getInt("s"));
        // Called directly with nulls for its first two arguments, the action returns code 3.
        assertEquals(3, new CheckAppInstalledAction().handle(null, null, new JSONObject("{\"a\":\"x\"}")).getInt("s"));
        assertNull(host.call(100, 42, null));
        assertNull(host.call(7, 0, null));
        assertNull(host.call(100, 1, "not json"));
    }
}
