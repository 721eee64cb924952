package com.belnedex.tools.offers.ui;

import android.content.Context;
import android.content.Intent;

import com.belnedex.tools.AdBrowser;
import com.belnedex.tools.cache2.AdConfig;
import com.belnedex.tools.cache2.ExtendedAdConfig;
import com.belnedex.tools.offers.action.OfferActionFactory;
import com.belnedex.tools.offers.config.OfferConfig;
import com.belnedex.tools.offers.points.OffersAlarmScheduler;
import com.belnedex.tools.popup.PopupFactory;

/**
 * Utility class used to start various offer-wall UI.
 */
public class OfferBrowserLauncher {

    /**
     * Creates a {@link android.content.Intent} used to start the Offer-wall
     * activity.
     * @param context the Context used to construct the Intent
     * @param flags the flags added before starting the activity
     * @return to <code>newly created</code> {@link android.content.Intent} object if success, otherwise null
     */
    public static Intent createBrowserIntent(Context context, int flags) {
        Intent intent = null;
        try {
            intent = new Intent(context, AdBrowser.class);

            AdConfig cfg = new AdConfig(3, 405);
            cfg.setUrl(OfferConfig.getOfferWallUrl() + "?type=1");
            cfg.setFlags(1);
            cfg.setActionFactory(new OfferActionFactory());
            intent.putExtra("", cfg);
            intent.addFlags(flags);
        } catch (Throwable ignored) {
            intent = null;
        }
        return intent;
    }

    /**
     * Create a new ad configuration object.
     * @return <code>newly created</code> {@link ExtendedAdConfig} object if success, otherwise null
     */
    private static ExtendedAdConfig createPopup() {
        try {
            ExtendedAdConfig cfg = new ExtendedAdConfig(3, 405);
            cfg.setMode(1);
            cfg.setUrl(OfferConfig.getOfferWallUrl() + "?type=32");
            cfg.setFlags(1);
            cfg.setActionFactory(new OfferActionFactory());
            return cfg;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static boolean showPopup(Context context) {
        try {
            ExtendedAdConfig cfg = createPopup();
            if (cfg != null) {
                cfg.setWidthRatio(0.95);
                cfg.setHeightRatio(0.90);

                PopupFactory.create(context, cfg).show();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean showPopupWithSize(Context context, double width, double height) {
        try {
            ExtendedAdConfig cfg = createPopup();
            if (cfg != null) {
                cfg.setWidthRatio(width);
                cfg.setHeightRatio(height);

                PopupFactory.create(context, cfg).show();
                try {
                    OffersAlarmScheduler.startAlarm(context.getApplicationContext());
                } catch (Throwable ignored) {
                }
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean showPopupAt(Context context, int x, int y) {
        try {
            ExtendedAdConfig cfg = createPopup();
            if (cfg != null) {
                cfg.setX(x);
                cfg.setY(y);

                PopupFactory.create(context, cfg).show();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }


}
