/*
 * Gives the user feedback for an earn-points order, either a toast, a system notification, or
 * both, each switched on by a PointsManager flag. The toast is wrapped in an EarnToastTask with a
 * 3500 duration and 80% of the screen width, and posted through ThreadHelper. The notification
 * shows the app's icon and name, broadcasts the view-points action when tapped, and on Android 8
 * and later uses a channel named after the package. Every failure is swallowed, so nothing is
 * shown and the caller is not told.
 */
package com.belnedex.tools.offers.points;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belnedex.tools.offers.EarnPointsOrderInfo;
import com.belnedex.tools.offers.PointsManager;
import com.belnedex.tools.offers.PointsReceiver;
import com.belnedex.tools.util.thread.ThreadHelper;
import com.belnedex.tools.util.system.AppInfo;
import com.belnedex.tools.util.system.DensityHelper;
import com.belnedex.tools.util.system.PackageHelper;

import java.util.Random;

/**
 * Shows the earn points notification and toast tips.
 *
 * <b>CAUTION</b>
 *
 * This class is designed for internal use in the SDK. Please do not
 * use in your application.
 */
public class PointsNotifications {

    /**
     * Show points tips for the earn points action orders.
     * @param context the Context object used to access system service
     * @param info the earn points order information object
     */
    public static void showEarnPointsTips(final Context context, EarnPointsOrderInfo info) {
        // Without order info neither the toast nor the notification is shown.
        if (info == null) {
            return;
        }

        try {
            AppInfo appInfo = null;
            if (PointsManager.getInstance(context).isEnableEarnPointsToastTips()) {
                appInfo = PackageHelper.getAppInfo(context, context.getPackageName());
                showToast(context, info, appInfo);
            }
            if (PointsManager.getInstance(context).isEnableEarnPointsNotification()) {
                // The app info is loaded at most once and reused when the toast branch already
                // fetched it.
                if (null == appInfo) {
                    appInfo = PackageHelper.getAppInfo(context, context.getPackageName());
                }
                showNotification(context, info, appInfo);
            }
        } catch (Throwable ignored) {
        }
    }


    @SuppressWarnings("deprecation")
	private static void showNotification(Context context, EarnPointsOrderInfo info,
                                          AppInfo appInfo) {
        try {
            String msg = info.getMessage();
            String orderId = info.getOrderID();

            // The order id's hash gives a stable id, so a second notification for the same order
            // replaces the first. Without an id, a random int is used, so each notification is
            // separate.
            final int notificationId = null != orderId ? orderId.hashCode() : new Random(System.currentTimeMillis()).nextInt();

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Intent viewPointsIntent = new Intent(PointsReceiver.getActionName_ViewPoints(context));

            // Using the notification id as request code gives each notification its own
            // PendingIntent instead of sharing one.
            PendingIntent pintent = PendingIntent.getBroadcast(context, notificationId, viewPointsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // A null appInfo throws here and ends in the catch, so no notification appears.
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(appInfo.getIconResId())
                    .setContentTitle(appInfo.getAppName() + "")
                    .setContentText(msg)
                    .setContentIntent(pintent)
                    .setAutoCancel(true);
            // From Android 8, a notification without a channel is not displayed. Creating a
            // channel whose id already exists does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(context.getPackageName(),
                        appInfo.getAppName() + "", NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId(context.getPackageName());
            }
            manager.notify(notificationId, builder.build());
        } catch (Throwable ignored) {
        }
    }

    @SuppressWarnings("deprecation")
	private static void showToast(Context context, EarnPointsOrderInfo info,
                                   AppInfo appInfo) {
        try {
            String msg = info.getMessage();
            // A null message skips the toast entirely.
            if (null == msg) {
                return;
            }

            int textWidth = 0;
            try {
                DensityHelper ui = DensityHelper.getInstance(context);
                // Example: a 1080-pixel-wide screen gives 864. If the screen width cannot be read,
                // 0 is passed on.
                textWidth = (int) (ui.getScreenWidth() * 0.8);
            } catch (Throwable ignored) {
            }

            EarnToastTask toastTask = new EarnToastTask(context, msg,
                    3500, textWidth);

            ThreadHelper.getInstance()
                    .post(toastTask);
        } catch (Throwable ignored) {
        }
    }
}
