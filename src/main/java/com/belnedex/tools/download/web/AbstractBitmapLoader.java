/*
 * Loads bitmaps by URL through a memory cache of soft references, backed by files downloaded
 * through the shared dispatcher. loadBitmap returns a cached bitmap at once. Otherwise it records
 * the request as pending and enqueues a download with this loader as validator. The dispatcher
 * later calls isFileValid, which decodes the file and caches the bitmap, and then onSuccess or
 * onFailure, which pass the bitmap to the registered BitmapLoadListener objects. Requests match by
 * hash code, so a new request for the same URL finds the cached entry.
 */
package com.belnedex.tools.download.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belnedex.tools.common.cache.CacheDirectory;
import com.belnedex.tools.common.listener.ListenerRegistry;
import com.belnedex.tools.imagecache.BitmapLoadListener;
import com.belnedex.tools.imagecache.CacheValidator;
import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractBitmapLoader extends ListenerRegistry implements CacheValidator, ProgressListener {
	
	private Context appContext;
	private CacheDirectory cacheDir;
	
	/**
	 * Maps each request to a SoftReference of its decoded bitmap, so the garbage collector may
	 * clear an entry under memory pressure; getCachedBitmap drops entries that are cleared or
	 * recycled.
	 */
	private HashMap bitmapCache;
	/**
	 * Requests this loader enqueued itself; onSuccess and onCancel ignore dispatcher events for
	 * any other request, because the dispatcher notifies every registered listener.
	 */
	private HashSet pendingRequests;
	
	public AbstractBitmapLoader(Context context, CacheDirectory cacheDir)  throws IOException {
		if( context == null ){
			throw new IllegalArgumentException("context is null");
		}
		
		this.appContext = context.getApplicationContext();

		if( cacheDir == null ) throw new IOException("Cache Directory is null");
		
		this.cacheDir = cacheDir;
		this.bitmapCache = new HashMap();
		this.pendingRequests = new HashSet();
		
		// Registers for all dispatcher events; filtering by pendingRequests happens later, in the
		// callbacks.
		DownloadDispatcher.getInstance().addListener(this);
	}
	
	protected Bitmap getCachedBitmap( DownloadRequest request ){
		Bitmap bitmap = null;
		
		try {
			if( this.bitmapCache.containsKey(request) ){
				SoftReference sr = (SoftReference) this.bitmapCache.get(request);
				if( sr != null ){
					Bitmap b = (Bitmap) sr.get();
					if( (b != null) && !b.isRecycled() ){
						bitmap = b;
					}
				}
				
				// Removing a dead entry makes the next lookup miss, so a later download can fill
				// the slot again.
				if( bitmap == null ){
					this.bitmapCache.remove(request);
				}
			}
		} catch( Throwable e ){
			
		}
		
		
		return bitmap;
	}

	protected Bitmap decodeBitmap(File f){
		Bitmap bitmap = null;
		
		if( f != null ){
			try {
				if( f.exists() ){
					Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
					if( (b != null) && !b.isRecycled() ){
						bitmap = b;
					}
				}
			} catch( Throwable e ){
				
			}
		}
		
		return bitmap;
	}
	
	public Bitmap loadBitmap( String url ){
		Bitmap bitmap = null;
		
		try {
			// An invalid request, such as one for a null or blank URL, returns null without
			// enqueueing anything.
			DownloadRequest request = new UrlDownloadRequest(url);
			if( request.isValid() ){
				Bitmap cachedBitmap = this.getCachedBitmap(request);
				if( cachedBitmap != null ){
					bitmap = cachedBitmap;
				} else {
					// The cache file is named by the MD5 hash of the trimmed URL, so repeated
					// loads of one URL share one file.
					File cacheFile = this.cacheDir.getFile(request.getHash());
					// Tracked before enqueue and untracked again if the dispatcher refuses it; a
					// null return here means the bitmap arrives later through onBitmapLoaded.
					this.pendingRequests.add(request);
					if( !DownloadDispatcher.getInstance().enqueue(this.appContext, request, cacheFile, this) ){
						this.pendingRequests.remove(request);
					}
				}
			}
		} catch( Throwable e ){
			
		}
		
		return bitmap;
	}

	@Override
	public final void onProgress(DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate) {
		// do nothing here
	}
	
	protected boolean cacheBitmap( DownloadRequest request, Bitmap bitmap ){
		boolean r;

		try {
			// The result starts as whether a live bitmap was already cached. For a usable bitmap
			// it becomes whether put replaced an entry, so storing into an empty slot returns
			// false.
			r = this.getCachedBitmap(request) != null;
			
			// a missing or recycled bitmap keeps the previous result
			if( (bitmap != null) && !bitmap.isRecycled() ){
				r = this.bitmapCache.put( request, new SoftReference( bitmap )) != null;
			}
		} catch( Throwable e ){
			r = false;
		}
		
		return r;
	}
	
	@Override
	public boolean isFileValid(DownloadRequest request, File file) {
		boolean r = false;

		try {
			// Decoding here also fills the memory cache, so onSuccess usually finds the bitmap
			// without decoding the file again; a file that does not decode is invalid.
			Bitmap bitmap = this.decodeBitmap(file);
			if( bitmap != null ){
				r = true;
			}
			
			this.cacheBitmap(request, bitmap);
		} catch( Throwable e ){
			
		}
		
		return r;
	}
	@Override
	public final void onSuccess(DownloadRequest request, File result) {
		if( request != null ){
			if( this.pendingRequests.contains(request) ){
				try {
					// Reuses the bitmap stored by isFileValid when it is still live; otherwise
					// decodes the result file and caches it.
					Bitmap bitmap = this.getCachedBitmap(request);
					if( bitmap == null ){
						try {
							bitmap = this.decodeBitmap(result);
							this.cacheBitmap(request, bitmap);
						} catch( Throwable e ){
							
						}
					}

					if( bitmap != null ){
						List listeners = this.getListeners();
						for( int i = 0; i < listeners.size(); i ++ ){
							try {
								((BitmapLoadListener)listeners.get(i)).onBitmapLoaded(request.getUrl(), bitmap);
							} catch( Throwable e ){
								
							}
						}
					}
				} catch( Throwable e ){
					
				}
			}

		}
	}
	@Override
	public void onFailure(DownloadRequest request, File invalidFile) {
		// Failure takes the same path as success, so listeners still get a bitmap if the rejected
		// file decodes.
		this.onSuccess(request, invalidFile);
	}

	@Override
	public boolean isUnverifiable(DownloadRequest request) {
		return false;
	}

	@Override
	public final void onPending(DownloadRequest request) {
		// do nothing
	}
	
	@Override
	public final void onCancel(DownloadRequest request) {
		if( request != null ){
			if( this.pendingRequests.contains(request) ){
				try {
					List listeners = this.getListeners();
					for( int i = 0; i < listeners.size(); i ++ ){
						try {
							((BitmapLoadListener)listeners.get(i)).onLoadCancelled(request.getUrl());
						} catch( Throwable e ){
							
						}
					}
				} catch( Throwable e ){
					
				}
			}
		}
	}
}
