/*
 * Describes one download: its trimmed URL, an MD5 hash of that URL used for cache file names, an
 * optional lowercased tag and an expected file length. Equality and hashing use only the hash code
 * of that URL hash. Requests for the same URL are therefore equal whatever their tag or name.
 */
package com.belnedex.tools.imagecache;

import java.util.Locale;

import com.belnedex.tools.codec.HashUtil;

public class DownloadRequest {
	private String url;
	private String name;
	private String hash;
	private String nameHash;
	private String tag;
	private long fileLength = 0;
	
	private int hashValue;
	
	private boolean valid = false;
	
	protected DownloadRequest(String url) {
		if( url == null ){
			valid = false;
		} else {
			String s = url.trim();
			// A null or blank URL leaves url and hash null and the request invalid, with hashValue
			// left at 0.
			if( s.length() <= 0 ){
				valid = false;
			} else {
				this.url = s;
				this.hash = HashUtil.md5String(this.url);
				this.name = this.url;
				this.nameHash = hash;
				this.hashValue = hash.hashCode();
				
				valid = true;
			}
		}
	}
	
	protected DownloadRequest(String url, String tag) {
		this(url);
		setTag(tag);
	}
	
	protected DownloadRequest(String url, String tag, long fileLength) {
		this(url, tag);
		setFileLength(fileLength);
	}
	
	public String getHash(){
		return hash;
	}
	
	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
	
	protected void setTag( String tag ){
		try {
			if( tag != null ){
				// A null or blank tag leaves any earlier tag unchanged.
				String s = tag.trim().toLowerCase(Locale.getDefault());
				if( s.length() > 0 ){
					this.tag = s;
				}
			}
		} catch( Throwable e ){
			
		}
	}
	
	public String getUrl(){
		return url;
	}
	
	public void setName( String name ){
		try {
			if( name != null ){
				String s = name.trim();
				if( s.length() > 0 ){
					// Changes name and nameHash only; hash and identity stay tied to the URL.
					String h = HashUtil.md5String(s);
					this.name = s;
					this.nameHash = h;
				}
			}
		} catch( Throwable e ){
			
		}
		
	}
	
	public boolean isValid(){
		return valid;
	}
	
	public long getFileLength() {
		return fileLength;
	}
	
	public String getTag() {
		return tag;
	}
	
	@Override
	public boolean equals(Object o) {
		return (o != null) && (o.hashCode() == this.hashCode());
	}
	
	public String getName(){
		return name;
	}
	
	@Override
	public int hashCode() {
		return hashValue;
	}
}
