package com.belnedex.tools.offers.points;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnedex.tools.cache.toast.LayoutToast;
import com.belnedex.tools.offers.resources.ToastBackgroundLoader;
import com.belnedex.tools.util.system.DensityHelper;

/**
 * A Factory class used to create the instance of Toast or represents
 * Toast's content View.
 */
public class EarnToastFactory {

    @SuppressWarnings("deprecation")
	private static View createToastView(Context context, String msg, int textWidth) {
        try {
            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams rp;

            rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView text = new TextView(context);

            DensityHelper ui = DensityHelper.getInstance(context);

            // Opaque, black
            rl.setBackgroundColor(0xFF000000);

            try {
                NinePatchDrawable nd = new ToastBackgroundLoader().load(context);
                if (nd != null) {
                    rl.setBackgroundDrawable(nd);
                }
            } catch (Throwable ignored) {
            }

            text.setTextColor(Color.parseColor(""));
            text.setShadowLayer(ui.scale(1.0f), 1.0f, 1.0f, 0xFF000000);
            text.setText(msg);
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);

            int py = ui.dipToPx(10);
            text.setPadding(py, py, py, py);

            if (textWidth > 0) {
                text.setWidth(textWidth);
            }

            rp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.addView(text, rp);
            return rl;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Show the custom Toast style used for earn points notification.
     * @param context the Context
     * @param msg the toast text
     * @param duration the toast showing duration
     * @param width the text width, ignored when not positive
     */
    public static void showToast(Context context, String msg, int duration, int width) {
        if (null == msg) {
            return;
        }

        try {
            // Create Toast object
            LayoutToast.make(context, createToastView(context, msg, width), duration).show();
        } catch (Throwable ignored) {
        }
    }

}
