/*
 * First state of every task: an invalid or missing request, or a missing target or temp path,
 * resets the task; otherwise an existing target goes straight to FinishState for checking and
 * anything else to InitialState.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;
import com.belnedex.tools.imagecache.DownloadRequest;

import java.io.File;

public class PrepareState extends DownloadState {

	public PrepareState(DownloadTask task) {
		super(task);
	}

	@Override
	public void start(Context context) {
		super.start(context);
		try {
			DownloadRequest info = task.getInfo();
			if (info != null && info.isValid()) {
				File targetFile = task.getTargetFile();
				File tempFile = task.getTempFile();
				if (targetFile != null && tempFile != null) {
					if (targetFile.exists()) {
						task.setState(task.getFinishState());
					} else {
						task.setState(task.getInitialState());
					}
				} else {
					task.setState(task.getResetState());
				}
			} else {
				task.setState(task.getResetState());
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void stop(Context context) {

	}
}
