/*
 * Callbacks for bitmap loads, each identified by the request URL rather than the request.
 */
package com.belnedex.tools.imagecache;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
	public void onLoadStarted( String url );
	
	public void onBitmapLoaded( String url, Bitmap bitmap );
	
	public void onLoadCancelled( String url );
}
