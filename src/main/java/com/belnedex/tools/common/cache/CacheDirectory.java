package com.belnedex.tools.common.cache;

import java.io.File;

/**
 * A folder the caller picks for cached files; it is created when a file is first asked for.
 */
public class CacheDirectory {
	private final File dir;

	public CacheDirectory(File dir) {
		this.dir = dir;
	}

	public File getFile(String name) {
		// Checked on every call, so a folder removed later is made again.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}
}
