/* Stand-in for the SMS purchase SDK (billing service): the listener that hears an order's outcome. */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
