package com.MelroFen;

import android.app.Activity;

/**
 *
 * Base of every message for a native text view: it finds the view by its id on the Unity
 * activity and hands it to doProcess. Run it on the UI thread.
 *
 */
abstract class MessageWrapper {

    /**
     * Set by NativeTextView.createTextView; process throws if no view was created before.
     */
    static Activity sUnityActivity;

    private final int mNativeViewId;

    protected MessageWrapper(final int nativeViewId) {
        this.mNativeViewId = nativeViewId;
    }

    protected abstract void doProcess(final MyTextView view);

    public void process() {
        // findViewById answers null when no view with the id is on the activity; doProcess gets
        // that null.
        doProcess((MyTextView) sUnityActivity.findViewById(this.mNativeViewId));
    }
}
