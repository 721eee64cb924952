/*
 * Process-wide singleton that starts one download job per request and relays job events to every
 * registered ProgressListener. enqueue records the job in runningJobs before starting it, so
 * enqueueing an equal request while it runs returns true without a new job. notifyComplete,
 * notifyFailure and notifyCancel remove the entry after all listeners are told. Each listener
 * filters events by its own requests. An exception from one listener is logged and the rest are
 * still called.
 */
package com.belnedex.tools.download.web;

import android.content.Context;

import com.belnedex.tools.common.listener.ListenerRegistry;
import com.belnedex.tools.common.log.Logger;
import com.belnedex.tools.imagecache.CacheValidator;
import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.ProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Manages online job requests
 *
 */
class DownloadDispatcher extends ListenerRegistry {
	/**
	 * Created lazily in getInstance, which holds the class lock.
	 */
	private static DownloadDispatcher instance;
	private static int instanceCount = 0;
	
	private int instanceId = 0;
	
	private HashMap runningJobs;
	
	private DownloadDispatcher(){
		runningJobs = new HashMap();
		
		instanceCount ++;
		// instanceId copies the running count, numbering instances from 1.
		this.instanceId = instanceCount;
	}
	public static synchronized DownloadDispatcher getInstance(){
		try {
			if( instance == null ){
				instance = new DownloadDispatcher();
			}
		} catch( Throwable e ){
			
		}
		
		return instance;
	}
	
	/**
	 * Starts provided job asynchronously
	 */
	private void startJob( DownloadRequest request, DownloadTask job ){
		try {
			// enqueue still returns true if starting the job throws, because the exception is
			// swallowed here.
			job.execute();
		} catch( Throwable e ){
			
		}
	}
	
	void notifyPending(DownloadRequest request) {
		try {
			List listeners = this.getListeners();
			for( int i = 0; i < listeners.size(); i ++ ){
				try {
					((ProgressListener)listeners.get(i)).onPending(request);
				} catch( Throwable e ){
					Logger.error(e);
				}
			}
		} catch( Throwable e ){
			
		}
	}
	
	void notifyProgress( DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate ){
		try {
			List listeners = this.getListeners();
			for( int i = 0; i < listeners.size(); i ++ ){
				try {
					((ProgressListener)listeners.get(i)).onProgress(request, downloadedBytes, totalBytes, progress, speedRate);
				} catch( Throwable e ){
					Logger.error(e);
				}
			}
		} catch( Throwable e ){
			
		}
	}
	
	void notifyComplete(DownloadRequest request, File result) {
		try {
			List listeners = this.getListeners();
			for( int i = 0; i < listeners.size(); i ++ ){
				try {
					((ProgressListener)listeners.get(i)).onSuccess(request, result);
				} catch( Throwable e ){
					Logger.error(e);
				}
			}
			
			// Removed only after listeners run, so a listener that enqueues the same request from
			// onSuccess gets true and no new job.
			this.runningJobs.remove(request);
		} catch( Throwable e ){
			
		}
		
	}

	/**
	 * Adds download request into download queue
	 * 
	 * @return true if the request is queued or already running
	 */
	public boolean enqueue(Context context, DownloadRequest request, File cacheFile, CacheValidator validator ) {
		boolean result = false;
		
		if( request != null ){
			try {
				if( request.isValid() ){
					// Requests are equal by hash code, so two requests for the same trimmed URL
					// are one job; a null or invalid request returns false.
					if( this.runningJobs.containsKey(request) ){
						result = true;
					} else {
						DownloadTask job = new DownloadTask(context, request, cacheFile, validator);
						this.runningJobs.put(request, job);
						this.startJob(request, job);
						result = true;
					}
				}
			} catch( Throwable e ){
				
			}
		}
		
		return result;
	}
	
	void notifyCancel(DownloadRequest request) {
		try {
			List listeners = this.getListeners();
			for( int i = 0; i < listeners.size(); i ++ ){
				try {
					((ProgressListener)listeners.get(i)).onCancel(request);
				} catch( Throwable e ){
					Logger.error(e);
				}
			}
			
			this.runningJobs.remove(request);
		} catch( Throwable e ){
			
		}
		
	}
	
	void notifyFailure(DownloadRequest request, File result) {
		try {
			List listeners = this.getListeners();
			for( int i = 0; i < listeners.size(); i ++ ){
				try {
					((ProgressListener)listeners.get(i)).onFailure(request, result);
				} catch( Throwable e ){
					Logger.error(e);
				}
			}
			
			this.runningJobs.remove(request);
		} catch( Throwable e ){
			
		}
		
	}
}
