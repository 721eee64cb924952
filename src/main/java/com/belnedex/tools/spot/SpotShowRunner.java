/*
 * Holds a position, an ad key and a listener, and calls SpotManager.showSpot with them only when
 * run() is invoked, on whichever thread runs it.
 */
package com.belnedex.tools.spot;

class SpotShowRunner implements Runnable {

	final SpotManager manager;
	final int position;
	final String adKey;
	final SpotDialogLinstener listener;

	SpotShowRunner(SpotManager manager, int position, String adKey,
			SpotDialogLinstener listener) {
		this.manager = manager;
		this.position = position;
		this.adKey = adKey;
		this.listener = listener;
	}

	@Override
	public void run() {
		manager.showSpot(position, adKey, listener);
		
	}

}
