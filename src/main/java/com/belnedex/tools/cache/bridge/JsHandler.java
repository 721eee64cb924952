package com.belnedex.tools.cache.bridge;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;

import org.json.JSONObject;

/**
 * One action a web page calls into the SDK. The host hands it its event sink and responder
 * before it runs; it answers a JSON object whose "s" is the status (0 done, 2 bad params,
 * 3 no working context, 4 not supported) and whose "d" holds the data.
 */
public abstract class JsHandler {
    /**
     * Both set by the host before handle runs; null otherwise.
     */
    protected Object webSink;
    protected Object responder;

    public void setWebSink(Object webSink) {
        this.webSink = webSink;
    }

    public void setResponder(Object responder) {
        this.responder = responder;
    }

    public abstract JSONObject handle(ActionContext context, JsBridge bridge, JSONObject params);

    /**
     * A status-only answer with no "d".
     */
    protected JSONObject statusJson(int status) {
        JSONObject json = new JSONObject();
        try {
            // put declares JSONException, but an int status never causes it.
            json.put("s", status);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
