package com.MelroFen;

import android.text.method.ScrollingMovementMethod;

/**
 *
 * Enables touch measages
 *
 */
final class MessageSetTouchEnabled extends MessageWrapper {

    /**
     * The value passed in is overwritten before use, so the else branch never runs.
     */
    private boolean mTouchEnabled = true;
    public MessageSetTouchEnabled(int nativeViewId, boolean touchEnabled) {
        super(nativeViewId);
        this.mTouchEnabled = touchEnabled;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        // Touch scrolling is always enabled, whatever flag was passed in
        mTouchEnabled = true;
        if (mTouchEnabled){
            view.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        else
        {
            view.setMovementMethod(null);
        }
    }

}
