/*
 * Looks up an installed app's label and icon resource and wraps them in AppInfo. An unknown
 * package throws NameNotFoundException, which becomes null.
 */
package com.belnedex.tools.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

    /**
     * The installed package's name and icon; null when it is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(String.valueOf(pm.getApplicationLabel(info)), info.icon);
        } catch (Throwable ignored) {
        }
        return null;
    }
}
