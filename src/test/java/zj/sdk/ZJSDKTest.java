/*
 * Checks ZJSDK's by-name resource lookup and Util's file helpers under Robolectric: strings
 * resolved against the app's resources, assets read as text or null, files read as raw bytes, and
 * which paths count as symbolic.
 */
package zj.sdk;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltetix.fantashooting.R;

import zj.sdk.charge.Util;

@RunWith(RobolectricTestRunner.class)
public class ZJSDKTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void looksUpResourcesByName() {
		Application app = RuntimeEnvironment.getApplication();
		// initialize must run before the lookups, which resolve names against the given
		// application; an unknown name gives 0 rather than an exception.
		ZJSDK.initialize(app);
		assertEquals(app.getString(R.string.app_name), ZJSDK.getString("app_name"));
		assertEquals(0, ZJSDK.getImgId("no_such_image"));
	}

	@Test
	public void readsAssetsAndFiles() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(Util.readFile(app, "xfeeId.xml").contains("<APPID>300000000001</APPID>"));
		// An asset that is absent gives null instead of throwing.
		assertNull(Util.readFile(app, "dx_xfeeId.xml"));

		File file = folder.newFile("data.bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		assertArrayEquals(new byte[] { 1, 2, 3 }, Util.readWholeFile(file.getPath()));
	}

	@Test
	public void aPathWithDotSegmentsCountsAsSymbolic() throws Exception {
		File file = folder.newFile("plain");
		// getCanonicalFile removes dot segments, so this path counts as not symbolic, while the
		// same file reached through ./ counts as symbolic.
		assertFalse(Util.isSymblic(file.getCanonicalFile()));
		assertTrue(Util.isSymblic(new File(folder.getRoot(), "./plain")));
	}
}
