/*
 * When run, this Runnable calls the static SpotManager.refreshSpot with the held manager's
 * context.
 */
package com.belnedex.tools.spot;

class SpotRefreshRunner implements Runnable {

	final SpotManager manager;

	SpotRefreshRunner(SpotManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		SpotManager.refreshSpot(manager.context);
		
	}

}
