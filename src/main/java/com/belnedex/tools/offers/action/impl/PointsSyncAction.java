package com.belnedex.tools.offers.action.impl;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.offers.points.PointsCallbackRegistry;
import com.belnedex.tools.offers.points.PointsStore;
import com.belnedex.tools.util.json.JsonArgs;

import org.json.JSONObject;

/**
 * JavaScript bridge Action for 3rd-party JavaScript to register
 * the point balance-change callback function. The callback will
 * be invoked whenever the point balance changes.
 */
public final class PointsSyncAction extends JsonParamHandler {

    @Override
    protected JSONObject buildResult(ActionContext context, JsBridge bridge, JSONObject arg) {
        try {
            String source = JsonArgs
                    .getString(arg, "", null);

            String callback = JsonArgs
                    .getString(arg, "", null);

            // Now register the balance change callback
            PointsCallbackRegistry.getInstance().registerCallback(
                    callback, source);
        }
        catch (Throwable ignored) {
        }

        // Return the balance synchronously
        try {
            JSONObject result = statusJson(0);
            JSONObject data = new JSONObject();
            data.put("", PointsStore.getInstance(context.getContext()).getPoints());
            result.put("", data);
            return result;
        }
        catch (Throwable ignored) {
        }
        return null;
    }
}
