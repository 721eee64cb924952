/*
 * Base of every download state: holds the owning task, stamps lastUpdate on start and leaves stop
 * to each subclass; transitions go through task.setState.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;

public abstract class DownloadState {

	protected DownloadTask task = null;
	protected long lastUpdate = 0l;

	public DownloadState(DownloadTask task) {
		this.task = task;
	}

	public void start(Context context) {
		try {
			lastUpdate = System.currentTimeMillis();
		} catch (Throwable ignore) {
		}
	}

	public abstract void stop(Context context);
}
