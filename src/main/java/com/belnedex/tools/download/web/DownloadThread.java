package com.belnedex.tools.download.web;

import android.content.Context;

import com.belnedex.tools.common.net.FileDownloader;
import com.belnedex.tools.common.net.NetworkUtil;

import java.io.File;

/**
 * Thread that downloads a file, retrying while it keeps running.
 */
public class DownloadThread extends Thread {
	private FileDownloader downloader;
	private Context context;
	
	private int attempts = 0;
	private int retryCount = 0;
	private int waitCount = 0;
	private volatile boolean succeeded = false;
	private volatile boolean running = false;
	/**
	 * Default limits: 8 attempts, and 60 waits of about 10 seconds each, roughly 10 minutes
	 * offline.
	 */
	private int maxAttempts = 8;
	private int maxWaits = 60;
	
	private File targetFile, tempFile;
	
	/**
	 * @param context
	 * @param url URL to download
	 * @param downloadedBytes bytes the temp file already holds
	 * @param tempFile file written while downloading
	 * @param targetFile file the download is renamed to when done
	 * @param maxAttempts maximum download attempts, used if positive
	 */
	public DownloadThread( Context context, String url, long downloadedBytes, File tempFile, File targetFile, int maxAttempts ){
		this.context = context.getApplicationContext();
		
		this.targetFile = targetFile;
		this.tempFile = tempFile;
		
		this.downloader = new FileDownloader(this.context, url, this.tempFile, downloadedBytes);

		if( maxAttempts > 0 ){
			this.maxAttempts = maxAttempts;
		}

		this.setRunning(true);
	}
	
	private void setRunning( boolean running ){
		this.running = running;
	}
	
	private void processResult(){
		try {
			// A finished download or a result that stops for good ends the thread
			switch( this.downloader.download() ){
			case FileDownloader.BAD_URL:
			case FileDownloader.UNWRITABLE:
			case FileDownloader.REFUSED:
				this.setRunning(false);
				break;
			case FileDownloader.COMPLETE:
				this.succeeded = this.tempFile.renameTo(this.targetFile);
				this.setRunning(false);
				break;
			default:
				break;
			}
		} catch( Throwable e ){
			
		}
	}
	
	public boolean isRunning(){
		return this.running;
	}
	
	public boolean isSuccess(){
		return this.succeeded;
	}
	
	public long getDownloadedBytes(){
		return this.downloader.getDownloadedBytes();
	}
	
	public long getTotalBytes(){
		return this.downloader.getTotalBytes();
	}
	
	public int getErrorCode(){
		return this.downloader.getErrorCode();
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			while( this.running ){
				// Counts every loop, so waitCount also grows while connected and can end the
				// thread after 60 loops.
				this.waitCount ++;
				try {
					if( !NetworkUtil.isConnected(context) ){
						Thread.sleep( 10 * 1000 );
					}
					if( !NetworkUtil.isConnected(context) ){
						if( this.waitCount >= this.maxWaits ){
							this.setRunning(false);
							return;
						}
						// Offline loops use no attempt, so only maxWaits limits them.
						continue;
					}
				} catch( Throwable e ){
					
				}
				
				this.retryCount ++;
				try {
					this.processResult();
				} catch( Throwable e ){
					
				}
				
				// Stops after maxAttempts download tries even if none succeeded; isSuccess then
				// stays false.
				if( this.retryCount >= this.maxAttempts ){
					this.setRunning(false);
					return;
				}
			}
		} catch( Throwable e ){
			
		}
	}
}
