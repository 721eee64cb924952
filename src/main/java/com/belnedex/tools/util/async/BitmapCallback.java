package com.belnedex.tools.util.async;

import android.graphics.Bitmap;

/**
 * Hears that a bitmap finished loading.
 */
public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap);
}
