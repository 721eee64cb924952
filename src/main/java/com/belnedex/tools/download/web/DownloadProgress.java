/*
 * Payload passed through publishProgress; kind selects the dispatcher callback.
 */
package com.belnedex.tools.download.web;

public class DownloadProgress {

	int percent = 0;
	long speed = 0;
	long downloaded = 0;
	long total = 0;
	int kind = -1;
}
