/*
 * Keeps a single millisecond timestamp in the private SharedPreferences file OFFERSCONFIG1 and
 * reports whether it is older than 15 minutes. A missing or unreadable value reads as 0. The
 * package-private save and clear are driven by OffersAlarmScheduler, and saveCurrentTimestamp
 * writes the same value publicly.
 */
package com.belnedex.tools.offers.points;

import android.content.Context;
import android.content.SharedPreferences;

public class OffersPrefs {

    private static long getLongValue(Context context, String key) {
        try {
            SharedPreferences pref = context.getSharedPreferences("OFFERSCONFIG1", Context.MODE_PRIVATE);
            // An absent entry reads as 0, the same value clearTimestamp stores.
            return pref.getLong(key, 0);
        } catch (Throwable ignored) {
        }
        return 0;
    }

    static void saveTimestamp(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("OFFERSCONFIG1", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
            // commit writes synchronously, so the value is stored before the method returns.
            ed.putLong("", System.currentTimeMillis()).commit();
        } catch (Throwable ignored) {
        }
    }

    static void clearTimestamp(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("OFFERSCONFIG1", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
            ed.putLong("", 0).commit();
        } catch (Throwable ignored) {
        }
    }

    public static void saveCurrentTimestamp(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("OFFERSCONFIG1", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
            ed.putLong("", System.currentTimeMillis()).commit();
        } catch (Throwable ignored) {
        }
    }

    public static boolean isExpired(Context context) {
        try {
            // Threshold 15 * 60 * 1000 = 900000 ms. Example: written 10 minutes ago gives 600000,
            // not expired. A stored 0 gives a huge difference, which counts as expired.
            long last = getLongValue(context, "");
            long dur = System.currentTimeMillis() - last;
            if (dur > 15 * 60 * 1000) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        // Any failure reports not expired, so an error never triggers a cancel.
        return false;
    }

}
