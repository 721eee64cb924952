/*
 * Shows the outcome of an SMS purchase as a full-screen dialog that cannot be cancelled. The
 * constructor stores the order, both handlers, the result code and the return map. It then calls
 * init, which sets the message, icon, colour, reason text and tip visibility from the code, and
 * loadBackground, which fetches the page image. No views exist until show() calls
 * buildContentView, which stacks the header, logo bar, result panel, confirm button, the tip when
 * enabled, and the footer inside a scroll view. Every view and bitmap is created against Config's
 * shared context, which the constructor points at the owning activity.
 */
package mm.sms.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import mm.sms.purchasesdk.OrderInfo;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.e.Config;
import mm.sms.purchasesdk.e.Logger;

public class ResultDialog extends BaseDialog{
	Button confirmButton;
	private View.OnClickListener okListener;
	private View.OnClickListener imageClickListener;
	private ImageView logoView;
	private Drawable backgroundDrawable;
	private Drawable ninePatchBackground;
	private TextView reasonView;
	private ScrollView scrollView;
	
	private Bitmap icon;
	private int textColor;
	
	private final String TAG = "ResultDialog";
	
	private String message="";
	private String reason ="";
	private String buttonText = "";
	
	Handler mHandler;
	Handler mCallbackhander;
	
	OrderInfo mOrder;
	int mCode;
	
	HashMap mReturnObject;
	
	private boolean showTip = true;
	
	public ResultDialog(Context context,final OrderInfo order,Handler handler,Handler callbackhander, int code, HashMap returnObject){
		super(context,android.R.style.Theme);

		okListener = new ConfirmClickListener(this);
		imageClickListener = new ImageClickListener(this);
		// The context must be an Activity; any other Context fails this cast with
		// ClassCastException.
		this.setOwnerActivity((Activity) context);
		// Window features must be requested before content is set, and content is only set later,
		// in show().
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Points the shared Config context at this owner activity when it is unset or belongs to
		// another activity, so every view built below uses this activity.
		if(Config.getContext() == null || (Activity)Config.getContext() != this.getOwnerActivity()){
			Config.setContext(context);
		}
		
		mCode = code;
		mHandler = handler;
		mCallbackhander = callbackhander;
		mOrder = order;
		// mReturnObject must be assigned before init runs, because init picks the failure icon by
		// whether it is null.
		mReturnObject = returnObject;
		confirmButton = new Button(Config.getContext());
		
		init(code);
		loadBackground();
	}
	

	private void loadBackground(){
		// Loaded only once; if the bitmap cannot be read, the drawable stays null and the scroll
		// view gets no background.
		if(backgroundDrawable == null){
			Bitmap background = ResourceLoader.loadBitmap(Config.getContext(),"mmiap/smsimage/vertical/bg.png");
			if(background != null){
				backgroundDrawable = new BitmapDrawable(background);
			}
		}	
		
	}
	private void init(int code){		
		// Codes 1001 and 1214 take the success branch, which is the only one that shows the tip
		// box; every other code is shown as a failure.
		if(code ==1001 || code == 1214){
			message = "支付请求发送成功";
			buttonText = "确 定";
			icon = ResourceLoader.loadBitmap(Config.getContext(),"mmiap/smsimage/vertical/icon_success.png");
			textColor = 0xff57964a;
			reason = PurchaseCode.getReason(code);
			
			showTip = true;
		}else{
			message = "支 付 失 败";
			showTip = false;
			
			textColor = 0xffb83b3b;
			
			// On failure, a null return map selects the info icon and a non-null one selects the
			// false icon.
			if(mReturnObject == null){
				Logger.log(TAG, "mReturnObject null order fail ="+code);
				icon = ResourceLoader.loadBitmap(Config.getContext(),"mmiap/smsimage/vertical/icon_info.png");
			}else{
				Logger.log(TAG, "mReturnObject order fail ="+code);
				icon = ResourceLoader.loadBitmap(Config.getContext(),"mmiap/smsimage/vertical/icon_false.png");
			}
			
			reason = PurchaseCode.getReason(code);
			buttonText = "确 定";
		}
		
		// Stretching uses the nine-patch chunk embedded in the bitmap, and the empty Rect gives
		// the panel zero padding.
		if(ninePatchBackground == null){
			Bitmap background = ResourceLoader.loadBitmap(Config.getContext(),"mmiap/smsimage/vertical/infobg.9.png");	
			if(background != null){
				byte[] chunk = background.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				ninePatchBackground = new NinePatchDrawable(background,chunk,new Rect(),null);
			}
		}
	
	}
	
	private View buildResultPanel(){
		final LinearLayout resultPanel = new LinearLayout(Config.getContext());
		// Width is 95% of the screen; a screenWidth of 480 gives (int)(0.95*480) = 456 pixels,
		// while the height comes from ResourceLoader.
		LayoutParams params = new LayoutParams((int)(0.95*(Config.screenWidth)),ResourceLoader.panelHeight);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = ResourceLoader.panelTopMargin;
		resultPanel.setOrientation(LinearLayout.VERTICAL);
		resultPanel.setLayoutParams(params);
		resultPanel.setBackgroundDrawable(ninePatchBackground);  							//设置panel的背景
		
		//add upper part of panel
		int upperPartHeight = 0;
		// Low-density screens give the icon row 65% of the panel height and others get 70%; a
		// panelHeight of 200 gives 130 or 140.
		if(Config.density < 1){
			upperPartHeight = (int)(0.65 * ResourceLoader.panelHeight);
		}else{
			upperPartHeight = (int)(0.7 * ResourceLoader.panelHeight);
		}
		final LinearLayout upperPart = new LinearLayout(Config.getContext());  				//定义panel的上半部分（图标和结果文字）
		LayoutParams upperParams = new LayoutParams(
				LayoutParams.FILL_PARENT, upperPartHeight);
		upperPart.setOrientation(LinearLayout.HORIZONTAL);
		upperPart.setLayoutParams(upperParams);
		upperPart.setGravity(Gravity.CENTER);
		
		
		final ImageView iconImg = new ImageView(Config.getContext());
		iconImg.setImageBitmap(icon);
				
		final TextView tip = new TextView(Config.getContext());
		tip.setTextSize(25);
		tip.setTextColor(textColor);
		tip.setGravity(Gravity.CENTER);
		tip.setText(message);
		
		LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipParams.leftMargin = 10;
		tipParams.gravity = Gravity.CENTER_VERTICAL;
		tip.setLayoutParams(tipParams);
	
		upperPart.addView(iconImg);
		upperPart.addView(tip);
		
		resultPanel.addView(upperPart);
		
		//add line
		TextView line = new TextView(Config.getContext());
		LayoutParams lineParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 2);
		line.setLayoutParams(lineParams);
		line.setBackgroundDrawable(new BitmapDrawable(ResourceLoader.loadBitmap(Config.getContext(), "mmiap/smsimage/vertical/line.png")));
		resultPanel.addView(line);
		
		//add down part of panel
		reasonView = new TextView(Config.getContext());
		// The reason area takes the height left after the icon row and the 2-pixel line; with a
		// panelHeight of 200 and an icon row of 140 that is 200 - 140 - 2 = 58.
		LayoutParams reasonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceLoader.panelHeight - upperPartHeight - 2);
		reasonParams.gravity = Gravity.CENTER;
		reasonView.setPadding(10, 0, 10, 10);
		reasonView.setGravity(Gravity.CENTER);
		reasonView.setLayoutParams(reasonParams);
		reasonView.setTextColor(0xff818181);
		reasonView.setText(reason);
		
		// Reasons longer than 20 characters drop to size 12 so that more text fits the
		// fixed-height area.
		if(reason.length() >20){
			reasonView.setTextSize(12);
		}else{
			reasonView.setTextSize(15);
		}
		
		resultPanel.addView(reasonView);
		
		
		return resultPanel;
	}
	
	private View buildTipView(){
		
		LinearLayout layout = new LinearLayout(Config.getContext());
		
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
			
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.topMargin = 10;
		params.bottomMargin = 10;
		layout.setLayoutParams(params);
		layout.setBackgroundDrawable(RoundedBackground.create(Color.WHITE,10,10));
		layout.setPadding(6, 6, 6, 6);
		
		TextView textView = new TextView(Config.getContext());
		textView.setTextColor(0xff818181);
		textView.setText("欢迎您使用中国移动手机话费支付，支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。");
		textView.setTextSize(ResourceLoader.tipTextSize);
		textView.setLineSpacing(1.0f, 1.3f);
		layout.addView(textView);
		
		return layout;
	}
	
	@Override
	public void dismiss(){
		DialogManager.getInstance().clear();
		super.dismiss();
	}
	
	public View buildContentView(){
		final LinearLayout layout = new LinearLayout(Config.getContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		
		// Rows are added top to bottom in this order, and the tip row appears only after a success
		// code.
		layout.addView(buildHeader(Config.getContext()));
		layout.addView(buildLogoBar(Config.getContext(),logoView,imageClickListener));
		layout.addView(buildResultPanel());
		layout.addView(buildButton(confirmButton,okListener,buttonText));							//横向按钮部分（确定）
		if(showTip){
			layout.addView(buildTipView());
		}
		
		layout.addView(buildFooter(Config.getContext()));
		LayoutParams slayoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		scrollView=new ScrollView(Config.getContext());
		scrollView.setLayoutParams(slayoutParams);
		// fillViewport stretches the column to full height when its content is short, while taller
		// content scrolls.
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(backgroundDrawable);

		scrollView.addView(layout);
		return scrollView;
	}
	
	@Override
	public void show(){
		// A fresh view tree is built on every show(), using the fields that init filled in the
		// constructor.
		View layout = buildContentView();
		
		setContentView(layout);
		// With cancelable set to false, the back key does not dismiss the dialog.
		setCancelable(false);		
		super.show();
	}
	
}
