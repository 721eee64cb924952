package com.belnedex.tools.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.belnedex.tools.cache2.ExtendedAdConfig;
import com.belnedex.tools.cache2.PageHost;
import com.belnedex.tools.util.system.DensityHelper;

/**
 * Builds the popup that shows a page over the app, hosting the SDK's bridge.
 */
public class PopupFactory {

    /**
     * A dialog with a browser on the config's URL, sized by its ratios of the screen (a ratio of 0
     * keeps the dialog's own size), at its x and y with its gravity, cancelable as set.
     */
    public static Dialog create(Context context, ExtendedAdConfig config) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        // The host gets an activity only when the context is one. Otherwise showPopupFromActivity
        // answers UnSupport.
        final PageHost host = new PageHost(context, context instanceof Activity ? (Activity) context : null,
                webView, config);
        dialog.setContentView(webView);
        dialog.setCancelable(config.isCancelable());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DensityHelper screen = DensityHelper.getInstance(context);
        if (config.getWidthRatio() > 0) {
            // For example, a 1080-pixel-wide screen and a ratio of 0.8 give 864 pixels.
            params.width = (int) (screen.getScreenWidth() * config.getWidthRatio());
        }
        if (config.getHeightRatio() > 0) {
            params.height = (int) (screen.getScreenHeight() * config.getHeightRatio());
        }
        // A gravity of 0 keeps the dialog's default.
        if (config.getGravity() != 0) {
            params.gravity = config.getGravity();
        }
        // x and y are always applied, as offsets from the gravity.
        params.x = config.getX();
        params.y = config.getY();
        window.setAttributes(params);

        // Scripts for the URL run only between show and dismiss.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                host.setShowing(true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                host.setShowing(false);
            }
        });
        // Loading starts now, before the caller shows the dialog.
        host.load();
        return dialog;
    }
}
