/*
 * When a file finishes loading, calls SpotManager.onResourceReady with the stored listener. It
 * ignores the File argument, as SpotBitmapCallback ignores its bitmap.
 */
package com.belnedex.tools.spot;

import com.belnedex.tools.util.async.FileCallback;

import java.io.File;

class SpotFileCallback implements FileCallback {

	final SpotManager manager;
	final SpotDialogLinstener listener;

	SpotFileCallback(SpotManager manager, SpotDialogLinstener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onFileLoaded(File file) {
		manager.onResourceReady(this.listener);
	}

}
