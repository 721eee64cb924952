package com.belnedex.tools.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnedex.tools.offers.points.OffersAlarmScheduler;
import com.belnedex.tools.offers.points.OffersPrefs;
import com.belnedex.tools.offers.points.PointsNotifications;
import com.belnedex.tools.offers.points.PointsStore;
import com.belnedex.tools.offers.request.OfferRequestBuilder;
import com.belnedex.tools.util.async.DataReporter;

/**
 * The offers alarm's receiver. Once the alarm has run its time it stops it; until then it asks
 * the ad service for the points the user earned, adds them and shows their tips.
 */
public class OffersReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A failed request or store must not crash the receiving process.
        try {
            // Runs before the expiry check, so an expired alarm is stopped even though this run
            // returns.
            OffersAlarmScheduler.cancelAlarmIfExpired(context);
            if (OffersPrefs.isExpired(context)) {
                return;
            }
            String url = OfferRequestBuilder.buildRequestUrl(context, null);
            // Nothing is asked of the service when no request URL can be built.
            if (url == null) {
                return;
            }
            // Every order adds its points and shows its own tips.
            for (EarnPointsOrderInfo order : DataReporter.getEarnPointsOrders(context, url)) {
                PointsStore.getInstance(context).addPoints(order.getPoints());
                PointsNotifications.showEarnPointsTips(context, order);
            }
        } catch (Throwable ignored) {
        }
    }
}
