package com.belnedex.tools.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver an app extends to hear that the user opened an earned-points notification; the
 * app declares it for the view-points action.
 */
public abstract class PointsReceiver extends BroadcastReceiver {

    public static String getActionName_ViewPoints(Context context) {
        // Prefixed with the app's package so each app hears only its own broadcast. For example,
        // package a.b gets a.b.VIEW_POINTS.
        return context.getPackageName() + ".VIEW_POINTS";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if (getActionName_ViewPoints(context).equals(intent.getAction())) {
            onViewPoints(context);
        }
    }

    protected abstract void onViewPoints(Context context);
}
