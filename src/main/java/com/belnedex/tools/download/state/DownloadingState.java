/*
 * Watches a recently written temp file rather than starting a thread of its own, polling every 1.5
 * seconds and publishing progress from the file's growth. It moves to FinishState once the target
 * exists, or to ConnectState once the temp file is gone or unwritten for 16 seconds.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.common.http.ContentLengthFetcher;
import com.belnedex.tools.download.web.DownloadTask;

import java.io.File;

public class DownloadingState extends DownloadState {

	private long lastLength = 0;
	private volatile boolean running = false;
	private long deadline = 0;
	private int retryCount = 0;

	public DownloadingState(DownloadTask task) {
		super(task);
	}

	@Override
	public void start(Context context) {
		super.start(context);
		try {
			running = true;
			DownloadState state = null;
			File tempFile = task.getTempFile();
			File targetFile = task.getTargetFile();

			if (tempFile.exists()) {
				// Delays any content-length refetch until 16 seconds after this start.
				deadline = System.currentTimeMillis() + 16 * 1000;
			}

			while (running) {
				try {
					if (targetFile.exists()) {
						state = task.getFinishState();
						break;
					}
					if (!tempFile.exists()) {
						state = task.getConnectState();
						break;
					}
					if (!task.isTempFileFresh()) {
						state = task.getConnectState();
						break;
					}

					long total = task.getInfo().getFileLength();
					long now = System.currentTimeMillis();
					// An unknown length (zero or below) is refetched from the server at most 3
					// times over the state's life, each only after the deadline.
					if (total <= 0 && retryCount < 3 && now > deadline) {
						total = ContentLengthFetcher.getContentLength(context, task.getInfo()
								.getUrl());
						task.getInfo().setFileLength(total);
						retryCount++;
					}

					long downloaded = tempFile.length();
					long speed = 0;
					int percent = 0;
					if (total > 0) {
						percent = (int) (downloaded * 100 / total);
					}
					// Growth over one 1.5 s poll as bytes per second: 300000 new bytes gives
					// 300000*1000/1500 = 200000.
					speed = ((downloaded - lastLength) * 1000) / 1500;
					lastLength = downloaded;
					task.publishDownloadProgress(percent, speed, downloaded,
							total);
				} catch (Throwable ignored) {
				}
				try {
					Thread.sleep(1500);
				} catch (Throwable ignore) {

				}
			}

			// A stop from outside leaves state null, so no transition follows.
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
