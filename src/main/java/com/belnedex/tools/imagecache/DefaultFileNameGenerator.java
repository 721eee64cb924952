/*
 * Lazily created singleton that names cache files by the request's MD5 hash and ignores the url
 * hint; a null request yields null.
 */
package com.belnedex.tools.imagecache;

public class DefaultFileNameGenerator extends BaseFileNameGenerator {
	
	private static DefaultFileNameGenerator instance;
	
	public static synchronized DefaultFileNameGenerator getInstance(){
		if( instance == null ){
			instance = new DefaultFileNameGenerator();
		}
		
		return instance;
	}
	
	@Override
	public String generateFileName( DownloadRequest request, String url ) {
		String result = null;
		try {
			result = request.getHash();
		} catch( Throwable e ){
			
		}

		return result;
	}

}
