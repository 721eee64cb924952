/*
 * Chooses how to resume from the temp file: a missing path means reset, a temp file written within
 * the last 16 seconds is only watched by DownloadingState, and a stale or absent one goes to
 * ConnectState to start a download thread.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;

import java.io.File;

public class InitialState extends DownloadState {

	public InitialState(DownloadTask task) {
		super(task);
	}

	// back thread
	@Override
	public void start(Context context) {
		super.start(context);
		try {
			File tempFile = task.getTempFile();
			if (tempFile == null) {
				task.setState(task.getResetState());
			} else if (tempFile.exists()) {
				if (task.isTempFileFresh()) {
					task.setState(task.getDownloadingState());
				} else {
					task.setState(task.getConnectState());
				}
			} else {
				task.setState(task.getConnectState());
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void stop(Context context) {

	}
}
