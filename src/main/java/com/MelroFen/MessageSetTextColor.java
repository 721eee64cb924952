/*
 * Sets the text view's text color from a stored ARGB int.
 */
package com.MelroFen;

/**
 *
 * Set the text color.
 *
 */
final class MessageSetTextColor extends MessageWrapper {
    private final int mTextColor;

    public MessageSetTextColor(int nativeViewId, int color) {
        super(nativeViewId);
        this.mTextColor = color;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        // Changes only the glyph color; the background is handled separately.
        view.setTextColor(this.mTextColor);
    }
}
