/*
 * Immutable pair of an app's display label and icon resource id, filled from package manager data.
 */
package com.belnedex.tools.util.system;

/**
 * An installed app's name and icon.
 */
public class AppInfo {
    private final String appName;
    private final int iconResId;

    public AppInfo(String appName, int iconResId) {
        this.appName = appName;
        this.iconResId = iconResId;
    }

    public String getAppName() {
        return appName;
    }

    public int getIconResId() {
        return iconResId;
    }
}
