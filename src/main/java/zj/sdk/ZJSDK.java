/*
 * Static holder for billing settings and for the resources used to look up drawables and strings
 * by name; initialize must run before either lookup, since both use the context and resources it
 * stores.
 */
package zj.sdk;

import android.content.Context;
import android.content.res.Resources;

public class ZJSDK{
	public static Resources resource=null;
	public static String imsi = "";
	public static String APPID = "";
	public static String APPKEY = "";
	public static int DX_CPID = 0;
	private static Context zjContext; //计费SDK资源文件的获取类 
	/**
	 * 0-移动，1-电信，2-联通
	 */
	public static byte SMS_Type = 0;

	public static int getImgId(String imgName){
		return resource.getIdentifier(imgName, "drawable", zjContext.getPackageName());
	}
	
	public static String getString(String stringName){
		// An unknown name gives id 0, for which getString throws Resources.NotFoundException.
		int id = resource.getIdentifier(stringName, "string", zjContext.getPackageName());
		return resource.getString(id);
	}
	/**
	 * 初始化方法
	 */
	public static void initialize(Context context){
		resource=context.getResources();
		zjContext = context;
	}
}
