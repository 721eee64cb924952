/*
 * Checks the file a successful download thread produced. A missing target fails the task;
 * otherwise an unknown length is filled from the thread's byte count, and the file is reported
 * finished unless a validator rejects it, in which case it is deleted and the task fails.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;
import com.belnedex.tools.imagecache.CacheValidator;
import com.belnedex.tools.imagecache.DownloadRequest;

import java.io.File;

public class VerifyState extends DownloadState {
	public VerifyState(DownloadTask task) {
		super(task);
	}

	@Override
	public void start(Context context) {
		super.start(context);
		try {
			File targetFile = task.getTargetFile();
			if (targetFile != null && targetFile.exists()) {
				DownloadRequest info = task.getInfo();
				// The inner catch lets validation still run when filling the length fails.
				try {
					if (info.getFileLength() <= 0) {
						info.setFileLength(task.getThread()
								.getDownloadedBytes());
					}
				} catch (Throwable ignore) {

				}
				CacheValidator validator = task.getValidator();
				if (validator == null) {
					task.notifyFinished();
				} else {
					boolean result = validator.isFileValid(info, targetFile);
					if (result) {
						task.notifyFinished();
					} else {
						//noinspection ResultOfMethodCallIgnored
						targetFile.delete();
						task.setState(task.getFailedState());
					}

				}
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
