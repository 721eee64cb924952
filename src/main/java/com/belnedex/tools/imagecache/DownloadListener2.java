/*
 * Listener for file handler events, where both successful and failed downloads are reported
 * through onComplete.
 */
package com.belnedex.tools.imagecache;

import java.io.File;

public interface DownloadListener2 {
	public void onPending( DownloadRequest request );
	
	public void onProgress( DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate );
	
	public void onComplete( DownloadRequest request, File result );
	
	public void onCancel( DownloadRequest request );
}
