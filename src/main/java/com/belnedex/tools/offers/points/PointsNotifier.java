/*
 * Spreads a balance change to two audiences: the JavaScript callbacks held in
 * PointsCallbackRegistry, and the PointsChangeNotify listeners kept by the inherited
 * ListenerRegistry. Both read the current balance from PointsStore. PointsStore calls
 * notifyBalanceChanged after a successful save. The single instance is created by the first
 * getInstance call and keeps only the application context.
 */
package com.belnedex.tools.offers.points;

import android.content.Context;

import com.belnedex.tools.offers.PointsChangeNotify;
import com.belnedex.tools.common.listener.ListenerRegistry;
import com.belnedex.tools.util.thread.ThreadHelper;

import java.util.List;

/**
 * This class is responsible for invoking the registered
 * callbacks when the point balance was changed.
 * <p/>
 * <b>CAUTION</b>
 * <p/>
 * This is an internal use class. Do not use it in your code.
 */
public class PointsNotifier extends ListenerRegistry {

    // Little singleton
    private static PointsNotifier inst = null;
    /**
     * Holding the application context keeps the process-wide instance from retaining an Activity.
     */
    private Context appContext = null;

    public PointsNotifier(Context context) {
        appContext = context.getApplicationContext();
        if (appContext == null) {
            // Refuses to build an instance whose context could later be null.
            throw new NullPointerException("Context is null");
        }
    }

    /**
     * The first caller's context fixes the instance, and contexts passed later are ignored.
     */
    public synchronized static PointsNotifier getInstance(Context context) {
        if (inst == null) {
            inst = new PointsNotifier(context);
        }

        if (inst == null) {
            throw new NullPointerException("Context is null");
        }

        return inst;
    }

    void notifyBalanceChanged() {
        try {
            // The script callbacks run first, on the calling thread, and their failure does not
            // stop listener delivery below.
            int balance = PointsStore.getInstance(appContext).getPoints();
            PointsCallbackRegistry.getInstance().onPointBalanceChange(balance);
        } catch (Throwable ignored) {
        }

        try {
            final List listeners = getListeners();
            if (listeners != null && listeners.size() > 0) {
                // The balance is read once, so every listener receives the same value.
                final int balance = PointsStore.getInstance(appContext).getPoints();

                for (int i = 0; i < listeners.size(); ++i) {
                    // Each listener has its own try, so one failing listener does not skip the
                    // rest.
                    try {
                        PointsChangeNotify listener = (PointsChangeNotify) listeners.get(i);
                        if (listener != null) {
                            // On the main thread the listener is called directly. Otherwise the
                            // call is posted through ThreadHelper as a PointsChangeTask.
                            if (ThreadHelper.isMainThread()) {
                                listener.onPointBalanceChange(balance);
                            } else {
                                ThreadHelper.getInstance()
                                        .post(new PointsChangeTask(listener, balance));
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
