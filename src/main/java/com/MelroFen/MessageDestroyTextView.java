/*
 * Removes a text view from the screen by detaching its parent container from the container's own
 * parent group.
 */
package com.MelroFen;

import android.view.ViewGroup;

final class MessageDestroyTextView extends MessageWrapper {

    public MessageDestroyTextView(final int nativeViewId) {
        super(nativeViewId);
    }
    @Override
    protected final void doProcess(final MyTextView view) {
        // The view must still be two levels deep in the hierarchy.
        final ViewGroup parent = (ViewGroup)view.getParent();
        final ViewGroup group = (ViewGroup)parent.getParent();
        group.removeView(parent);
    }
}
