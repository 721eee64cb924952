/*
 * Polls this task's download thread every 1.5 seconds, publishing its byte counts as progress
 * until the thread ends. Success leads to VerifyState; a missing thread, or one that stopped
 * without success, leads to FailedState. The next state is set only after the loop exits.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.download.web.DownloadTask;
import com.belnedex.tools.download.web.DownloadThread;

public class MonitorState extends DownloadState {
	private long lastDownloaded = 0;
	private volatile boolean running = false;

	public MonitorState(DownloadTask task) {
		super(task);
	}

	@Override
	public void start(Context context) {
		super.start(context);
		try {
			running = true;
			DownloadState state = null;
			while (running) {
				try {
					DownloadThread thread = task.getThread();
					if (thread == null) {
						stop(context);
						state = task.getFailedState();
						break;
					}
					// Success is checked before isRunning, so a thread that finished successfully
					// reaches VerifyState even though it no longer runs.
					if (thread.isSuccess()) {
						running = false;
						state = task.getVerifyState();
						break;
					}
					if (!thread.isRunning()) {
						running = false;
						state = task.getFailedState();
						break;
					}


					long downloaded = thread.getDownloadedBytes();
					long total = thread.getTotalBytes();
					int percent = 0;
					if (total > 0) {
						// Example: 512 of 2048 bytes gives 25 percent; an unknown total (zero or
						// below) reports 0.
						percent = (int) (downloaded * 100 / total);
					}
					long speed = 0;
					speed = ((downloaded - lastDownloaded) * 1000) / 1500;
					lastDownloaded = downloaded;
					task.publishDownloadProgress(percent, speed, downloaded,
							total);
				} catch (Throwable ignored) {
				}
				try {
					Thread.sleep(1500);
				} catch (Throwable ignore) {

				}
			}
			if (state != null) {
				task.setState(state);
			}
		} catch (Throwable ignore) {
		}

	}

	@Override
	public void stop(Context context) {
		running = false;
	}
}
