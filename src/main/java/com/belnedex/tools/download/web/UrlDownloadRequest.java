/*
 * Concrete request type whose constructors are package-private, so only code in this package
 * creates it directly.
 */
package com.belnedex.tools.download.web;

import com.belnedex.tools.imagecache.DownloadRequest;

public class UrlDownloadRequest extends DownloadRequest {

	UrlDownloadRequest(String url) {
		super(url);
	}

	UrlDownloadRequest(String url, String tag) {
		super(url, tag);
	}

	UrlDownloadRequest(String url, String tag, long fileLength) {
		super(url, tag, fileLength);
	}

}
