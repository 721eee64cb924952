package com.belnedex.tools;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.cache2.PageHost;

/**
 * The activity that shows an ad page or the offer wall: a browser on its config's URL, hosting
 * the SDK's bridge. The config comes in the intent under the extra key OfferBrowserLauncher uses.
 */
public class AdBrowser extends Activity {
    private PageHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must exist before onResume, which uses it.
        AdConfig config = (AdConfig) getIntent().getSerializableExtra("");
        WebView webView = new WebView(this);
        setContentView(webView);
        host = new PageHost(this, this, webView, config);
        host.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marked showing only after the activity has resumed.
        host.setShowing(true);
    }

    @Override
    protected void onPause() {
        // Marked hidden before the activity pauses.
        host.setShowing(false);
        super.onPause();
    }
}
