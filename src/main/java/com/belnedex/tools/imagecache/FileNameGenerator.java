package com.belnedex.tools.imagecache;

/**
 * Generates cached file name for requested item.
 */
public interface FileNameGenerator {
	/**
	 * Returns the cached file name for the request; url is the caller's extra name hint and may be
	 * null.
	 */
	public String generateFileName(DownloadRequest request, String url);
	
}
