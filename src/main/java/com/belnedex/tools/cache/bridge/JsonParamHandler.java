/*
 * Forwards handle's context, bridge and params unchanged to buildResult, so a subclass writes only
 * the answer; the host's webSink and responder stay in the inherited fields.
 */
package com.belnedex.tools.cache.bridge;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;

import org.json.JSONObject;

/**
 * An action that reads the page's params.
 */
public abstract class JsonParamHandler extends JsHandler {

    @Override
    public JSONObject handle(ActionContext context, JsBridge bridge, JSONObject params) {
        return buildResult(context, bridge, params);
    }

    protected abstract JSONObject buildResult(ActionContext context, JsBridge bridge, JSONObject params);
}
