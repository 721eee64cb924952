package com.belnedex.tools.offers;

/**
 * Hears the point balance change; an app registers one on PointsNotifier.
 */
public interface PointsChangeNotify {
    /**
     * Receives the balance after the change.
     */
    void onPointBalanceChange(int balance);
}
