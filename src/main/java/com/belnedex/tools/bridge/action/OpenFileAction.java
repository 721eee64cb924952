/*
 * Opens or probes a file for the page and, on success, optionally reports an event through the
 * ActionContext. "a" is the required path, "b" the mode (0, 1 or 2, default 1), "d" an int MIME
 * selector defaulting to 0, "c" the chooser title for mode 2, and "e" an optional object whose
 * keys a to d become the four CacheRequest args. Every mode answers status 0 with d.a = 1 for
 * success or 0 for failure. A missing request, Context or path, or a mode outside 0 to 2, gives
 * status 3 or 2 first.
 */
package com.belnedex.tools.bridge.action;

import android.content.Context;

import com.belnedex.tools.util.json.JsonArgs;
import com.belnedex.tools.util.system.AppUtils;
import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.CacheRequest;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;

import org.json.JSONObject;

public final class OpenFileAction extends JsonParamHandler {
    @Override
    protected JSONObject buildResult(ActionContext ctx, JsBridge bridge, JSONObject actionParams) {
        try {
            if (ctx == null) {
                return statusJson(3);
            }

            Context context = ctx.getContext();
            if (context == null) {
                return statusJson(3);
            }

            String path = JsonArgs.getString(actionParams, "a", null);
            if (path == null) {
                return statusJson(2);
            } else {
                // With no "b" the mode is 1. For example, {"a":"/p"} goes straight to
                // AppUtils.openFile.
                int openMode = JsonArgs.getInt(actionParams, "b", 1);
                // Any other value, such as 3 or -1, is rejected with status 2 before any file work
                // is done.
                if (openMode != 0 && openMode != 1 && openMode != 2) {
                    return statusJson(2);
                } else {
                    int mimeType = JsonArgs.getInt(actionParams, "d", 0);
                    // The request object is built even when "e" is absent, and the later isReady
                    // checks decide whether it is worth reporting.
                    CacheRequest req = new CacheRequest();

                    // Bad event args are ignored, so the file action still runs and the report is
                    // simply skipped if the request is not ready.
                    try {
                        JSONObject eventArgs = JsonArgs.getJsonObject(actionParams, "e", null);
                        if (eventArgs != null) {
                            String arg1 = JsonArgs.getString(eventArgs, "a", null);
                            String arg2 = JsonArgs.getString(eventArgs, "b", null);
                            String arg3 = JsonArgs.getString(eventArgs, "c", null);
                            String arg4 = JsonArgs.getString(eventArgs, "d", null);
                            req.setArg1(arg1);
                            req.setArg2(arg2);
                            req.setArg3(arg3);
                            req.setArg4(arg4);
                        }
                    } catch (Throwable ignored) {
                    }

                    JSONObject ret;
                    JSONObject d;
                    if (openMode == 0) {
                        // Without a "d" value only the single-argument check is done
                        try {
                            // isNull is true both when "d" is absent and when it is JSON null. Any
                            // real value instead falls through to tryOpenFile below, with the
                            // mimeType read earlier.
                            if (actionParams.isNull("d")) {
                                if (AppUtils.exists(context, path)) {
                                    try {
                                        // Reporting is wrapped in its own try so that a failing
                                        // report cannot turn a found file into a null reply.
                                        if (req.isReady()) {
                                            ctx.reportEvent(4, req);
                                        }
                                    } catch (Throwable e) {
                                    }

                                    ret = statusJson(0);
                                    d = new JSONObject();
                                    d.put("a", 1);
                                    ret.put("d", d);
                                    return ret;
                                }

                                // A missing file is still status 0; only d.a tells the page the
                                // result.
                                ret = statusJson(0);
                                d = new JSONObject();
                                d.put("a", 0);
                                ret.put("d", d);
                                return ret;
                            }
                        } catch (Throwable e) {
                        }

                        // Reached when "d" was supplied, or when the probe above threw. Here the
                        // file is actually opened rather than only checked.
                        if (AppUtils.tryOpenFile(context, path, mimeType)) {
                            try {
                                if (req.isReady()) {
                                    ctx.reportEvent(4, req);
                                }
                            } catch (Throwable e) {
                            }

                            ret = statusJson(0);
                            d = new JSONObject();
                            d.put("a", 1);
                            ret.put("d", d);
                            return ret;
                        }

                        ret = statusJson(0);
                        d = new JSONObject();
                        d.put("a", 0);
                        ret.put("d", d);
                        return ret;
                    } else if (openMode == 1) {
                        // Mode 1 opens directly with no chooser, and event 4 is reported only on a
                        // true result.
                        if (AppUtils.openFile(context, path, mimeType)) {
                            try {
                                if (req.isReady()) {
                                    ctx.reportEvent(4, req);
                                }
                            } catch (Throwable e) {
                            }

                            ret = statusJson(0);
                            d = new JSONObject();
                            d.put("a", 1);
                            ret.put("d", d);
                            return ret;
                        }

                        ret = statusJson(0);
                        d = new JSONObject();
                        d.put("a", 0);
                        ret.put("d", d);
                        return ret;
                    } else if (openMode == 2) {
                        // The escaped literal is the title used when "c" is absent.
                        String dialogTitle = JsonArgs.getString(actionParams, "c", "\u9009\u62e9\u6253\u5f00\u65b9\u5f0f");
                        // Mode 2 opens through a chooser with the given title and reports the same
                        // event 4 on success as the other modes.
                        if (AppUtils.openFileWithChooser(context, path, mimeType, dialogTitle)) {
                            try {
                                if (req.isReady()) {
                                    ctx.reportEvent(4, req);
                                }
                            } catch (Throwable e) {
                            }

                            ret = statusJson(0);
                            d = new JSONObject();
                            d.put("a", 1);
                            ret.put("d", d);
                            return ret;
                        } else {
                            ret = statusJson(0);
                            d = new JSONObject();
                            d.put("a", 0);
                            ret.put("d", d);
                            return ret;
                        }
                    } else {
                        return null;
                    }
                }
            }
        } catch (Throwable e) {
        }

        // Reached only when a Throwable escaped the outer try; every normal branch returns
        // earlier.
        return null;
    }
}
