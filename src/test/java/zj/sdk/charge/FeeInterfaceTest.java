/*
 * Drives FeeInterface.doBilling end to end against the stubbed SMS SDKs. It covers the fee table
 * read from the xfeeId.xml asset, the mobile path's result screen, and its callback, which runs
 * only after confirm. It also covers the telecom path through EgamePay, the throw for an unknown
 * fee point, and a byte order mark dropped before parsing.
 */
package zj.sdk.charge;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.egame.terminal.smspay.EgamePay;
import mm.sms.purchasesdk.SMSPurchase;
import zj.sdk.ZJSDK;

@RunWith(RobolectricTestRunner.class)
public class FeeInterfaceTest {
	private final List<String> heard = new ArrayList<String>();
	private final BillingCallback callback = new BillingCallback() {
		@Override
		public void onBillingSuccess(String iapId) {
			heard.add("success " + iapId);
		}

		@Override
		public void onBillingFail(String iapId) {
			heard.add("fail " + iapId);
		}

		@Override
		public void onUserOperCancel(String iapId) {
			heard.add("cancel " + iapId);
		}
	};

	@Before
	public void initialize() {
		// chargeTable is static, so it is cleared before initializeApp; without this, a table left
		// by an earlier test would carry over.
		FeeInterface.chargeTable = null;
		FeeInterface.initializeApp(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void unpaid() {
		// The paid flags are static in the stubs, so each test ends with both payments answering
		// unpaid again.
		SMSPurchase.setPaid(false);
		EgamePay.setPaid(false);
	}

	@Test
	public void readsTheConfigAndAnUnpaidOrderFailsAfterItsScreen() {
		assertEquals("300000000001", ZJSDK.APPID);
		assertEquals("0000000000000001", ZJSDK.APPKEY);
		assertEquals("30000000000101", FeeInterface.getChargeInfo("激活").getCode());

		assertTrue(FeeInterface.doBilling("激活", true, true, callback));
		Dialog screen = ResultScreen.latest();
		assertTrue(ResultScreen.texts(screen).contains("支 付 失 败"));
		// No callback yet: the mobile path reports only after the confirm button is pressed and
		// the main looper delivers the message.
		assertTrue(heard.isEmpty());

		ResultScreen.confirm(screen);
		assertEquals("[fail 激活]", heard.toString());
	}

	@Test
	public void aPaidOrderShowsSuccessAndReportsIt() {
		SMSPurchase.setPaid(true);
		FeeInterface.doBilling("激活", true, true, callback);
		Dialog screen = ResultScreen.latest();
		assertTrue(ResultScreen.texts(screen).contains("支付请求发送成功"));

		ResultScreen.confirm(screen);
		assertEquals("[success 激活]", heard.toString());
	}

	@Test
	public void theTelecomPathAnswersThroughEgamePay() {
		// SMS_Type 1 routes billing to EgamePay, which answers inside pay, so each call reports at
		// once with no screen to confirm.
		ZJSDK.SMS_Type = 1;
		FeeInterface.doBilling("激活", true, true, callback);
		EgamePay.setPaid(true);
		FeeInterface.doBilling("激活", true, true, callback);
		assertEquals("[fail 激活, success 激活]", heard.toString());
	}

	@Test
	public void anUnknownFeePointThrowsBeforeAnyPayment() {
		try {
			FeeInterface.doBilling("unknown", true, true, callback);
			fail();
		} catch (NullPointerException expected) {
		}
		// The lookup fails before any SDK call, so no screen is shown and no callback runs.
		assertNull(ResultScreen.latest());
		assertTrue(heard.isEmpty());
	}

	@Test
	public void aByteOrderMarkIsDroppedBeforeParsing() {
		FeeInterface.chargeTable = null;
		String config = Util.readFile(Robolectric.buildActivity(Activity.class).get(), "xfeeId.xml");
		// getfeeIdFromXml refills chargeTable from the given text; the leading U+FEFF must be
		// dropped for the fee point to be found.
		Util.getfeeIdFromXml(null, "\uFEFF" + config);
		assertEquals("30000000000101", FeeInterface.getChargeInfo("激活").getCode());
	}
}
