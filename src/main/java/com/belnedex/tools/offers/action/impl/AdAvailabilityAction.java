/*
 * Answers a JavaScript bridge request asking whether an ad may be shown right now. It asks the
 * handler's responder, but only when that responder implements AdShowChecker. Without such a
 * responder the answer is status 4. Otherwise it is status 0 plus a data object holding 1 or 0.
 * Any exception makes the method return null.
 */
package com.belnedex.tools.offers.action.impl;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.offers.ad.AdShowChecker;
import com.belnedex.tools.util.json.JsonArgs;

import org.json.JSONObject;

/**
 * JavaScript bridge Action for 3rd-party JavaScript to
 * check whether the ad is available to show.
 */
public final class AdAvailabilityAction extends JsonParamHandler {

    @Override
    protected JSONObject buildResult(ActionContext context, JsBridge bridge, JSONObject arg) {
        try {
            JsonArgs
                    .getInt(arg, "", -999);
        }
        catch (Throwable ignored) {
        }

        try {
            if (responder == null) {
                return statusJson(4);
            }

            // A responder that cannot answer this question gets the same status 4 as a missing
            // one.
            if (!(responder instanceof AdShowChecker)) {
                return statusJson(4);
            }

            AdShowChecker responderObj = (AdShowChecker) responder;
            final boolean res = responderObj.canShowAdNow();

            JSONObject result = statusJson(0);
            JSONObject data = new JSONObject();
            // The boolean is sent as 1 or 0 so the script side gets a number.
            data.put("", res ? 1 : 0);
            result.put("", data);
            return result;
        }
        catch (Throwable ignored) {
        }
        // Reached only after an exception, so the caller gets null instead of a status object.
        return null;
    }
}
