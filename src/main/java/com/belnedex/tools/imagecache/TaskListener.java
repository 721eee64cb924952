/*
 * Callbacks from a DownloadWebView page task; onTaskSuccess carries the request it resolved, with
 * the content disposition and MIME type.
 */
package com.belnedex.tools.imagecache;

import com.belnedex.tools.download.web.DownloadWebView;

public interface TaskListener {
	
	/**
	 * Notifies listener making success completion.
	 */
	public void onTaskSuccess( DownloadWebView task, DownloadRequest request, String url, String contentDisposition, String mimeType );
	
	public void onTaskCancelled( DownloadWebView task, DownloadRequest request );
	
	public void onTaskFinished( DownloadWebView task );
}
