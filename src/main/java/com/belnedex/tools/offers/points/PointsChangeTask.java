/*
 * Delivers one balance value to one PointsChangeNotify listener as a Runnable, so PointsNotifier
 * can post the call through ThreadHelper. A null listener does nothing, and exceptions are
 * swallowed.
 */
package com.belnedex.tools.offers.points;

import com.belnedex.tools.offers.PointsChangeNotify;

/**
 * {@link com.belnedex.tools.util.thread.ThreadHelper} async task for 3rd-party callback invocation.
 */
public class PointsChangeTask implements Runnable {

    private PointsChangeNotify listener;
    /**
     * Captured at construction, so the listener gets the balance read when the task was created,
     * not when it runs.
     */
    private int balance;

    public PointsChangeTask(PointsChangeNotify listener, int balance) {
        this.listener = listener;
        this.balance = balance;
    }

    @Override
    public void run() {
        try {
            if (listener != null) {
                listener.onPointBalanceChange(balance);
            }
        } catch (Throwable ignored) {
        }
    }
}
