/*
 * Carries a toast's message, duration and text width until it runs, then passes them unchanged to
 * EarnToastFactory.showToast; posting it to a main-thread handler is what puts the toast on the UI
 * thread.
 */
package com.belnedex.tools.offers.points;

import android.content.Context;

/**
 * Shows the earned-points toast when run on the main thread.
 */
public class EarnToastTask implements Runnable {
    private final Context context;
    private final String message;
    private final int duration;
    private final int textWidth;

    public EarnToastTask(Context context, String message, int duration, int textWidth) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        this.textWidth = textWidth;
    }

    @Override
    public void run() {
        EarnToastFactory.showToast(context, message, duration, textWidth);
    }
}
