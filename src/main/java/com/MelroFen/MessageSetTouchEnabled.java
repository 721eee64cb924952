/*
 * Turns drag-scrolling of the text view's content on or off by swapping its movement method.
 */
package com.MelroFen;

import android.text.method.ScrollingMovementMethod;

/**
 *
 * Enables touch measages
 *
 */
final class MessageSetTouchEnabled extends MessageWrapper {

    private final boolean mTouchEnabled;
    public MessageSetTouchEnabled(int nativeViewId, boolean touchEnabled) {
        super(nativeViewId);
        this.mTouchEnabled = touchEnabled;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        if (mTouchEnabled){
            // The shared ScrollingMovementMethod instance lets touch drags scroll text that
            // overflows the view.
            view.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        else
        {
            // Null removes drag-scrolling.
            view.setMovementMethod(null);
        }
    }

}
