/* Stand-in for the SMS purchase SDK (billing service): the order a result screen is shown for. */
package mm.sms.purchasesdk;

public class OrderInfo {
}
