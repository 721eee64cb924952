/* Stand-in for the SMS purchase SDK (billing service): its log. */
package mm.sms.purchasesdk.e;

import android.util.Log;

public class Logger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
