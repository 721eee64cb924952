/*
 * When run, this Runnable creates and executes a new SpotLoadTask from the manager, the manager's
 * context and the stored force-load flag and listener.
 */
package com.belnedex.tools.spot;

class SpotLoadStarter implements Runnable {

	final SpotManager manager;
	final boolean forceLoad;
	final SpotDialogLinstener listener;

	SpotLoadStarter(SpotManager manager, boolean forceLoad, SpotDialogLinstener listener) {
		this.manager = manager;
		this.forceLoad = forceLoad;
		this.listener = listener;
	}

	@Override
	public void run() {
		new SpotLoadTask(manager, manager.context, forceLoad, listener).execute();
	}

}
