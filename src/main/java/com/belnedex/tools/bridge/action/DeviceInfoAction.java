/*
 * Builds a JSON description of the host app for the page, taking no request parameters. d.a holds
 * the package name ("pn"), version code ("vc"), version name ("vn") and, when it can be found, the
 * app name ("an"). d.b holds the aid ("aid") and channel ("chn") from AppMeta. Status 3 is
 * returned when there is no request or Context, and null when an exception escapes the outer try.
 */
package com.belnedex.tools.bridge.action;

import android.content.Context;

import com.belnedex.tools.base.info.AppMeta;
import com.belnedex.tools.util.system.AppInfo;
import com.belnedex.tools.util.system.PackageHelper;
import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonResultHandler;

import org.json.JSONObject;

public class DeviceInfoAction extends JsonResultHandler {
    public DeviceInfoAction() {
    }

    @Override
    protected JSONObject buildResult(ActionContext webRequest, JsBridge bridge) {
        try {
            if (webRequest == null) {
                return statusJson(3);
            } else {
                Context context = webRequest.getContext();
                if (context == null) {
                    return statusJson(3);
                } else {
                    JSONObject ret = statusJson(0);
                    JSONObject d = new JSONObject();
                    JSONObject appJson = new JSONObject();
                    appJson.put("pn", context.getPackageName());
                    appJson.put("vc", AppMeta.getVersionCode(context));
                    appJson.put("vn", AppMeta.getVersionName(context));

                    // The app-name lookup has its own try, so a failure there only drops "an" and
                    // does not lose the whole reply.
                    try {
                        AppInfo appInfo = PackageHelper.getAppInfo(context, context.getPackageName());
                        // When getAppInfo returns null, "an" is left out rather than set to null,
                        // so the page must check whether the key exists.
                        if (appInfo != null) {
                            appJson.put("an", appInfo.getAppName());
                        }
                    } catch (Throwable ignored) {
                    }

                    d.put("a", appJson);
                    JSONObject idJson = new JSONObject();
                    // Identifiers come from AppMeta, not from PackageHelper, so they are read even
                    // when the app-name lookup failed.
                    idJson.put("aid", AppMeta.getAid(context));
                    idJson.put("chn", AppMeta.getChannel(context));
                    d.put("b", idJson);
                    ret.put("d", d);
                    return ret;
                }
            }
        } catch (Throwable ignored) {
            // Any Throwable outside the inner lookup, for example from AppMeta, discards the
            // partial result and returns null.
            return null;
        }
    }
}
