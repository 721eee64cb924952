package com.belnedex.tools.base.codec;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device as an offer request describes it.
 */
public class DeviceInfo {
    private final DisplayMetrics metrics;

    public DeviceInfo(Context context) {
        // Read once here; the screen size comes from this object.
        metrics = context.getResources().getDisplayMetrics();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * Width by height in pixels, as "480x800".
     */
    public String getScreenSize() {
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
