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

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	public static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void loadsABitmapOnceAndAnswersFromTheCacheAfter() throws Exception {
		FileServer server = new FileServer();
		String url = server.put("/ad.png", png(12, 8), 1);
		AbstractBitmapLoader loader = new AbstractBitmapLoader(RuntimeEnvironment.getApplication(),
				new CacheDirectory(folder.getRoot())) {
		};
		final List<Bitmap> loaded = new ArrayList<Bitmap>();
		loader.addListener(new BitmapLoadListener() {
			@Override
			public void onLoadStarted(String url) {
			}

			@Override
			public void onBitmapLoaded(String url, Bitmap bitmap) {
				loaded.add(bitmap);
			}
		});

		assertNull(loader.loadBitmap(url));
		FileServer.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !loaded.isEmpty();
			}
		});
		assertEquals(12, loaded.get(0).getWidth());
		assertSame(loaded.get(0), loader.loadBitmap(url));
		assertEquals(Arrays.asList("GET /ad.png"), server.requests);
		server.stop();
	}
}
