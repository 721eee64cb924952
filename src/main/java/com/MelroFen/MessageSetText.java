/*
 * Replaces the string shown by the target text view with the stored text.
 */
package com.MelroFen;

/**
 *
 *  String to display
 *
 */
final class MessageSetText extends MessageWrapper {
    /**
     * A null string shows as empty, since TextView treats null text as empty.
     */
    private final String mText;
    public MessageSetText(int nativeViewId, String text) {
        super(nativeViewId);
        this.mText = text;
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        view.setText(this.mText);
    }

}
