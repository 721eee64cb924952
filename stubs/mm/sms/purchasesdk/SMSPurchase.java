/*
 * Stand-in for the SMS purchase SDK, a billing service that is not rebuilt here. It sends no SMS
 * and answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.sms.purchasesdk.e.Logger;
import mm.sms.purchasesdk.ui.ResultDialog;

public class SMSPurchase {
	private static SMSPurchase instance;
	private static boolean paid = false;
	private String appId;
	private String appKey;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** For tests only: whether the next orders answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/**
	 * Shows the result screen for the order over the activity; its confirm button reports the
	 * code to the listener's onBillingFinish.
	 */
	public void smsOrder(Activity activity, String payCode, final OnSMSPurchaseListener listener) {
		int code = paid ? PurchaseCode.ORDER_OK : PurchaseCode.NOT_PAID;
		Logger.log("SMSPurchase", "order " + payCode + " for app " + appId + ": " + getReason(code));
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		Handler callback = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				listener.onBillingFinish(msg.what, (HashMap) msg.obj);
			}
		};
		new ResultDialog(activity, new OrderInfo(), null, callback, code, result).show();
	}

	public static String getReason(int code) {
		return PurchaseCode.getReason(code);
	}
}
