package com.belnedex.tools.cache2;

/**
 * What a handler may ask of the page's browser.
 */
public interface JsBridge {
    /**
     * Clears the page's history.
     */
    ResultCode js_SDK_Handler_ClearCurrentBrowserHistory();

    /**
     * True when the runnable was posted to the UI thread.
     */
    boolean js_SDK_Handler_RunOnUIThread(Runnable runnable);
}
