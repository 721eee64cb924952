/*
 * Static entry point for carrier billing. initializeApp stores the activity and fixes the carrier
 * type. It then parses the fee-point XML into chargeTable and, for any type other than 1, prepares
 * the SMS purchase object with the parsed app id and key. doBilling maps an iap id to its fee code
 * and sends the order through EgamePay for type 1 or SMSPurchase otherwise, reporting the outcome
 * to the given BillingCallback. All state lives in static fields, so initializeApp must finish
 * before any billing call.
 */
package zj.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import java.util.HashMap;
import java.util.Hashtable;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import zj.sdk.ZJSDK;

/**开始计费*/
public class FeeInterface{
	
	private static  FeeInterface feeInterface = null;
	/**计费sdk初始化完成标志*/
	private static boolean initOver = false;
	/**初始化计费SDK*/
	public static void initializeApp(Activity context){
		ZJSDK.initialize(context);
		//判断移动、电信、联通
		System.out.println("-------------------1");
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("---------------2");
		// The subscriber id is read but not used; the carrier is decided by the fixed value below.
		telephonyManager.getSubscriberId();
		System.out.println("-------------------3");
		//固定按移动卡处理
		final String imsi = "46000";
		
		// With imsi fixed to "46000", the first branch matches and SMS_Type is set to 0.
		if(imsi != null){
			//中国移动
			if(imsi.startsWith("46000") || imsi.startsWith("46002")){
				ZJSDK.SMS_Type = 0;
			}
			//中国联通
			else if(imsi.startsWith("46001")){
				ZJSDK.SMS_Type = 2;
			}
			//中国电信
			else if(imsi.startsWith("46003")){
				ZJSDK.SMS_Type = 1;
			}
		}
		// The single instance holds the activity that doBilling passes to both payment paths.
		feeInterface = new FeeInterface(context);
		/**加载feeid、获取iap信息*/
		readConfigXML(context);
		//专门给移动加载计费sdk
		if(ZJSDK.SMS_Type != 1 ){
			// Runs after readConfigXML, so APPID and APPKEY already hold the values parsed from
			// the XML.
			purchase = SMSPurchase.getInstance();
			purchase.setAppInfo(ZJSDK.APPID, ZJSDK.APPKEY);
		}
	}
	private static void readConfigXML(Context context){
		if(ZJSDK.SMS_Type==1)
		{
			Log.v("Util", "开始加载dx_xfeeId.xml");
			getfeeId(context,"dx_xfeeId.xml");
			Log.v("Util", "加载dx_xfeeId.xml完成");
		}
		else
		{
			Log.v("Util", "开始加载xfeeId.xml");
			getfeeId(context,"xfeeId.xml");
			Log.v("Util", "加载xfeeId.xml完成");
		}
		// A file that cannot be read or parsed leaves chargeTable null and is only logged, and
		// later lookups then throw NullPointerException.
		if(chargeTable == null)
		{
			Log.v("Util", "chargeTable == null");
		}
	}
	
	/**
	 * 发起计费，电信走EgamePay，其余走移动短信计费
	 * @param iapId 计费点名称
	 * @param callback 计费结果回调
	 * @return 总是返回true
	 */
	public static boolean doBilling(final String iapId, final boolean isCustom, final boolean isAlert, final BillingCallback callback){
		// An iapId absent from chargeTable makes getFeeCode throw NullPointerException. feeCode
		// and feeName are static, so the callbacks report the iapId of the latest call.
		feeCode = getFeeCode(iapId);
		feeName = iapId;
		if(ZJSDK.SMS_Type == 1){
			Log.v("SIM","电信计费");
			EgamePay.pay(feeInterface.activity, feeCode, ZJSDK.DX_CPID, new EgamePayListener() {
				//支付成功
				@Override
				public void paySuccess(String orderId) {
					callback.onBillingSuccess(feeName);
				}
				//支付方取消
				@Override
				public void payCancel(String orderId) {
					// Cancellation is reported through onBillingFail, not onUserOperCancel.
					callback.onBillingFail(feeName);
				}
				//支付失败
				@Override
				public void payFailed(String orderId, int errorInt) {
					callback.onBillingFail(feeName);
				}
			});
		}
		else{
			purchase.smsOrder(feeInterface.activity, feeCode, new OnSMSPurchaseListener(){
					@Override
					public void onInitFinish(int code) {
						// Here only code 1001 counts as success, while onBillingFinish also
						// accepts 1214.
						if(code==1001){
							callback.onBillingSuccess(feeName);
						}
						else{
							String result = SMSPurchase.getReason(code);
							callback.onBillingFail(feeName);
							Log.v("订购结果:",result);
						}
					}
					
					@Override
					public void onBillingFinish(int code, HashMap arg1) {
						Log.v("订购结果:",code+"");
						if(code==1001||code==1214){
							callback.onBillingSuccess(feeName);
						}
						else{
							String result = SMSPurchase.getReason(code);
							callback.onBillingFail(feeName);
						}
					}
				});
			Log.v("SIM","移动计费");
		}	
		// Returns true whichever path runs; results arrive only through the callback.
		return true;
	}
			
	/**退出计费SDK方法*/
	public static void FeeExit(Context context){
		switch(ZJSDK.SMS_Type){
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		}
	}
	private FeeInterface(Activity activity){
		this.activity = activity;
	}
	
	/**全局的计费点信息*/
	public static Hashtable<String, ChargeInfo>chargeTable;
	private static SMSPurchase purchase;//短信初始化的对象
	private Activity activity = null;
	public static String feeCode = null;
	private static String feeName = null;
	private static String getFeeContent(String iapId){
		ChargeInfo info = getChargeInfo(iapId);
		String content =  info.getTip1();
		return content;
	}
	private static String getFeeSuccTip(String iapId){
		ChargeInfo info = getChargeInfo(iapId);
		String content =  info.getTip2();
		return content;
	}	
	public static boolean hasFeeContent;
	public static ChargeInfo getChargeInfo(String featureName){
		// Returns null for an unknown name, and Hashtable throws NullPointerException for a null
		// name or when chargeTable is null.
		ChargeInfo info = chargeTable.get(featureName);
		return info;
	}
	private static String getFeeCode(String featureName){
		Log.v("Util", featureName);
		return chargeTable.get(featureName).getCode();
	}
	/**
	 * Escapes every '&' before parsing so raw ampersands do not break the XML. An entity already
	 * written as "&amp;" becomes "&amp;amp;". A missing file makes xmlStr null, and the exception
	 * it causes is caught here.
	 */
	private static void getfeeId(Context context,String fileName){
		String xmlStr = Util.readFile(context, fileName);
		try {
			xmlStr = xmlStr.replace("&", "&amp;");
			Util.getfeeIdFromXml(context,new String(xmlStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean isInitOver() {
		return initOver;
	}
	public static void setInitOver(boolean isInitOver) {
		initOver = isInitOver;
	}
}
