/*
 * Applies a stored background color to the target text view itself, not to its container.
 */
package com.MelroFen;

/**
 *
 * For setting a text backgoround color.
 *
 */
final class MessageSetBackgroundColor extends MessageWrapper {

    /**
     * ARGB color int, e.g. 0xFFFF0000 for opaque red, passed unchanged to setBackgroundColor.
     */
    private final int mBackgroundColor;
    public MessageSetBackgroundColor(int nativeViewId, int color) {
        super(nativeViewId);
        this.mBackgroundColor = color;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        view.setBackgroundColor(this.mBackgroundColor);
    }
}
