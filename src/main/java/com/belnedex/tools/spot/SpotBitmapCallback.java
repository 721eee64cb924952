/*
 * Passes a finished bitmap load on to SpotManager.onResourceReady with the listener captured at
 * construction. The bitmap itself is not forwarded.
 */
package com.belnedex.tools.spot;

import android.graphics.Bitmap;

import com.belnedex.tools.util.async.BitmapCallback;

class SpotBitmapCallback implements BitmapCallback {

	final SpotManager manager;
	final SpotDialogLinstener listener;

	SpotBitmapCallback(SpotManager manager, SpotDialogLinstener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onBitmapLoaded(Bitmap bm) {
		this.manager.onResourceReady(this.listener);
	}
}
