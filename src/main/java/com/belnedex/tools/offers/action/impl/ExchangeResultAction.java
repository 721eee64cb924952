/*
 * Turns the action context's ResultCode into a status object. Success maps to 0, Exception maps to
 * 3, and every other code maps to 4. Any failure, including a null context or a null result code,
 * returns null.
 */
package com.belnedex.tools.offers.action.impl;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache2.ResultCode;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.util.json.JsonArgs;

import org.json.JSONObject;

/**
 * JavaScript bridge Action that answers with a status code
 * derived from the result reported by the action context.
 */
public final class ExchangeResultAction extends JsonParamHandler {

    @Override
    protected JSONObject buildResult(ActionContext context, JsBridge bridge, JSONObject arg) {
        try {
            JsonArgs
                    .getInt(arg, "", -999);
        }
        catch (Throwable ignored) {
        }

        try {
            ResultCode res = context.getResultCode();

            // Switching on a null enum throws, so a null result code ends at the catch below and
            // yields null.
            switch (res) {
                case Success:
                    return statusJson(0);

                case Exception:
                    return statusJson(3);

                // Covers every ResultCode constant other than Success and Exception.
                default:
                    return statusJson(4);
            }
        }
        catch (Throwable ignored) {
        }
        return null;
    }
}
