/*
 * Sets the target text view's font size to a stored value.
 */
package com.MelroFen;

/**
 *
 * Set font size in scaled pixel units
 *
 */
final class MessageSetFontSize extends MessageWrapper {

    private final float mFontSize;
    public MessageSetFontSize(int nativeViewId, float fontSize) {
        super(nativeViewId);
        mFontSize = fontSize;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        // TextView.setTextSize(float) reads the value in scaled pixels, so it follows the user's
        // font scale.
        view.setTextSize(mFontSize);
    }
}
