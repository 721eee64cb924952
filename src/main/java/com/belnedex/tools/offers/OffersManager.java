/*
 * Holds one process-wide custom user id in a lazily made singleton, which the app sets and reads
 * back.
 */
package com.belnedex.tools.offers;

import android.content.Context;

/**
 * The app's own id for its user, sent with offer requests.
 */
public class OffersManager {
    private static OffersManager instance;
    private String customUserId;

    /**
     * Synchronized so two first callers still share one instance; the context is neither used nor
     * kept.
     */
    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public String getCustomUserId() {
        return customUserId;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }
}
