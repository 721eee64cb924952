/*
 * Reads the telephony device id and the secure-settings Android id; each getter catches any
 * Throwable and returns null in its place.
 */
package com.belnedex.tools.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's ids, null when they can't be read.
 */
public class DeviceIds {

    public static String getDeviceId(Context context) {
        try {
            // Without the phone-state permission, or with a null service, this throws and falls
            // through to the null return.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        return null;
    }
}
