/*
 * Shows or hides a text view by toggling its parent container, so the container and everything in
 * it change together.
 */
package com.MelroFen;

import android.view.View;
import android.view.ViewGroup;

/**
 *
 * Shows or hides view
 */
final class MessageSetVisibility extends MessageWrapper {

    private final boolean mVisible;

    public MessageSetVisibility(int nativeViewId, boolean visible) {
        super(nativeViewId);
        this.mVisible = visible;
    }
    @Override
    protected final void doProcess(final MyTextView textView) {
        final ViewGroup parentView = (ViewGroup)textView.getParent();
        // INVISIBLE rather than GONE keeps the container's space in layout while hidden.
        parentView.setVisibility(this.mVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
