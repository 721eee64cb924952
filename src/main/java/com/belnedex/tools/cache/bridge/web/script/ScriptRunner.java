package com.belnedex.tools.cache.bridge.web.script;

import android.webkit.WebView;

import com.belnedex.tools.util.thread.ThreadHelper;

import java.util.HashMap;

/**
 * Runs scripts in the bridge pages that are showing, found by their URL. A page's host registers
 * its browser while the page shows.
 */
public class ScriptRunner {
    private static final ScriptRunner instance = new ScriptRunner();
    private final HashMap<String, WebView> pages = new HashMap<String, WebView>();

    public static ScriptRunner getInstance() {
        return instance;
    }

    /**
     * Replaces any page already registered under the same URL.
     */
    public synchronized void register(String url, WebView page) {
        pages.put(url, page);
    }

    public synchronized void unregister(String url, WebView page) {
        // Removes only when the same page is still registered, so a stale host cannot drop a newer
        // page.
        if (pages.get(url) == page) {
            pages.remove(url);
        }
    }

    /**
     * Loads the script into the page showing the target URL; false when none shows it.
     */
    public synchronized boolean run(String target, final String script) {
        final WebView page = pages.get(target);
        if (page == null) {
            return false;
        }
        // Posted through ThreadHelper; true means only that a page was registered, not that the
        // script has run.
        ThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                page.loadUrl(script);
            }
        });
        return true;
    }
}
