/*
 * Connects one WebView page to the SDK. The constructor turns JavaScript on, exposes this host to
 * the page and tracks how loading ends; load() opens the config's URL, and setShowing marks when
 * the page is on screen. Page calls arrive through call(), which picks an action factory, builds a
 * handler and lets it act through this host's methods for context, reporting, popups and posting
 * to the UI thread. Work that touches views is posted to the main looper because calls from the
 * page do not arrive on the UI thread. The result and showing flags are volatile because different
 * threads set and read them.
 */
package com.belnedex.tools.cache2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnedex.tools.cache.bridge.ActionFactory;
import com.belnedex.tools.cache.bridge.JsHandler;
import com.belnedex.tools.cache.bridge.web.script.ScriptRunner;
import com.belnedex.tools.core.cache.BaseAdConfig;
import com.belnedex.tools.offers.ad.AdShowChecker;
import com.belnedex.tools.popup.PopupFactory;
import com.belnedex.tools.util.async.DataReporter;
import com.belnedex.tools.web.view.event.EventSink;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Hosts the SDK's bridge for one page it shows, in the ad browser or a popup. The page calls
 * {@link #call} through the JavaScript interface named {@link #JS_NAME}; the handler comes from
 * the page's config's action factory when that takes the function number, else from the SDK's
 * own. The host is the handler's context, bridge, event sink and responder.
 */
public class PageHost implements ActionContext, JsBridge, EventSink, AdShowChecker {
    public static final String JS_NAME = "sdk";
    /**
     * Fallback factory shared by every host. It is used when the page's config has no factory, or
     * its factory does not take the function number.
     */
    private static final ActionFactory SDK_ACTIONS = new ActionFactory();

    private final Context context;
    private final Activity activity;
    private final WebView webView;
    private final AdConfig config;
    /**
     * Bound to the main looper, so js_SDK_Handler_RunOnUIThread runs runnables on the UI thread
     * whatever thread calls it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Load outcome. It stays UnSupport until the page finishes or fails, then becomes Success or
     * Exception from whichever WebViewClient callback ran last.
     */
    private volatile ResultCode result = ResultCode.UnSupport;
    /**
     * Read by canShowAdNow; only setShowing changes it.
     */
    private volatile boolean showing = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public PageHost(Context context, Activity activity, WebView webView, AdConfig config) {
        this.context = context;
        this.activity = activity;
        this.webView = webView;
        this.config = config;
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this object to the page's scripts under the name sdk; on current platform levels
        // only the @JavascriptInterface method, call(), is reachable.
        webView.addJavascriptInterface(this, JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                result = ResultCode.Success;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                result = ResultCode.Exception;
            }
        });
    }

    public void load() {
        webView.loadUrl(config.getUrl());
    }

    /**
     * While the page shows, scripts for its URL run in it.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
        if (showing) {
            ScriptRunner.getInstance().register(config.getUrl(), webView);
        } else {
            ScriptRunner.getInstance().unregister(config.getUrl(), webView);
        }
    }

    /**
     * A call from the page: the handler's JSON answer, or null when no handler has these numbers
     * or the call failed.
     */
    @JavascriptInterface
    public String call(int funcNo, int actNo, String params) {
        try {
            ActionFactory factory = config.getActionFactory();
            // The config's factory is tried first; a function number it does not support, for
            // example 7, falls back to SDK_ACTIONS.
            if (factory == null || !factory.isSupportedType(funcNo)) {
                factory = SDK_ACTIONS;
            }
            JsHandler handler = factory.createAction(funcNo, actNo);
            if (handler == null) {
                return null;
            }
            // Set before handle so the handler can reach the sink and responder while it runs.
            handler.setWebSink(this);
            handler.setResponder(this);
            // A null params string reaches the handler as null JSON; malformed JSON throws and
            // ends as a null answer.
            JSONObject answer = handler.handle(this, this, params == null ? null : new JSONObject(params));
            return answer == null ? null : answer.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public WebView getHost() {
        return webView;
    }

    @Override
    public int getSourceId() {
        return config.getSourceId();
    }

    @Override
    public int getSourceTag() {
        return config.getSourceTag();
    }

    @Override
    public ResultCode submit(BaseAdConfig ad) {
        // Success only when DataReporter accepts the one-element list.
        return DataReporter.submitAds(context, Collections.singletonList(ad)) ? ResultCode.Success : ResultCode.Exception;
    }

    @Override
    public ResultCode submitAll(AdConfigList ads) {
        return DataReporter.submitAds(context, ads) ? ResultCode.Success : ResultCode.Exception;
    }

    @Override
    public ResultCode showPopup(ExtendedAdConfig popup) {
        return show(context, popup);
    }

    @Override
    public ResultCode showPopupFromActivity(ExtendedAdConfig popup) {
        // A host made without an Activity answers UnSupport instead of showing.
        return activity == null ? ResultCode.UnSupport : show(activity, popup);
    }

    private ResultCode show(final Context owner, final ExtendedAdConfig popup) {
        // Success means the popup was queued on the main thread, not that it has shown;
        // PopupFactory.create and show run later there.
        return js_SDK_Handler_RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                PopupFactory.create(owner, popup).show();
            }
        }) ? ResultCode.Success : ResultCode.Exception;
    }

    @Override
    public ResultCode getResultCode() {
        return result;
    }

    @Override
    public void reportEvent(int type, CacheRequest request) {
        // Sent as the type, a colon, then the request's string form.
        DataReporter.sendEvent(context, type + ":" + request);
    }

    @Override
    public void onEvent(String arg1, String arg2, String arg3, String arg4) {
        // The four arguments are joined with commas; a null argument appears as the text null.
        DataReporter.sendEvent(context, arg1 + "," + arg2 + "," + arg3 + "," + arg4);
    }

    @Override
    public boolean canShowAdNow() {
        return showing;
    }

    @Override
    public ResultCode js_SDK_Handler_ClearCurrentBrowserHistory() {
        // The history is cleared later on the UI thread, so the Success returned reflects the
        // request, not the clear itself.
        js_SDK_Handler_RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        });
        return ResultCode.Success;
    }

    @Override
    public boolean js_SDK_Handler_RunOnUIThread(Runnable runnable) {
        // Handler.post gives false when the main looper is quitting and the runnable was not
        // queued.
        return uiHandler.post(runnable);
    }
}
