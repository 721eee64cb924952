/*
 * Schedules and cancels one repeating, inexact RTC alarm that broadcasts to OffersReceiver, and
 * keeps a start timestamp in OffersPrefs alongside it. startAlarm records the time, then fires
 * first after one minute and repeats every minute. startAlarmDelayed uses a caller-given first
 * delay and does not touch the timestamp. cancelAlarmIfExpired cancels once OffersPrefs reports
 * that more than 15 minutes have passed since that timestamp. Every method builds the same
 * PendingIntent, so a later schedule replaces the earlier one and cancel matches it.
 */
package com.belnedex.tools.offers.points;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belnedex.tools.offers.OffersReceiver;

public class OffersAlarmScheduler {

    public static void startAlarm(Context context) {
        try {
            // The timestamp is written before scheduling so the 15-minute expiry is measured from
            // this start.
            OffersPrefs.saveTimestamp(context);

            AlarmManager am = (AlarmManager) context.getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);

            PendingIntent pi = getAlarmIntent(context);
            if (pi != null) {
                // 1 * 60 * 1000 = 60000 ms, for both the first delay and the interval. RTC does
                // not wake a sleeping device, and the inexact variant lets the system batch
                // deliveries.
                am.setInexactRepeating(
                        AlarmManager.RTC, System.currentTimeMillis() + 1 * 60 * 1000,
                        1 * 60 * 1000, pi);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void startAlarmDelayed(Context context, long delay) {
        // A zero or negative delay schedules nothing.
        if (delay > 0) {
            try {
                AlarmManager am = (AlarmManager) context.getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);

                PendingIntent pi = getAlarmIntent(context);
                if (pi != null) {
                    am.setInexactRepeating(
                            AlarmManager.RTC, System.currentTimeMillis() + delay,
                            1 * 60 * 1000,
                            pi);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static void cancelAlarm(Context context) {
        try {
            // Clearing stores 0. With 0 stored, isExpired returns true, because now minus 0 is far
            // above 15 minutes.
            OffersPrefs.clearTimestamp(context);
            AlarmManager am = (AlarmManager) context.getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);

            PendingIntent pi = getAlarmIntent(context);
            if (pi != null) {
                am.cancel(pi);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void cancelAlarmIfExpired(Context context) {
        try {
            if (OffersPrefs.isExpired(context)) {
                cancelAlarm(context);
            }
        } catch (Throwable ignored) {
        }
    }

    private static PendingIntent getAlarmIntent(Context context) {
        try {
            Context ctxAsApp = context.getApplicationContext();
            // The fixed request code and identical Intent make every call resolve to the same
            // PendingIntent. FLAG_IMMUTABLE is required on newer Android releases.
            return PendingIntent.getBroadcast(ctxAsApp, 115029712, new Intent(ctxAsApp,
                    OffersReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Throwable ignored) {
        }
        // A null result makes every caller skip scheduling or cancelling.
        return null;
    }
}
