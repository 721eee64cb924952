/*
 * Robolectric tests for the offers points flow: building the request URL from app settings,
 * posting an earned-points notification, and the repeating alarm that fetches earned orders and
 * later stops. The helpers read the shadowed NotificationManager and AlarmManager so tests can
 * check what the code posted or scheduled.
 */
package com.belnedex.tools.offers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.belnedex.tools.base.app.AppSettings;
import com.belnedex.tools.offers.points.OffersAlarmScheduler;
import com.belnedex.tools.offers.points.PointsNotifications;
import com.belnedex.tools.offers.request.OfferRequestBuilder;
import com.belnedex.tools.util.async.DataReporter;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersAlarmTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theRequestUrlNeedsTheAppsSettings() {
        // Before AppSettings.init and with a null extra, no URL is built.
        assertNull(OfferRequestBuilder.buildRequestUrl(app, null));
        AppSettings.init(app, "app42", "secret");
        String url = OfferRequestBuilder.buildRequestUrl(app, "extra");
        // After init the URL starts with a fixed prefix followed by the app id, with at least five
        // more characters after it.
        assertTrue(url, url.startsWith("000003app42"));
        assertTrue(url.length() > "000003app42".length() + 4);
    }

    @Test
    public void earnedPointsShowANotificationThatOpensTheViewPointsAction() {
        PointsNotifications.showEarnPointsTips(app, new EarnPointsOrderInfo("o1", 5, "You earned 5 points"));
        // The notification appears only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals(PointsReceiver.getActionName_ViewPoints(app),
                shadowOf(shown.contentIntent).getSavedIntent().getAction());
        // Shown on current systems too: a channel, and a content intent nobody can change.
        assertNotNull(manager().getNotificationChannel(shown.getChannelId()));
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        // The toast's text colour is a hidden blank string, so the toast it tries has no view.
        assertNull(ShadowToast.getLatestToast().getView());

        // Switching the setting off suppresses the second notification, and it is switched back on
        // at once because PointsManager is a shared instance.
        PointsManager.getInstance(app).setEnableEarnPointsNotification(false);
        PointsNotifications.showEarnPointsTips(app, new EarnPointsOrderInfo("o2", 5, "again"));
        PointsManager.getInstance(app).setEnableEarnPointsNotification(true);
        assertEquals(1, notifications().size());
    }

    @Test
    @Config(instrumentedPackages = "com.belnedex.tools.offers.points")
    public void theAlarmFetchesEarnedPointsUntilItExpires() throws Exception {
        AppSettings.init(app, "app42", "secret");
        // With auto-scheduling on, scheduled alarms fire as the looper's clock passes their times.
        ShadowAlarmManager.setAutoSchedule(true);
        OffersAlarmScheduler.startAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm repeats every 60000 ms.
        assertEquals(60 * 1000, alarm.getIntervalMs());

        DataReporter.addEarnPointsOrder(new EarnPointsOrderInfo("o3", 8, "You earned 8 points"));
        // Sending the alarm's operation by hand fetches the queued order, shows its notification
        // and empties the stored orders.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
        assertTrue(DataReporter.getEarnPointsOrders(app, "").isEmpty());

        // The SDK's clock follows the looper's, so the repeating alarm fires as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertNotNull(alarms().peekNextScheduledAlarm());
        // The alarm is still set after 14 minutes and gone after 16, so it cancels itself between
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
