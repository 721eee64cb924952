/* Stand-in for the SMS purchase SDK (billing service): the context its screens are built from. */
package mm.sms.purchasesdk.e;

import android.content.Context;
import android.util.DisplayMetrics;

public class Config {
	public static int screenWidth;
	public static float density;
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context newContext) {
		context = newContext;
		DisplayMetrics metrics = newContext.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
	}
}
