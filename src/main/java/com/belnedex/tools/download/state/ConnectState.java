/*
 * Starts the download thread, announces a restart and hands over to MonitorState to watch it; if
 * startDownloadThread reports failure, the task moves to FailedState instead.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;

public class ConnectState extends DownloadState {

	public ConnectState(DownloadTask task) {
		super(task);
	}

	@Override
	public void start(Context context) {
		super.start(context);
		try {
			if (task.startDownloadThread()) {
				task.notifyRestart();
				task.setState(task.getMonitorState());
			} else {
				task.setState(task.getFailedState());
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void stop(Context context) {
	}
}
