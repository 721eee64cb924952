/*
 * Maps an alignment code to horizontal gravity on the target text view, with left as the result
 * for any unrecognised code.
 */
package com.MelroFen;

import android.view.Gravity;

/**
 *
 *  Horizontal text align left,right, centre
 *
 */
final class MessageSetTextAlignment extends MessageWrapper {

    /**
     * Int codes compared in doProcess; the constructor stores any int without checking it.
     */
    final class TextAlignment {
        public final static int LEFT = 0;
        public final static int CENTER = 1;
        public final static int RIGHT = 2;
    }


    private final int mTextAlignment;

    public MessageSetTextAlignment(int nativeViewId, int alignment) {
        super(nativeViewId);
        this.mTextAlignment = alignment;
    }

    @Override
    protected final void doProcess(final MyTextView view) {
        switch (mTextAlignment) {
            case TextAlignment.LEFT:
                view.setGravity(Gravity.LEFT);
                break;
            case TextAlignment.CENTER:
                // setGravity replaces any earlier gravity, and with no vertical bits given
                // TextView places the text at the top.
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case TextAlignment.RIGHT:
                view.setGravity(Gravity.RIGHT);
                break;
            // Codes such as 3 or -1 land here and align left.
            default:
                view.setGravity(Gravity.LEFT);
        }
    }
}
