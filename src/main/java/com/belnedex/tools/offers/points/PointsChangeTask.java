package com.belnedex.tools.offers.points;

import com.belnedex.tools.offers.PointsChangeNotify;

/**
 * {@link com.belnedex.tools.util.thread.ThreadHelper} async task for 3rd-party callback invocation.
 */
public class PointsChangeTask implements Runnable {

    private PointsChangeNotify call;
    private int val;

    public PointsChangeTask(PointsChangeNotify n, int v) {
        call = n;
        val = v;
    }

    @Override
    public void run() {
        try {
            if (call != null) {
                call.onPointBalanceChange(val);
            }
        } catch (Throwable ignored) {
        }
    }
}
