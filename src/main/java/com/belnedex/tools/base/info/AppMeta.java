/*
 * Reads package and manifest data, turning any failure into 0 or null instead of an exception.
 */
package com.belnedex.tools.base.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's version from the package manager, and the SDK's aid and channel from the manifest's
 * meta-data "aid" and "channel".
 */
public class AppMeta {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable ignored) {
        }
        // Reached when the package manager throws, for example when the package lookup fails.
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getAid(Context context) {
        return getMetaData(context, "aid");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "channel");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the resulting NullPointerException
            // is caught and gives null.
            Object value = info.metaData.get(key);
            // Numeric meta-data comes back as a number, so a channel of 1001 is returned as the
            // string 1001.
            return value == null ? null : value.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }
}
