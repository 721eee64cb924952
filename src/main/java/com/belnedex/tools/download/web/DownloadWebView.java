/*
 * Loads a page with JavaScript on and its dialogs auto-accepted, then reports any file download
 * the page starts to the listener as a request carrying the size the WebView gives. run is a
 * watchdog for a separate thread: after 60 seconds it tells the listener the task finished if a
 * download started, or cancelled otherwise. The page loads only when reloadPage is called.
 */
package com.belnedex.tools.download.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.TaskListener;

@SuppressLint("setJavaScriptEnabled")
public class DownloadWebView extends WebView implements DownloadListener,
		Runnable {

	private String name = null;

	private TaskListener listener = null;

	private String url = null;

	private boolean downloadStarted = false;

	public DownloadWebView(Context context, TaskListener listener, String url,
			String name) {
		super(context);
		// Registering itself as download listener makes the WebView call onDownloadStart when the
		// page reaches a file to download.
		setDownloadListener(this);
		this.listener = listener;
		configureSettings();
		setWebChromeClient(new SilentWebChromeClient());
		setWebViewClient(new DefaultWebViewClient());
		this.url = url;
		this.name = name;
	}

	public void configureSettings() {
		try {
			// Enable javascript
			WebSettings setting = getSettings();
			setting.setJavaScriptEnabled(true);
			setting.setJavaScriptCanOpenWindowsAutomatically(false);
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} catch (Throwable ignore) {
		}
	}

	public void reloadPage() {
		loadUrl(url);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			if (listener != null) {
				DownloadRequest info = new UrlDownloadRequest(url, name,
						contentLength);
				// The request's name is replaced by the page URL after being built with name.
				info.setName(this.url);
				listener.onTaskSuccess(this, info, userAgent,
						contentDisposition, mimetype);
			}
		} catch (Throwable ignore) {
		}
		// Set even when the listener throws, so the watchdog still reports finished rather than
		// cancelled.
		downloadStarted = true;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(60000);
		} catch (Throwable ignore) {
		}

		try {
			if (listener != null) {
				if (downloadStarted) {
					listener.onTaskFinished(this);

				} else {
					DownloadRequest info = new UrlDownloadRequest(url, name);
					listener.onTaskCancelled(this, info);
				}
			}
		} catch (Throwable ignore) {
		}

	}
}
