/*
 * Robolectric tests for a file download handler and the WebView task that hands page downloads to
 * it. Each test serves a 40000-byte patterned payload from a FileServer and builds an ApkHandler
 * that stores into a temporary folder and writes its own hooks into events. A DownloadListener2
 * records pending, complete and cancel there too, with progress in its own list. The test starts a
 * download and pumps the main looper until enough events arrive. The cases cover event order, the
 * saved bytes, the cache file name, a second download answered from disk, resuming from a ".ymtf"
 * partial file, watching a temp file another writer fills, a digest mismatch and a 404.
 */
package com.belnedex.tools.download.web;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.belnedex.tools.codec.HashUtil;
import com.belnedex.tools.common.cache.CacheDirectory;
import com.belnedex.tools.imagecache.DefaultFileNameGenerator;
import com.belnedex.tools.imagecache.DownloadListener2;
import com.belnedex.tools.imagecache.DownloadRequest;
import com.belnedex.tools.imagecache.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import zj.sdk.charge.Util;

@RunWith(RobolectricTestRunner.class)
public class FileHandlerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private FileServer server;
	/**
	 * Filled in serve() before each test; its length, 40000, is the total every progress and Range
	 * check is measured against.
	 */
	private final byte[] apk = new byte[40000];
	/**
	 * Wrapped by Collections.synchronizedList so each add() from a callback and each size() polled
	 * by awaitEvents is synchronized.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Each entry is {percent, downloadedBytes, totalBytes}, in that order.
	 */
	private final List<long[]> progress = new ArrayList<long[]>();
	/**
	 * Set by onComplete; tests read it only after awaitEvents has seen "complete".
	 */
	private File downloaded;

	/** An app's handler: files go to one cache folder and every event is written down. */
	class ApkHandler extends AbstractFileHandler {
		/**
		 * One CacheDirectory serves every request, so tests can predict the target as
		 * cache.getFile of the URL's MD5 string.
		 */
		final CacheDirectory cache = new CacheDirectory(folder.getRoot());

		ApkHandler(Context context) {
			super(context);
		}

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
			events.add("downloaded");
		}

		@Override
		protected void onFileStart(DownloadRequest request) {
		}

		@Override
		protected void onFileFailed(DownloadRequest request, File invalidFile) {
			events.add("failed");
		}

		@Override
		protected void onFileCancel(DownloadRequest request) {
		}
	}

	@Before
	public void serve() throws Exception {
		// The (byte)(i * 31) pattern is not constant, so missing or shifted bytes fail
		// assertArrayEquals; e.g. i = 9 gives 279, which wraps to 23.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		server = new FileServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private ApkHandler handler() {
		ApkHandler handler = new ApkHandler(RuntimeEnvironment.getApplication());
		handler.addListener(new DownloadListener2() {
			@Override
			public void onPending(DownloadRequest request) {
				events.add("pending");
			}

			@Override
			public void onProgress(DownloadRequest request, long downloadedBytes, long totalBytes, int percent, long speedRate) {
				progress.add(new long[] { percent, downloadedBytes, totalBytes });
			}

			@Override
			public void onComplete(DownloadRequest request, File result) {
				events.add("complete");
				downloaded = result;
			}

			@Override
			public void onCancel(DownloadRequest request) {
				events.add("cancel");
			}
		});
		return handler;
	}

	/**
	 * Waits until at least count events are recorded; after 30 s idleUntil throws an
	 * AssertionError.
	 */
	private void awaitEvents(final int count) throws Exception {
		FileServer.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.size() >= count;
			}
		});
	}

	@Test
	public void downloadsAnApkWithProgressAndAnswersTheNextCallFromTheFile() throws Exception {
		// Four pieces send 10000 bytes each, 700 ms apart, so several progress reports arrive
		// before the end.
		String url = server.put("/game.apk", apk, 4);
		ApkHandler handler = handler();
		assertTrue(handler.download(url));
		awaitEvents(3);

		// The handler's own hook ("downloaded") comes before the listener's "complete".
		assertEquals(Arrays.asList("pending", "downloaded", "complete"), events);
		assertArrayEquals(apk, Util.readWholeFile(downloaded.getPath()));
		assertEquals(handler.cache.getFile(HashUtil.md5String(url)), downloaded);
		long[] first = progress.get(0);
		long[] last = progress.get(progress.size() - 1);
		assertTrue(first[0] < last[0]);
		assertEquals(apk.length, last[2]);
		// The last report's percent equals downloaded * 100 / total; at the end that is 40000 *
		// 100 / 40000 = 100.
		assertEquals(last[0], last[1] * 100 / last[2]);

		// The second download of the same URL finds the file on disk: there is no "pending", and
		// the server sees only a HEAD after the first GET.
		events.clear();
		assertTrue(handler.download(url));
		awaitEvents(2);
		assertEquals(Arrays.asList("downloaded", "complete"), events);
		assertEquals(Arrays.asList("GET /game.apk", "HEAD /game.apk"), server.requests);
	}

	@Test
	public void aPageThatStartsADownloadHandsItToTheHandler() throws Exception {
		String url = server.put("/from-page.apk", apk, 1);
		ApkHandler handler = handler();
		String page = server.url("/offer?id=1");
		assertTrue(handler.shouldUseTask(page));
		// The task is a WebView, which is why shadowOf can read the URL that reloadPage loaded.
		DownloadWebView task = new DownloadWebView(RuntimeEnvironment.getApplication(), handler, page, null);
		task.reloadPage();
		assertEquals(page, shadowOf(task).getLastLoadedUrl());
		// The page's dialogs are answered at once, so its script goes on to the file link.
		final List<Object> answers = new ArrayList<Object>();
		// Stores each confirmed result: the boolean for alerts and confirms, the prompt's string
		// for prompts.
		JsResult.ResultReceiver receiver = new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
				answers.add(result instanceof JsPromptResult ? ((JsPromptResult) result).getStringResult() : result.getResult());
			}
		};
		WebChromeClient client = shadowOf(task).getWebChromeClient();
		assertTrue(client.onJsAlert(task, page, "hi", new JsResult(receiver)));
		assertTrue(client.onJsConfirm(task, page, "go?", new JsResult(receiver)));
		assertTrue(client.onJsPrompt(task, page, "name?", "me", new JsPromptResult(receiver)));
		// The alert and confirm are confirmed and the prompt is answered with its default value
		// "me".
		assertEquals(Arrays.asList(true, true, "me"), answers);

		// Plays the page starting a download of the file URL with the package mime type; the task
		// passes it on to the handler, which then runs a normal download.
		task.onDownloadStart(url, "agent", null, "application/vnd.android.package-archive", apk.length);
		awaitEvents(3);
		assertEquals(Arrays.asList("pending", "downloaded", "complete"), events);
		assertArrayEquals(apk, Util.readWholeFile(downloaded.getPath()));
	}

	@Test
	public void resumesFromAPartialFile() throws Exception {
		String url = server.put("/resume.apk", apk, 1);
		ApkHandler handler = handler();
		// The partial file is the target path plus ".ymtf".
		File partial = new File(handler.cache.getFile(HashUtil.md5String(url)).getPath() + ".ymtf");
		FileOutputStream out = new FileOutputStream(partial);
		out.write(apk, 0, 10000);
		out.close();
		// Backdating by 60000 ms is the only setup difference from the next test, where a fresh
		// temp file is watched instead of resumed.
		partial.setLastModified(System.currentTimeMillis() - 60000);

		handler.download(url);
		awaitEvents(3);
		assertEquals("complete", events.get(2));
		// The resume sends a Range of bytes=10000-, which the server answers with 206 and the
		// remaining 30000 bytes.
		assertEquals(Arrays.asList("GET /resume.apk bytes=10000-"), server.requests);
		assertArrayEquals(apk, Util.readWholeFile(downloaded.getPath()));
	}

	@Test
	public void watchesATempFileThatAnotherWriterFills() throws Exception {
		String url = server.put("/shared.apk", apk, 1);
		ApkHandler handler = handler();
		File target = handler.cache.getFile(HashUtil.md5String(url));
		FileOutputStream out = new FileOutputStream(target.getPath() + ".ymtf");
		out.write(apk, 0, 10000);
		out.close();

		handler.download(url);
		FileServer.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !progress.isEmpty();
			}
		});
		// The first report is percent 0, 10000 bytes already on disk and a total of 0.
		assertArrayEquals(new long[] { 0, 10000, 0 }, progress.get(0));

		// Writing the complete target file ends the watch: the handler reports "downloaded" and
		// "complete" with no "pending", and the server saw only a HEAD.
		out = new FileOutputStream(target);
		out.write(apk);
		out.close();
		awaitEvents(2);
		assertEquals(Arrays.asList("downloaded", "complete"), events);
		assertEquals(Arrays.asList("HEAD /shared.apk"), server.requests);
	}

	@Test
	public void aFileWhoseDigestDoesNotMatchFails() throws Exception {
		String url = server.put("/tagged.apk", apk, 1);
		ApkHandler handler = handler();
		// The second argument is an expected digest that the served bytes do not have.
		handler.download(url, "0123456789abcdef0123456789abcdef");
		awaitEvents(2);
		// The mismatch ends in the listener's "cancel", without the handler's "failed" hook, and
		// no file is left at the target.
		assertEquals(Arrays.asList("pending", "cancel"), events);
		assertFalse(handler.cache.getFile(HashUtil.md5String(url)).exists());
	}

	@Test
	public void aMissingFileEndsInCancel() throws Exception {
		ApkHandler handler = handler();
		handler.download(server.url("/missing.apk"));
		awaitEvents(2);
		assertEquals(Arrays.asList("pending", "cancel"), events);
		// A 404 ends in "cancel" after a single GET, with no retry.
		assertEquals(Arrays.asList("GET /missing.apk"), server.requests);
	}
}
