/*
 * Adapts the generic download handler to DownloadListener2 listeners and to subclass hooks named
 * onFile*. Each dispatch* method casts the listener and forwards through an overridable notify*
 * method. A listener of another type throws ClassCastException, which the base class swallows for
 * that listener alone. Failure reaches listeners as onComplete, the same call as success. The
 * handle* hooks are final and forward to the onFile* methods.
 */
package com.belnedex.tools.download.web;

import android.content.Context;

import com.belnedex.tools.imagecache.DownloadListener2;
import com.belnedex.tools.imagecache.DownloadRequest;

import java.io.File;

public abstract class AbstractFileHandler extends AbstractDownloadHandler {
	public AbstractFileHandler(Context context) {
		super(context);
	}
	
	protected abstract void onFileDownloaded( DownloadRequest request, File file );
	
	/**
	 * The notify* methods are the override points, letting subclasses change how a listener is
	 * called without touching the casts in dispatch*.
	 */
	protected void notifyCancel( DownloadListener2 listener, DownloadRequest request ){
		listener.onCancel(request);
	}
	
	protected void notifyProgress( DownloadListener2 listener, DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate ){
		listener.onProgress(request, downloadedBytes, totalBytes, progress, speedRate);
	}
	
	protected void notifyComplete( DownloadListener2 listener, DownloadRequest request, File file ){
		listener.onComplete(request, file);
	}
	
	@Override
	protected void dispatchCancel(Object listener, DownloadRequest request) {
		this.notifyCancel((DownloadListener2)listener, request);
	}

	@Override
	protected void dispatchProgress( Object listener, DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate) {
		this.notifyProgress((DownloadListener2)listener, request, downloadedBytes, totalBytes, progress, speedRate);
	}

	@Override
	protected void dispatchFailure( Object listener, DownloadRequest request, File invalidFile) {
		this.notifyComplete((DownloadListener2)listener, request, invalidFile);
	}
	
	protected abstract void onFileStart( DownloadRequest request );
	
	protected abstract void onFileFailed( DownloadRequest request, File invalidFile );
	
	protected void notifyPending( DownloadListener2 listener, DownloadRequest request ){
		listener.onPending(request);
	}
	
	protected void notifyComplete2( DownloadListener2 listener, DownloadRequest request, File file ){
		listener.onComplete(request, file);
	}
	
	@Override
	protected void dispatchPending(Object listener, DownloadRequest request) {
		this.notifyPending((DownloadListener2)listener, request);
	}
	
	@Override
	protected void dispatchSuccess( Object listener, DownloadRequest request, File result) {
		this.notifyComplete2((DownloadListener2)listener, request, result);
	}

	@Override
	protected boolean isApkUrl( String url ){
		boolean r = false;
		try {
			r = url.trim().toLowerCase().endsWith(".apk");
		} catch( Throwable e ){
			
		}

		return r;
	}
	
	protected abstract void onFileCancel(DownloadRequest request);

	@Override
	protected final void handleSuccess(DownloadRequest request, File result) {
		this.onFileDownloaded(request, result);
	}

	@Override
	protected final void handleFailure(DownloadRequest request, File invalidFile) {
		this.onFileFailed(request, invalidFile);
	}

	@Override
	protected final void handleStart(DownloadRequest request) {
		this.onFileStart(request);
	}

	@Override
	protected final void handleCancel(DownloadRequest request) {
		this.onFileCancel(request);
	}

}
