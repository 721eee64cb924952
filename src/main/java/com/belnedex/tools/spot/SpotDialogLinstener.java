package com.belnedex.tools.spot;

/**
 * Hears whether a spot ad showed.
 */
public interface SpotDialogLinstener {
	/**
	 * onShowFailed also covers a missing ad and a creative that doesn't load.
	 */
	void onShowSuccess();

	void onShowFailed();
}
