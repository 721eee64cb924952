/*
 * Stand-in for the SMS purchase SDK (billing service): the base of its screens, building the
 * plain header, logo bar, button row and footer that ResultDialog lays out.
 */
package mm.sms.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	protected View buildHeader(Context context) {
		TextView header = new TextView(context);
		header.setText("话费支付");
		header.setTextColor(Color.BLACK);
		header.setGravity(Gravity.CENTER);
		return header;
	}

	protected View buildLogoBar(Context context, ImageView logo, View.OnClickListener listener) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.RIGHT);
		ImageView image = logo != null ? logo : new ImageView(context);
		image.setOnClickListener(listener);
		bar.addView(image);
		return bar;
	}

	protected View buildButton(Button button, View.OnClickListener listener, String text) {
		LinearLayout row = new LinearLayout(button.getContext());
		row.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setText(text);
		button.setOnClickListener(listener);
		row.addView(button);
		return row;
	}

	protected View buildFooter(Context context) {
		return new View(context);
	}
}
