/* Stand-in for the SMS purchase SDK (billing service): its result codes and their reasons. */
package mm.sms.purchasesdk;

public class PurchaseCode {
	public static final int ORDER_OK = 1001;
	public static final int ORDER_SENT = 1214;
	public static final int NOT_PAID = 1201;

	public static String getReason(int code) {
		switch (code) {
		case ORDER_OK:
			return "订购成功";
		case ORDER_SENT:
			return "订购请求已发送";
		case NOT_PAID:
			return "未支付：计费服务不可用";
		default:
			return "未知错误 " + code;
		}
	}
}
