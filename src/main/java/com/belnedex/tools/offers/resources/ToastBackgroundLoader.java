/*
 * Looks up a drawable by name at run time, in the app's own package.
 */
package com.belnedex.tools.offers.resources;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

/**
 * The earned-points toast's background, the nine-patch drawable "offers_toast_bg".
 */
public class ToastBackgroundLoader {

    public NinePatchDrawable load(Context context) {
        // getIdentifier gives 0 when no such drawable exists, and getDrawable then throws; a
        // drawable that is not a nine-patch fails the cast.
        int id = context.getResources().getIdentifier("offers_toast_bg", "drawable", context.getPackageName());
        return (NinePatchDrawable) context.getResources().getDrawable(id);
    }
}
