package com.belnedex.tools.offers;

import android.content.Context;

/**
 * The app's switches for the tips shown when points are earned; both are on until the app turns
 * them off.
 */
public class PointsManager {
    private static PointsManager instance;
    /**
     * Both switches live in memory only, so a new process starts with both on again.
     */
    private boolean earnPointsToastTips = true;
    private boolean earnPointsNotification = true;

    /**
     * The context is unused. There is one instance per process.
     */
    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }

    public boolean isEnableEarnPointsToastTips() {
        return earnPointsToastTips;
    }

    public void setEnableEarnPointsToastTips(boolean enable) {
        earnPointsToastTips = enable;
    }

    public boolean isEnableEarnPointsNotification() {
        return earnPointsNotification;
    }

    public void setEnableEarnPointsNotification(boolean enable) {
        earnPointsNotification = enable;
    }
}
