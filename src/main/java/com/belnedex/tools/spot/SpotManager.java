/*
 * Loads and shows spot ads around one shared state: the current ad, its decoded creative, and a
 * waiting bitmap or file callback. showSpotAds posts a load starter to the main thread;
 * refreshSpot runs one at once with forceLoad and no listener. SpotLoadTask asks readyAd, or the
 * ad service, for an ad and hands it to loadCreative. loadCreative picks the bitmap loader or the
 * file download by the URL's MIME type. A finished load fires the waiting callback once, and
 * onResourceReady posts a show for a listener. showSpot builds the dialog, records shows and
 * clicks in shared preferences, and posts a refresh when the dialog is dismissed.
 */
package com.belnedex.tools.spot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.codec.Base64;
import com.belnedex.tools.common.cache.CacheDirectory;
import com.belnedex.tools.download.web.AbstractBitmapLoader;
import com.belnedex.tools.download.web.AbstractFileHandler;
import com.belnedex.tools.imagecache.BitmapLoadListener;
import com.belnedex.tools.imagecache.DefaultFileNameGenerator;
import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.FileNameGenerator;
import com.belnedex.tools.util.async.BitmapCallback;
import com.belnedex.tools.util.async.FileCallback;

import java.io.File;

/**
 * Shows spot ads: an ad the ad service holds, its creative loaded through the SDK's loaders and
 * shown in a dialog with a close button. Each show and click is recorded and reported; closing
 * loads the next ad ahead.
 */
public class SpotManager {
	/**
	 * Replaced by getInstance whenever a different context asks, which drops any loaded ad and
	 * creative.
	 */
	private static SpotManager instance;

	final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final CacheDirectory cache;
	private AbstractBitmapLoader bitmapLoader;
	private AbstractFileHandler fileHandler;
	/**
	 * Callbacks waiting for a bitmap or a file. Each is cleared before it fires, so it fires at
	 * most once; a non-null one means a caller still waits for the creative.
	 */
	private SpotBitmapCallback pendingBitmap;
	private SpotFileCallback pendingFile;
	/**
	 * The ad being loaded or shown, and its decoded creative; a null creative means the ad is not
	 * ready.
	 */
	private AdConfig ad;
	private Bitmap creative;

	private SpotManager(Context context) {
		this.context = context;
		this.cache = new CacheDirectory(new File(context.getCacheDir(), "spot"));
	}

	/**
	 * The manager showing its ads over the given context.
	 */
	public static synchronized SpotManager getInstance(Context context) {
		// Compares by identity, so the same Activity reuses the instance while any other context
		// starts fresh.
		if (instance == null || instance.context != context) {
			instance = new SpotManager(context);
		}
		return instance;
	}

	/**
	 * Shows a spot ad; the listener hears whether it showed.
	 */
	public void showSpotAds(SpotDialogLinstener listener) {
		// Posted to the main thread, so loading starts after the current message; forceLoad false
		// lets a ready ad be reused.
		handler.post(new SpotLoadStarter(this, false, listener));
	}

	/**
	 * Loads the next spot ad ahead, to show on the next call.
	 */
	public static void refreshSpot(Context context) {
		// Runs on the caller's thread with forceLoad and no listener, so a creative is fetched but
		// nothing is shown.
		new SpotLoadStarter(getInstance(context), true, null).run();
	}

	/** The ad whose creative is loaded, or null. */
	AdConfig readyAd() {
		return creative != null ? ad : null;
	}

	void loadCreative(final AdConfig next, SpotDialogLinstener listener) {
		// If it is the same ad object and its creative is already decoded, the ad is shown
		// straight away without reloading.
		if (next == ad && creative != null) {
			onResourceReady(listener);
			return;
		}
		ad = next;
		// Cleared first so readyAd reports no ready ad while the new creative loads.
		creative = null;
		String url = next.getCreativeUrl();
		// The loader is picked from the URL's extension. A URL ending in banner.png maps to
		// image/png and goes to the bitmap loader. A URL with no known extension gives a null type
		// and goes to the file download, whose file is later decoded as a bitmap.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		try {
			if (type != null && type.startsWith("image/")) {
				pendingBitmap = new SpotBitmapCallback(this, listener);
				// This may return a cached bitmap at once; otherwise the listener added in
				// bitmapLoader delivers it later.
				Bitmap cached = bitmapLoader().loadBitmap(url);
				if (cached != null) {
					creativeLoaded(cached);
				}
			} else {
				pendingFile = new SpotFileCallback(this, listener);
				fileHandler().download(url);
			}
		} catch (Throwable e) {
			// Any error while starting either load counts as a failure for a waiting show.
			creativeFailed(listener);
		}
	}

	private void creativeLoaded(Bitmap bitmap) {
		creative = bitmap;
		// Taken and cleared before the call, so a second load event for the same URL only updates
		// creative.
		BitmapCallback callback = pendingBitmap;
		pendingBitmap = null;
		if (callback != null) {
			callback.onBitmapLoaded(bitmap);
		}
	}

	/** The creative failed to load: a show waiting for it fails; a load ahead stays silent. */
	private void creativeFailed(SpotDialogLinstener listener) {
		pendingBitmap = null;
		pendingFile = null;
		if (listener != null) {
			listener.onShowFailed();
		}
	}

	private AbstractBitmapLoader bitmapLoader() throws Exception {
		if (bitmapLoader == null) {
			// Built once, on the first image creative, and reused by later loads; it caches into
			// the spot folder.
			bitmapLoader = new AbstractBitmapLoader(context, cache) {
			};
			bitmapLoader.addListener(new BitmapLoadListener() {
				@Override
				public void onLoadStarted(String url) {
				}

				@Override
				public void onLoadCancelled(String url) {
					// A cancel is reported as a failure only when it is for the current ad's URL
					// and a show is still waiting.
					if (pendingBitmap != null && ad != null && url.equals(ad.getCreativeUrl())) {
						creativeFailed(pendingBitmap.listener);
					}
				}

				@Override
				public void onBitmapLoaded(String url, Bitmap bitmap) {
					// Loads for an earlier ad's URL are ignored, so a late bitmap cannot replace
					// the current creative.
					if (ad != null && url.equals(ad.getCreativeUrl())) {
						creativeLoaded(bitmap);
					}
				}
			});
		}
		return bitmapLoader;
	}

	private AbstractFileHandler fileHandler() {
		if (fileHandler == null) {
			fileHandler = new AbstractFileHandler(context) {
				@Override
				protected CacheDirectory getCacheDirectory(DownloadRequest request) {
					return cache;
				}

				@Override
				protected FileNameGenerator getNameGenerator() {
					return DefaultFileNameGenerator.getInstance();
				}

				@Override
				protected void onFileDownloaded(DownloadRequest request, File file) {
					// The downloaded file is decoded as a bitmap, and the waiting callback fires
					// only when that decode succeeds.
					creative = BitmapFactory.decodeFile(file.getPath());
					FileCallback callback = pendingFile;
					pendingFile = null;
					if (callback != null && creative != null) {
						callback.onFileLoaded(file);
					}
				}

				@Override
				protected void onFileStart(DownloadRequest request) {
				}

				@Override
				protected void onFileFailed(DownloadRequest request, File invalidFile) {
					// A failed download is handled the same as a cancel.
					onFileCancel(request);
				}

				@Override
				protected void onFileCancel(DownloadRequest request) {
					if (pendingFile != null) {
						creativeFailed(pendingFile.listener);
					}
				}
			};
		}
		return fileHandler;
	}

	/**
	 * The creative is ready: shows it for the listener. A load ahead has no listener and shows
	 * nothing.
	 */
	void onResourceReady(SpotDialogLinstener listener) {
		if (listener != null) {
			// The position and action id are read now, from the ad whose creative is loaded.
			handler.post(new SpotShowRunner(this, ad.getPosition(), ad.getActionId(), listener));
		}
	}

	void showSpot(final int position, final String adKey, SpotDialogLinstener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout layout = new FrameLayout(context);
		ImageView image = new ImageView(context);
		// Shows the creative decoded for the current ad.
		image.setImageBitmap(creative);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click adds a record under CLKDATA before ClearClickDataTask starts.
				record("CLKDATA", adKey, position);
				new ClearClickDataTask(context).start();
			}
		});
		layout.addView(image);
		ImageView close = new ImageView(context);
		// The close button's image comes from embedded base64 PNG data.
		byte[] png = Base64.decodeString(SpotImages.primaryImage());
		close.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Posted so the next ad is loaded ahead after the dialog has gone.
				handler.post(new SpotRefreshRunner(SpotManager.this));
			}
		});
		dialog.show();
		// Called right after show; onResourceReady posts a show only for a non-null listener.
		listener.onShowSuccess();
		record("SHOWDATA", adKey, position);
		new ClearShowDataTask(context).start();
	}

	/** Keeps one record of a show or click until its report is accepted. */
	private void record(String prefs, String adKey, int position) {
		long now = System.currentTimeMillis();
		// The key is the ad key, an @ and the time; the value is the key, position and time joined
		// by commas. For ad key a1 at position 2 and time 1000, the key is a1@1000 and the value
		// a1,2,1000. Two records for one ad in the same millisecond share a key, and commit writes
		// to disk before returning.
		context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
				.putString(adKey + "@" + now, adKey + "," + position + "," + now).commit();
	}
}
