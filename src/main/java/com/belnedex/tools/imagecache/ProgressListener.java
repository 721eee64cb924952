/*
 * Adds progress and pending events to the completion callbacks that the dispatcher sends to
 * listeners.
 */
package com.belnedex.tools.imagecache;

public interface ProgressListener extends CompletionListener {
	
	public void onProgress( DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate );
	
	public void onPending( DownloadRequest request );
}
