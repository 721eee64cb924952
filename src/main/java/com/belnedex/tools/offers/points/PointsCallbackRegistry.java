package com.belnedex.tools.offers.points;

import com.belnedex.tools.cache2.TaskCallback;
import com.belnedex.tools.cache.bridge.web.script.ScriptRunner;
import com.belnedex.tools.offers.PointsChangeNotify;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This class is a {@link PointsChangeNotify} implementation used to invoke
 * the registered callbacks when the point balance was changed.
 */
public class PointsCallbackRegistry implements PointsChangeNotify {

    private static PointsCallbackRegistry inst = null;

    // Localize the callback registry
    private HashSet callbacks = new HashSet();

    public static synchronized PointsCallbackRegistry getInstance() {
        if (inst == null) {
            inst = new PointsCallbackRegistry();
        }

        return inst;
    }

    /**
     * Register a callback when the point balance was changed.
     * @param callbackFunc the callback function name that will
     *        be invoked by the JavaScript engine
     * @param requestUrl the request URL the callback who from
     * @notnull
     */
    public synchronized void registerCallback(String callbackFunc, String requestUrl) {
        if (requestUrl == null || callbackFunc == null) {
            return;
        }

        try {
            TaskCallback c = new TaskCallback(callbackFunc, requestUrl);
            if (c.isValid()) {
                callbacks.add(c);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public synchronized void onPointBalanceChange(int value) {
        try {
            if (callbacks != null && callbacks.size() > 0) {
                Iterator iter = callbacks.iterator();
                if (iter != null) {
                    StringBuilder sb = new StringBuilder();
                    while (iter.hasNext()) {
                        try {
                            if (sb.length() > 0) {
                                sb.delete(0, sb.length());
                            }
                            TaskCallback c = (TaskCallback) iter.next();
                            if (c.isValid()) {
                                sb.append("javascript:");
                                sb.append(c.getCallbackName());
                                sb.append('(');
                                sb.append(value);
                                sb.append(");");

                                ScriptRunner.getInstance()
                                        .run(c.getTarget(), sb.toString());
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
