/*
 * Publishes a cleanup event, which the UI side turns into a cancel notice to DownloadDispatcher;
 * no state follows, so the task's chain ends here.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;

public class FailedState extends DownloadState {

	public FailedState(DownloadTask task) {
		super(task);
	}

	@Override
	public void start(Context context) {
		super.start(context);
		try {
			task.notifyCleanup();
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void stop(Context context) {

	}
}
