package com.belnedex.tools.util.async;

/**
 * Work that runs off the main thread once started.
 */
public abstract class BackgroundTask implements Runnable {

	/**
	 * Each call starts a new thread, so starting twice runs the work twice.
	 */
	public void start() {
		new Thread(this).start();
	}
}
