/*
 * Checks that ResultDialog picks its layout by result code. Each case builds a real dialog over a
 * Robolectric activity, shows it, and reads back its visible texts through ResultScreen.
 */
package mm.sms.purchasesdk.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mm.sms.purchasesdk.OrderInfo;
import mm.sms.purchasesdk.PurchaseCode;
import zj.sdk.charge.ResultScreen;

@RunWith(RobolectricTestRunner.class)
public class ResultDialogTest {

	private List<String> show(int code) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The fourth argument is the callback handler, which only the confirm button uses; these
		// tests never press it, so null is enough.
		ResultDialog dialog = new ResultDialog(activity, new OrderInfo(), null, null, code, new HashMap());
		dialog.show();
		return ResultScreen.texts(dialog);
	}

	@Test
	public void bothSuccessCodesShowTheSuccessLayoutWithItsTip() {
		for (int code : new int[] { PurchaseCode.ORDER_OK, PurchaseCode.ORDER_SENT }) {
			List<String> texts = show(code);
			assertTrue(texts.contains("支付请求发送成功"));
			assertTrue(texts.contains(PurchaseCode.getReason(code)));
			// The tip is matched against the joined texts, so it may sit inside a longer line
			// rather than stand as a text of its own.
			assertTrue(texts.toString().contains("10086"));
		}
	}

	@Test
	public void otherCodesShowTheFailureLayoutWithoutTip() {
		List<String> texts = show(PurchaseCode.NOT_PAID);
		assertTrue(texts.contains("支 付 失 败"));
		assertTrue(texts.contains(PurchaseCode.getReason(PurchaseCode.NOT_PAID)));
		assertFalse(texts.toString().contains("10086"));
	}
}
