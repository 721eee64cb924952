/*
 * Stand-in for the SMS purchase SDK (billing service): the result screen's confirm button closes
 * it and hands the order's code to the callback handler the screen holds.
 */
package mm.sms.purchasesdk.ui;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
	private final ResultDialog dialog;

	public ConfirmClickListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		dialog.mCallbackhander.obtainMessage(dialog.mCode, dialog.mReturnObject).sendToTarget();
	}
}
