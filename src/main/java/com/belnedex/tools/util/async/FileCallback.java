package com.belnedex.tools.util.async;

import java.io.File;

/**
 * Hears that a file finished loading.
 */
public interface FileCallback {
	void onFileLoaded(File file);
}
