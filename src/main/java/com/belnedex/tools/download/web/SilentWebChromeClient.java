package com.belnedex.tools.download.web;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Returning true marks each alert, prompt or confirm as handled, so no dialog is shown; each is
 * answered as if accepted, so the page's script goes on to the file link.
 */
public class SilentWebChromeClient extends WebChromeClient {
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		result.confirm(defaultValue);
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		result.confirm();
		return true;
	}
}
