/* Stand-in for the telecom SMS payment SDK (billing service): the listener that hears a payment. */
package cn.egame.terminal.smspay;

public interface EgamePayListener {
	void paySuccess(String orderId);

	void payCancel(String orderId);

	void payFailed(String orderId, int errorCode);
}
