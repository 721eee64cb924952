package com.belnedex.tools.imagecache;

import java.io.File;

/**
 * Validates downloaded cache files.
 */
public interface CacheValidator {
	/**
	 * Checks whether the downloaded cache file matches
	 * the requested content.
	 * 
	 * @param request Request the file was downloaded for
	 * @param file Downloaded cache file
	 * @return whether the downloaded cache file is valid
	 */
	public boolean isFileValid( DownloadRequest request, File file );
	
	/**
	 * Checks whether files of the request cannot be verified.
	 * 
	 * @param request Request that is to be verified
	 * @return true if the request cannot be verified
	 */
	public boolean isUnverifiable( DownloadRequest request );
}
