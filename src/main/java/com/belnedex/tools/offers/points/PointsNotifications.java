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
        if (info == null) {
            return;
        }

        try {
            AppInfo at = null;
            if (PointsManager.getInstance(context).isEnableEarnPointsToastTips()) {
                at = PackageHelper.getAppInfo(context, context.getPackageName());
                showToast(context, info, at);
            }
            if (PointsManager.getInstance(context).isEnableEarnPointsNotification()) {
                if (null == at) {
                    at = PackageHelper.getAppInfo(context, context.getPackageName());
                }
                showNotification(context, info, at);
            }
        } catch (Throwable ignored) {
        }
    }


    @SuppressWarnings("deprecation")
	private static void showNotification(Context context, EarnPointsOrderInfo info,
                                          AppInfo at) {
        try {
            String msg = info.getMessage();
            String uuid = info.getOrderID();

            final int javaCode = null != uuid ? uuid.hashCode() : new Random(System.currentTimeMillis()).nextInt();

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Intent at2 = new Intent(PointsReceiver.getActionName_ViewPoints(context));

            PendingIntent pintent = PendingIntent.getBroadcast(context, javaCode, at2,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder n = new Notification.Builder(context)
                    .setSmallIcon(at.getIconResId())
                    .setContentTitle(at.getAppName() + "")
                    .setContentText(msg)
                    .setContentIntent(pintent)
                    .setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(context.getPackageName(),
                        at.getAppName() + "", NotificationManager.IMPORTANCE_DEFAULT));
                n.setChannelId(context.getPackageName());
            }
            manager.notify(javaCode, n.build());
        } catch (Throwable ignored) {
        }
    }

    @SuppressWarnings("deprecation")
	private static void showToast(Context context, EarnPointsOrderInfo info,
                                   AppInfo at) {
        try {
            String msg = info.getMessage();
            if (null == msg) {
                return;
            }

            int textWidth = 0;
            try {
                DensityHelper ui = DensityHelper.getInstance(context);
                textWidth = (int) (ui.getScreenWidth() * 0.8);
            } catch (Throwable ignored) {
            }

            EarnToastTask ct = new EarnToastTask(context, msg,
                    3500, textWidth);

            ThreadHelper.getInstance()
                    .post(ct);
        } catch (Throwable ignored) {
        }
    }
}
