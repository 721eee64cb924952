/*
 * Forwards a page event to the handler's webSink when that sink is an EventSink. The strings under
 * "a" to "d" are passed to onEvent, with null for each key that is missing. Status 0 means the
 * event was delivered, status 4 means there is no sink or it is not an EventSink, and null means
 * something threw.
 */
package com.belnedex.tools.bridge.result;

import com.belnedex.tools.util.json.JsonArgs;
import com.belnedex.tools.cache2.ActionContext;
import com.belnedex.tools.cache2.JsBridge;
import com.belnedex.tools.cache.bridge.JsonParamHandler;
import com.belnedex.tools.web.view.event.EventSink;

import org.json.JSONObject;

public class EventReportAction extends JsonParamHandler {
    @Override
    protected JSONObject buildResult(ActionContext actionContext, JsBridge bridge, JSONObject actionParams) {
        try {
            // webSink is inherited state from JsonParamHandler, not the ActionContext argument, so
            // this handler works only where that field was set.
            if (this.webSink == null) {
                return this.statusJson(4);
            }

            // A sink of any other type is treated the same as no sink and answers 4.
            if (this.webSink instanceof EventSink) {
                String arg1 = JsonArgs.getString(actionParams, "a", null);
                String arg2 = JsonArgs.getString(actionParams, "b", null);
                String arg3 = JsonArgs.getString(actionParams, "c", null);
                String arg4 = JsonArgs.getString(actionParams, "d", null);
                ((EventSink) this.webSink).onEvent(arg1, arg2, arg3, arg4);
                return this.statusJson(0);
            }

            return this.statusJson(4);
        } catch (Throwable ignored) {
        }

        // A Throwable from onEvent or from building the status is swallowed, and null is returned.
        return null;
    }
}
