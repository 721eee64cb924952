/*
 * Answers a bridge request asking whether a package is running, using AppUtils.isRunning with the
 * package name from "a" and an int from "b" that defaults to 0. It follows the same status scheme
 * as the installed check: 3 when there is no request or Context, 2 when "a" is absent, and 0 with
 * d.a set to 1 or 0. A caught Throwable gives null.
 */
package com.belnedex.tools.bridge.action;

import android.content.Context;

import com.belnedex.tools.util.json.JsonArgs;
import com.belnedex.tools.util.system.AppUtils;
import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;

import org.json.JSONObject;

public final class CheckAppRunningAction extends JsonParamHandler {
    @Override
    protected JSONObject buildResult(ActionContext webRequest, JsBridge bridge, JSONObject actionParams) {
        try {
            if (webRequest == null) {
                return statusJson(3);
            } else {
                Context context = webRequest.getContext();
                if (context == null) {
                    return statusJson(3);
                } else {
                    String pkg = JsonArgs.getString(actionParams, "a", null);
                    if (pkg == null) {
                        return statusJson(2);
                    } else {
                        // "b" goes to isRunning unchanged, and 0 is used when the key is absent.
                        int flags = JsonArgs.getInt(actionParams, "b", 0);
                        boolean running = AppUtils.isRunning(context, pkg, flags);
                        JSONObject ret = this.statusJson(0);
                        JSONObject d = new JSONObject();
                        // The running flag is encoded as the integer 1 or 0 inside the "d" object.
                        d.put("a", running ? 1 : 0);
                        ret.put("d", d);
                        return ret;
                    }
                }
            }
        }
        catch (Throwable th) { }
        // Only reached after a swallowed Throwable; a normal path always returns inside the try.
        return null;
    }
}
