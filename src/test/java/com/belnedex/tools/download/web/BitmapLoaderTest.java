/*
 * Robolectric tests for a bitmap loader that fetches images over HTTP from a local FileServer,
 * caches them under a temporary folder and reports to listeners. Each test builds a loader with a
 * recording listener and asks it for a URL. It then pumps the main looper with
 * FileServer.idleUntil until the listener has heard something, and checks the bitmap or event and
 * the server's request log.
 */
package com.belnedex.tools.download.web;

import android.graphics.Bitmap;

import com.belnedex.tools.common.cache.CacheDirectory;
import com.belnedex.tools.imagecache.BitmapLoadListener;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
	/**
	 * A fresh temporary folder per test is the cache root, so a bitmap cached by one test cannot
	 * answer another test's request.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Encodes a blank ARGB image of the given size as PNG bytes; other tests reuse it to serve
	 * creatives whose decoded width they check, e.g. png(12, 8) decodes to a bitmap 12 pixels
	 * wide.
	 */
	public static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	/** Records what a loader tells its listeners. */
	private static class Heard implements BitmapLoadListener {
		final List<Bitmap> loaded = new ArrayList<Bitmap>();
		final List<String> events = new ArrayList<String>();

		@Override
		public void onLoadStarted(String url) {
			events.add("started");
		}

		@Override
		public void onBitmapLoaded(String url, Bitmap bitmap) {
			loaded.add(bitmap);
		}

		@Override
		public void onLoadCancelled(String url) {
			events.add("cancelled");
		}
	}

	private AbstractBitmapLoader loader(Heard heard) throws Exception {
		// The empty anonymous body only makes an instance; the loader keeps all of its inherited
		// behaviour and caches under the test's folder.
		AbstractBitmapLoader loader = new AbstractBitmapLoader(RuntimeEnvironment.getApplication(),
				new CacheDirectory(folder.getRoot())) {
		};
		loader.addListener(heard);
		return loader;
	}

	@Test
	public void loadsABitmapOnceAndAnswersFromTheCacheAfter() throws Exception {
		FileServer server = new FileServer();
		String url = server.put("/ad.png", png(12, 8), 1);
		final Heard heard = new Heard();
		AbstractBitmapLoader loader = loader(heard);

		// Nothing is cached yet, so the call returns null at once; the fetch goes on in the
		// background and the bitmap arrives later through onBitmapLoaded.
		assertNull(loader.loadBitmap(url));
		FileServer.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !heard.loaded.isEmpty();
			}
		});
		assertEquals(12, heard.loaded.get(0).getWidth());
		// The repeat call answers synchronously with the same Bitmap instance, and the log below
		// shows the server saw only one GET.
		assertSame(heard.loaded.get(0), loader.loadBitmap(url));
		assertEquals(Arrays.asList("GET /ad.png"), server.requests);
		server.stop();
	}

	@Test
	public void aLoadThatEndsWithoutABitmapIsCancelledForItsListeners() throws Exception {
		FileServer server = new FileServer();
		final Heard heard = new Heard();
		// The path was never put on the server, so it answers 404; the loader returns null now and
		// later ends with onLoadCancelled instead of onBitmapLoaded.
		assertNull(loader(heard).loadBitmap(server.url("/missing.png")));
		FileServer.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !heard.events.isEmpty();
			}
		});
		// Only "cancelled" is recorded, so no onLoadStarted was reported for this failed load.
		assertEquals(Arrays.asList("cancelled"), heard.events);
		assertTrue(heard.loaded.isEmpty());
		server.stop();
	}
}
