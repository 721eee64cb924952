/* Stand-in for the SMS purchase SDK (billing service): a filled rounded rectangle. */
package mm.sms.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class RoundedBackground {
	public static Drawable create(int color, int radiusX, int radiusY) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadii(new float[] { radiusX, radiusY, radiusX, radiusY, radiusX, radiusY, radiusX, radiusY });
		return drawable;
	}
}
