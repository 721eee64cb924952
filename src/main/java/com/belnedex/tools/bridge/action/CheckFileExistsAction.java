/*
 * Asks AppUtils.checkFile whether a path matches, using "a" as the path, "b" as an optional md5
 * string and "c" as an int mode defaulting to 0. The result goes back as d.a = 1 or 0 under status
 * 0. A missing request or Context gives 3, a missing path gives 2, and an exception gives null.
 */
package com.belnedex.tools.bridge.action;

import android.content.Context;

import com.belnedex.tools.util.json.JsonArgs;
import com.belnedex.tools.util.system.AppUtils;
import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;

import org.json.JSONObject;

public final class CheckFileExistsAction extends JsonParamHandler {
    @Override
    protected JSONObject buildResult(ActionContext webRequest, JsBridge bridge, JSONObject actionParams) {
        try {
            if (webRequest == null) {
                return statusJson(3);
            }

            Context context = webRequest.getContext();
            if (context == null) {
                return statusJson(3);
            }

            String path = JsonArgs.getString(actionParams, "a", null);
            if (path == null) {
                return statusJson(2);
            } else {
                // "b" may be absent, in which case null is passed straight to checkFile. Only "a"
                // is checked before the call.
                String md5 = JsonArgs.getString(actionParams, "b", null);
                int mode = JsonArgs.getInt(actionParams, "c", 0);
                // The argument order here is path, mode, md5, which is not the order in which the
                // keys are read.
                boolean matches = AppUtils.checkFile(context, path, mode, md5);
                JSONObject ret = this.statusJson(0);
                JSONObject d = new JSONObject();
                d.put("a", matches ? 1 : 0);
                ret.put("d", d);
                return ret;
            }
        }
        catch (Throwable th) { }
        // A Throwable from any step, including checkFile or JSONObject.put, ends here with null.
        return null;
    }
}
