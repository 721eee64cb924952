/*
 * Builds, but does not show, a toast whose content is the caller's view.
 */
package com.belnedex.tools.cache.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A toast showing the given view.
 */
public class LayoutToast {

    public static Toast make(Context context, View view, int duration) {
        // The constructor leaves the toast with no view, so setView is needed before show.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
