/*
 * Each getInstance call builds a new helper over the context's display metrics. The getters read
 * screen size and density from those metrics, and dip lengths are multiplied by the density.
 */
package com.belnedex.tools.util.system;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density.
 */
public class DensityHelper {
    private final DisplayMetrics metrics;

    private DensityHelper(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DensityHelper getInstance(Context context) {
        return new DensityHelper(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public float getDensity() {
        return metrics.density;
    }

    /**
     * A length in dips, in pixels.
     */
    public float scale(float dips) {
        return dips * metrics.density;
    }

    public int dipToPx(int dips) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative lengths: 3
        // dips at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (scale(dips) + 0.5f);
    }
}
