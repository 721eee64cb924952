package com.belnedex.tools.cache2;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.belnedex.tools.core.cache.BaseAdConfig;

/**
 * The page a handler answers: its context, browser and config, and the ad service behind it.
 */
public interface ActionContext {
    /**
     * The activity or application the page runs in.
     */
    Context getContext();

    /**
     * Null when the page is not shown by an activity of its own.
     */
    Activity getActivity();

    WebView getHost();

    int getSourceId();

    int getSourceTag();

    /**
     * Each submit answers a ResultCode for the page.
     */
    ResultCode submit(BaseAdConfig config);

    ResultCode submitAll(AdConfigList configs);

    ResultCode showPopup(ExtendedAdConfig config);

    ResultCode showPopupFromActivity(ExtendedAdConfig config);

    /**
     * The page's result: Success once it finished loading, Exception when loading failed,
     * UnSupport before.
     */
    ResultCode getResultCode();

    void reportEvent(int type, CacheRequest request);
}
