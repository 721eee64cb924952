/*
 * Stand-in for the telecom SMS payment SDK, a billing service that is not rebuilt here. It sends
 * no SMS and answers unpaid through payFailed; only a test's own call to setPaid(true) makes it
 * answer paySuccess.
 */
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
	public static final int NOT_PAID = -1;
	private static boolean paid = false;

	/** For tests only: whether the next payments answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, String payCode, int cpId, EgamePayListener listener) {
		Log.d("EgamePay", "pay " + payCode + " for cp " + cpId);
		if (paid) {
			listener.paySuccess(payCode);
		} else {
			listener.payFailed(payCode, NOT_PAID);
		}
	}
}
