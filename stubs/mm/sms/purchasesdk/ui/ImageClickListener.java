/*
 * Stand-in for the SMS purchase SDK (billing service): the result screen's logo bar closes it the
 * way its confirm button does.
 */
package mm.sms.purchasesdk.ui;

public class ImageClickListener extends ConfirmClickListener {

	public ImageClickListener(ResultDialog dialog) {
		super(dialog);
	}
}
