/*
 * Maps the ActionContext's ResultCode to a bridge status: UnSupport becomes 4, Success becomes 0,
 * and every other code becomes 3, with 3 also used for a null context.
 */
package com.belnedex.tools.bridge.result;

import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonResultHandler;

import org.json.JSONObject;

public final class StatusCodeAction extends JsonResultHandler {
    @Override
    protected JSONObject buildResult(ActionContext actionContext, JsBridge bridge) {
        if (actionContext == null) {
            return statusJson(3);
        } else {
            int status;
            switch (actionContext.getResultCode()) {
                case UnSupport:
                    status = 4;
                    break;
                case Success:
                    status = 0;
                    break;
                default:
                    status = 3;
            }

            return statusJson(status);
        }
    }
}
