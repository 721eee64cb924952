/* Stand-in for the SMS purchase SDK (billing service): its art from the assets, and its sizes. */
package mm.sms.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
	public static int panelHeight = 240;
	public static int panelTopMargin = 20;
	public static int tipTextSize = 14;

	/** The bitmap at the asset path, or null when it can't be read. */
	public static Bitmap loadBitmap(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
