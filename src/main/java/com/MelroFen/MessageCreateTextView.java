/*
 * Attaches an already-built text view to the screen: process hands the held view to doProcess,
 * which adds the view's parent container to the activity content, reusing that container's own
 * layout parameters.
 */
package com.MelroFen;

import android.view.ViewGroup;

final class MessageCreateTextView extends MessageWrapper {
    private final MyTextView mTextView;

    public MessageCreateTextView(final MyTextView textview) {
        super(textview.getId());
        this.mTextView = textview;
    }

    @Override
    protected final void doProcess(final MyTextView view) {
        // The view must already sit inside a parent ViewGroup.
        final ViewGroup parent = (ViewGroup)view.getParent();
        sUnityActivity.addContentView(parent, parent.getLayoutParams());
    }

    @Override
    public void process() {
        doProcess(this.mTextView);
    }

}
