/*
 * Forwards handle's context and bridge to buildResult, so a subclass writes only the answer.
 */
package com.belnedex.tools.cache.bridge;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;

import org.json.JSONObject;

/**
 * An action that takes no params.
 */
public abstract class JsonResultHandler extends JsHandler {

    @Override
    public JSONObject handle(ActionContext context, JsBridge bridge, JSONObject params) {
        // The page's params are dropped here and never reach the subclass.
        return buildResult(context, bridge);
    }

    protected abstract JSONObject buildResult(ActionContext context, JsBridge bridge);
}
