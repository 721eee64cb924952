/*
 * Reached when the request is invalid or a file path is missing; publishes the same cleanup event
 * as FailedState and ends the state chain.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;

public class ResetState extends DownloadState {
	public ResetState(DownloadTask task) {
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
