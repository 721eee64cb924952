package zj.sdk.charge;

/**
 * Results are reported with the iapId given to doBilling. FeeInterface never calls
 * onUserOperCancel; a cancel is reported as a failure.
 */
public interface BillingCallback {
	/**
	 * 支付成功  
	 * @param iapId 传入的参数
	 */
	public void onBillingSuccess(String iapId); 

	/**
	 * 支付失败
	 * @param iapId 传入的参数
	 */
	public void onBillingFail(String iapId);
	
	/**
	 * 用户取消
	 * @param iapId 传入的参数
	 */
	public void onUserOperCancel(String iapId);
	
}
