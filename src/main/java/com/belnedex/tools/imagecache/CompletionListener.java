package com.belnedex.tools.imagecache;

import java.io.File;

/**
 * Completion callbacks; exactly one of them ends a request, and a failure still passes the file
 * that was downloaded.
 */
public interface CompletionListener {
	/**
	 * Notifies listener making success completion.
	 * 
	 * @param request Download request base
	 * @param result Downloaded file
	 */
	public void onSuccess( DownloadRequest request, File result );
	
	/**
	 * Notifies listener making failure completion.
	 * 
	 * @param request Download request base
	 * @param result Downloaded and invalid file
	 */
	public void onFailure( DownloadRequest request, File result );
	
	public void onCancel( DownloadRequest request );
}
