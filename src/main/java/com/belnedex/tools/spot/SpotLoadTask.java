package com.belnedex.tools.spot;

import android.content.Context;
import android.os.AsyncTask;

import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.util.async.DataReporter;

/**
 * Asks the ad service for the next spot ad and has the manager load its creative. Without
 * forceLoad an ad already loaded ahead is shown instead of asking.
 */
class SpotLoadTask extends AsyncTask<Void, Void, AdConfig> {

	final SpotManager manager;
	final Context context;
	final boolean forceLoad;
	final SpotDialogLinstener listener;

	SpotLoadTask(SpotManager manager, Context context, boolean forceLoad, SpotDialogLinstener listener) {
		this.manager = manager;
		this.context = context;
		this.forceLoad = forceLoad;
		this.listener = listener;
	}

	@Override
	protected AdConfig doInBackground(Void... params) {
		// Read off the main thread.
		AdConfig ready = manager.readyAd();
		// With forceLoad the ready ad is passed over for a fresh one from the service.
		if (!forceLoad && ready != null) {
			return ready;
		}
		return DataReporter.getSpotAd(context);
	}

	@Override
	protected void onPostExecute(AdConfig ad) {
		// No ad from the service means the show fails.
		if (ad == null) {
			if (listener != null) {
				listener.onShowFailed();
			}
			return;
		}
		// onPostExecute runs on the main thread.
		manager.loadCreative(ad, listener);
	}
}
