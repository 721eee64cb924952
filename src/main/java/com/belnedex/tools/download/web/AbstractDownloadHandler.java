/*
 * Base for handlers that download files by URL. A URL goes either straight to the shared
 * dispatcher or, when shouldUseTask picks it, through a DownloadWebView page task that later
 * reports the real request via onTaskSuccess. Only requests in queuedRequests are acted on. For
 * those, the handle* hook runs first, then each registered listener gets the event through the
 * matching dispatch* method that a subclass implements. requestsByUrl blocks duplicate downloads
 * of a name until that download succeeds, fails or is cancelled.
 */
package com.belnedex.tools.download.web;

import android.content.Context;
import android.net.Uri;

import com.belnedex.tools.common.cache.CacheDirectory;
import com.belnedex.tools.codec.HashUtil;
import com.belnedex.tools.common.listener.ListenerRegistry;
import com.belnedex.tools.imagecache.CacheValidator;
import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.FileNameGenerator;
import com.belnedex.tools.imagecache.ProgressListener;
import com.belnedex.tools.imagecache.TaskListener;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractDownloadHandler extends ListenerRegistry implements CacheValidator, ProgressListener, TaskListener {
	public Context context;
	/**
	 * Page tasks now running; each is removed when it reports success, cancellation or finish.
	 */
	private HashSet runningTasks = new HashSet();
	private HashSet queuedRequests;
	private HashMap fileNames = new HashMap();
	/**
	 * Maps a request name to its request; download() treats a name already here as queued and
	 * returns true.
	 */
	private HashMap requestsByUrl = new HashMap();
	
	public AbstractDownloadHandler(Context context){
		// A null context throws NullPointerException here.
		this.context = context.getApplicationContext();
		this.queuedRequests = new HashSet();
		DownloadDispatcher.getInstance().addListener(this);
	}
	
	protected abstract CacheDirectory getCacheDirectory( DownloadRequest request );
	
	protected abstract FileNameGenerator getNameGenerator();
	
	/**
	 * Returns null if the directory, the name generator or the lookup throws; the dispatcher then
	 * receives a null cache file.
	 */
	protected File getCacheFile( DownloadRequest request, String filename ){
		File f = null;
		try {
			f = this.getCacheDirectory(request).getFile(getNameGenerator().generateFileName(request, filename));
		} catch( Throwable e ){
			
		}
		
		return f;
	}
	
	@Override
	public void onTaskFinished(DownloadWebView task) {
		try {
			if( (this.runningTasks != null) && (task != null) ){
				this.runningTasks.remove(task);
			}
		} catch( Throwable e ){
			
		}
	}
	
	@Override
	public void onTaskCancelled(DownloadWebView task, DownloadRequest item) {
		try {
			// A null task returns before onCancel, so listeners hear of the cancellation only when
			// a task is given.
			if( (this.runningTasks == null) || (task == null) ){
				return;
			} else {
				this.runningTasks.remove(task);
			}
		} catch( Throwable e ){
			
		}
		
		try {
			this.onCancel(item);
		} catch( Throwable e ){
			
		}
	}
	
	@Override
	public final void onTaskSuccess(DownloadWebView task, DownloadRequest request, String url, String contentDisposition, String mimeType) {
		try {
			if( request != null ){
				if( request.isValid() ){
					// Only a request the dispatcher accepts is tracked. It is keyed by its name,
					// which is its trimmed URL unless setName changed it, and the content
					// disposition is the file name hint.
					if( DownloadDispatcher.getInstance().enqueue(this.context, request, this.getCacheFile(request, contentDisposition), this) ){
						this.queuedRequests.add(request);
						this.requestsByUrl.put(request.getName(), request);
						this.fileNames.put(request.getName(), request.getUrl());
					}
				}
			}
		} catch( Throwable e ){
			
		}
		
		try {
			// The task is removed whether or not the enqueue succeeded.
			this.runningTasks.remove(task);
		} catch( Throwable e ){
			
		}
	}
	
	@Override
	public final void onProgress( DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate ){
		if( request != null ){
			// Progress for requests queued by other handlers is ignored, since the dispatcher
			// sends every event to every registered listener.
			if( this.queuedRequests.contains(request) ){
				try {
					List listeners = this.getListeners();
					for( int i = 0; i < listeners.size(); i ++ ){
						try {
							Object listener = listeners.get(i);
							if( listener != null ){
								this.dispatchProgress(listener, request, downloadedBytes, totalBytes, progress, speedRate);
							}
						} catch( Throwable e ){
							
						}
					}
				} catch( Throwable e ){
					
				}
			}
		}
	}
	
	protected abstract void dispatchCancel( Object listener, DownloadRequest request );
	protected abstract void dispatchProgress( Object listener, DownloadRequest request, long downloadedBytes, long totalBytes, int progress, long speedRate );
	protected abstract void dispatchFailure( Object listener, DownloadRequest request, File invalidFile );
	
	/**
	 * Add item into download queue
	 * 
	 * @param url URL to download
	 * @return true if operation is successful and false otherwise.
	 */
	public boolean download( String url ){
		return this.download(url, null);
	}
	
	/**
	 * Add an item into download queue
	 * 
	 * @param requestItem URL to download
	 * @param contentDisposition passed to the page task, or used as the request's tag
	 * @return true if operation is successful, false otherwise.
	 */
	public boolean download( String requestItem, String contentDisposition ){
		boolean result = false;
		
		try {
			if( requestItem != null ){
				String s = requestItem.trim();
				if( s.length() > 0 ){
					// A second download call for a URL whose download has not yet ended returns
					// true and queues nothing new.
					if( this.requestsByUrl.containsKey(s) ){
						result = true;
					} else {
						// A page-task URL returns true as soon as the task starts, before any file
						// is queued; the real request is enqueued later in onTaskSuccess.
						if( this.shouldUseTask(s) ){
							DownloadWebView task = new DownloadWebView(context, this, s, contentDisposition);
							this.runningTasks.add(task);
							try {
								// A failure to start the thread is swallowed; reloadPage still
								// runs on the caller's thread and the call returns true.
								new Thread(task).start();
							} catch( Throwable e ){
								
							}
							
							task.reloadPage();
							result = true;
						} else {
							// Here the content disposition becomes the request tag, lowercased, so
							// isFileValid checks the file against it as a hash; the name generator
							// gets a null hint.
							UrlDownloadRequest request = new UrlDownloadRequest(s, contentDisposition);
							if( DownloadDispatcher.getInstance().enqueue(context, request, this.getCacheFile(request, null), this) ){
								this.queuedRequests.add(request);
								this.fileNames.put(s, s);
								this.requestsByUrl.put(s, request);
								result = true;
							}
						}
					}
				}
			}
		} catch( Throwable e ){
			
		}
		
		return result;
	}
	
	protected abstract void dispatchPending( Object listener, DownloadRequest request );
	protected abstract void dispatchSuccess( Object listener, DownloadRequest request, File result );

	protected abstract boolean isApkUrl( String url );

	/**
	 * Fetches the context which the handler has been initialized with
	 */
	public Context getContext(){
		return this.context;
	}
	
	@Override
	public boolean isFileValid( DownloadRequest request, File file ) {
		boolean r = false;
		
		// Rules in order: with a tag, the file must pass HashUtil.verifyFile; without one, a
		// length of zero or less is invalid; otherwise the size must match exactly. For example,
		// with no tag and length 1024, a 1024-byte file is valid and a 1000-byte one is not.
		if( (request != null) && (file != null) ){
			try {
				if( file.exists() ){
					if( request.getTag() != null ){
						r = HashUtil.verifyFile(file, request.getTag());
					} else if( request.getFileLength() <= 0 ){
						r = false;
					} else if( request.getFileLength() == file.length() ){
						r = true;
					}
				}
			} catch( Throwable e ){
				
			}
		}

		return r;
	}
	
	protected boolean shouldUseTask( String url ){
		boolean result = true;
		
		try {
			Uri uri = Uri.parse(url);
			// Direct download needs no query, no fragment and an isApkUrl match; a URL with ?v=2
			// uses a page task whatever isApkUrl says, and a parse error keeps the default of
			// true.
			if( uri.getQuery() == null && uri.getFragment() == null && isApkUrl(url) ){
				result = false;
			} else {
				result = true;
			}
		} catch( Throwable e ){
			
		}
		
		return result;
	}

	@Override
	public final void onSuccess(DownloadRequest request, File result) {
		if( request != null ){
			try {
				// The name is freed before the tracking check, so a later download() call for the
				// same name starts again.
				if( this.requestsByUrl.containsKey(request.getName()) ){
					this.requestsByUrl.remove(request.getName());
				}
			} catch( Throwable e ){
				
			}

			try {
				if( this.queuedRequests.contains(request) ){
					try {
						// Each step is caught on its own, so a throwing hook or listener does not
						// stop the remaining listeners.
						this.handleSuccess(request, result);
					} catch( Throwable e ){
						
					}
					try {
						List listeners = this.getListeners();
						for( int i = 0; i < listeners.size(); i ++ ){
							try {
								Object listener = listeners.get(i);
								if( listener != null ){
									this.dispatchSuccess(listener, request, result);
								}
							} catch( Throwable e ){
								
							}
						}
					} catch( Throwable e ){
						
					}

				}
			} catch( Throwable e ){
				
			}

		}
	}
	
	@Override
	public final void onFailure(DownloadRequest request, File result) {
		if( request != null ){
			try {
				if( this.requestsByUrl.containsKey(request.getName()) ){
					this.requestsByUrl.remove(request.getName());
				}
			} catch( Throwable e ){
				
			}

			try {
				if( this.queuedRequests.contains(request) ){
					try {
						this.handleFailure(request, result);
					} catch( Throwable e ){
						
					}
					try {
						List listeners = this.getListeners();
						for( int i = 0; i < listeners.size(); i ++ ){
							try {
								Object listener = listeners.get(i);
								if( listener != null ){
									this.dispatchFailure(listener, request, result);
								}
							} catch( Throwable e ){
								
							}
						}
					} catch( Throwable e ){
						
					}

				}
			} catch( Throwable e ){
				
			}
		}
	}
	
	protected abstract void handleSuccess( DownloadRequest request, File result );
	
	protected abstract void handleFailure( DownloadRequest request, File invalidFile );
	
	@Override
	public boolean isUnverifiable(DownloadRequest request) {
		// A request with neither a tag nor a positive length gives isFileValid nothing to check,
		// so it is unverifiable; getters that throw also count as unverifiable, and null returns
		// false.
		boolean r = false;
		
		if( request != null ){
			try {
				if( request.getTag() != null ){
					r = false;
				} else if( request.getFileLength() > 0 ){
					r = false;
				} else {
					r = true;
				}
			} catch( Throwable e ){
				r = true;
			}

		}

		return r;
	}
	
	@Override
	public final void onPending( DownloadRequest request ) {
		if( request != null ){
			if( this.queuedRequests.contains(request) ){
				try {
					this.handleStart(request);
				} catch( Throwable e ){
					
				}
				try {
					List listeners = this.getListeners();
					for( int i = 0; i < listeners.size(); i ++ ){
						try {
							Object listener = listeners.get(i);
							if( listener != null ){
								this.dispatchPending(listener, request);
							}
						} catch( Throwable e ){
							
						}
					}
				} catch( Throwable e ){
					
				}
			}

		}
	}
	
	@Override
	public final void onCancel(DownloadRequest request) {
		if( request != null ){
			try {
				if( this.requestsByUrl.containsKey(request.getName()) ){
					this.requestsByUrl.remove(request.getName());
				}
			} catch( Throwable e ){
				
			}

			try {
				if( this.queuedRequests.contains(request) ){
					try {
						this.handleCancel(request);
					} catch( Throwable e ){
						
					}
					try {
						List listeners = this.getListeners();
						for( int i = 0; i < listeners.size(); i ++ ){
							try {
								Object listener = listeners.get(i);
								if( listener != null ){
									this.dispatchCancel(listener, request);
								}
							} catch( Throwable e ){
								
							}
						}
					} catch( Throwable e ){
						
					}
				}
			} catch( Throwable e ){
				
			}
		}
	}
	
	
	protected abstract void handleStart( DownloadRequest request );
	
	protected abstract void handleCancel( DownloadRequest request );
}
