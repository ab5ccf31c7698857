/*
 * Exercises the widget end to end under Robolectric, with the base class playing the home screen.
 * It covers placing, alarms, service starts, battery readings, drawing, the status-bar
 * notification and removal. Most tests mark the app exempt, place a widget and set a reading, then
 * fire the next alarm. They then inspect the drawn bitmap, the started or stopped service, the
 * registered receivers and the next alarm. Alarm checks go through assertAlarmOnBoundary, which
 * expects each trigger to fall on a multiple of its interval.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import net.quarera.tomorrow.ComiPoBatteryMeter.databinding.MainWidgetProviderBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends WidgetTestBase {
    /**
     * Corner pixel of the image shown before any reading when the app is not exempt; WAIT_COLOR is
     * the exempt counterpart.
     */
    private static final int SETUP_COLOR = 0xFFFFB340;
    private static final int WAIT_COLOR = 0xFFB0BEC5;
    private static final String RELOAD = MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS;

    /**
     * Consumes the next started-service intent and checks that it targets BatteryInfoService. It
     * then runs create and startCommand, so onCreate's battery check and the foreground promotion
     * both happen.
     */
    private ServiceController<BatteryInfoService> startRequestedService() {
        Intent requested = shadowOf(app).getNextStartedService();
        assertEquals(BatteryInfoService.class.getName(), requested.getComponent().getClassName());
        return Robolectric.buildService(BatteryInfoService.class, requested).create().startCommand(0, 1);
    }

    /**
     * The trigger must be an exact multiple of the interval and at most interval + 10 ms away; the
     * 10 ms covers time passing between scheduling and this check. For example, interval 6000 and
     * now 12,345 ms give 18,000, which is 5,655 ms ahead.
     */
    private void assertAlarmOnBoundary(long interval) {
        long trigger = nextAlarm().triggerAtTime;
        assertEquals(0, trigger % interval);
        assertTrue(trigger - System.currentTimeMillis() <= interval + 10);
    }

    @Test
    public void placingLoadsBaseShowsSetupImageListensToScreenAndSetsFirstAlarm() {
        int id = placeWidget();

        // Placing loads the base image and falls back to a 9,999,000 ms interval when nothing is
        // stored. It also registers for screen on and off. The first alarm uses a 6 s boundary
        // rather than that interval.
        assertNotNull(MainWidgetProvider.ms_bmpResImage);
        assertEquals(9999000L, MainWidgetProvider.MyPreferences.getDrawingInterval());
        assertEquals(SETUP_COLOR, widgetImage(id).getPixel(0, 0));
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        assertAlarmOnBoundary(6000);
    }

    @Test
    public void placingWhenExemptShowsWaitImage() {
        setExempt(true);
        assertEquals(WAIT_COLOR, widgetImage(placeWidget()).getPixel(0, 0));
    }

    @Test
    public void alarmStartsServiceRedrawsAndSchedulesNextBoundary() {
        setExempt(true);
        int id = placeWidget();
        setReading(80, false);

        fireAlarm();

        startRequestedService();
        // A drawn meter measures 500 by 600 pixels.
        assertEquals(500, widgetImage(id).getWidth());
        assertEquals(600, widgetImage(id).getHeight());
        assertAlarmOnBoundary(9999000);
    }

    @Test
    public void clockChangeBeforeSettingsAreLoadedWaitsForReload() {
        // With the interval still 0, the preferences count as unloaded, so a clock change
        // schedules nothing and starts nothing until the reload action arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        assertNull(nextAlarm());
        assertNull(shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent(app, MainWidgetProvider.class).setAction(RELOAD));
        idle();
        assertEquals(9999000L, MainWidgetProvider.MyPreferences.getDrawingInterval());
        assertNotNull(shadowOf(app).getNextStartedService());
        assertAlarmOnBoundary(9999000);
    }

    @Test
    public void refusedStartsRetryEverySixSecondsThenEveryHalfHour() {
        setExempt(true);
        int id = placeWidget();
        setReading(80, false);
        // Replays the scheduled alarm intent directly, so each call can pass the context that
        // refuses foreground starts.
        Intent alarm = shadowOf(nextAlarm().operation).getSavedIntent();
        // Every foreground-service start through this context throws the IllegalStateException
        // Android raises when such a start is not allowed.
        Context refusing = new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("startForegroundService() not allowed");
            }
        };

        // For failures one to nine, the counter equals the failure count, the retry lands on 6 s
        // boundaries and the setup image stays. The tenth failure moves the retry to 30 min
        // (1,800,000 ms).
        for (int failures = 1; failures < 10; failures++) {
            new MainWidgetProvider().onReceive(refusing, alarm);
            assertEquals(failures, MainWidgetProvider.ms_nServiceStartErrorCount);
            assertAlarmOnBoundary(6000);
        }
        assertEquals(SETUP_COLOR, widgetImage(id).getPixel(0, 0));
        new MainWidgetProvider().onReceive(refusing, alarm);
        assertAlarmOnBoundary(1800000);

        // One start through the normal context resets the counter to 0, draws the meter and
        // returns to the configured interval.
        new MainWidgetProvider().onReceive(app, alarm);
        assertEquals(0, MainWidgetProvider.ms_nServiceStartErrorCount);
        assertEquals(500, widgetImage(id).getWidth());
        assertAlarmOnBoundary(9999000);
    }

    @Test
    public void lowBatteryStretchesAlarmToSixHours() {
        setExempt(true);
        placeWidget();
        // 30% still counts as low and stretches the alarm to six hours; 31% restores the normal
        // interval.
        setReading(30, false);
        fireAlarm();
        assertAlarmOnBoundary(SIX_HOURS);

        setReading(31, false);
        fireAlarm();
        assertAlarmOnBoundary(9999000);
    }

    @Test
    public void settingsAreClampedWhenRead() {
        // Values are clamped on read: skill 9 becomes 7, thickness 0 becomes 1, direction 3
        // becomes 2 and number position -1 becomes 0. Both interval "5" and interval "99999" read
        // as six hours.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_list_drawing_skill), "9")
                .putString(app.getString(R.string.key_list_drawing_pen_thickness), "0")
                .putString(app.getString(R.string.key_list_drawing_direction), "3")
                .putString(app.getString(R.string.key_list_drawing_num), "-1")
                .putString(app.getString(R.string.key_list_drawing_interval), "5")
                .commit();
        placeWidget();
        assertEquals(7, MainWidgetProvider.MyPreferences.getDrawingSkill());
        assertEquals(1, MainWidgetProvider.MyPreferences.getDrawingThickness());
        assertEquals(2, MainWidgetProvider.MyPreferences.getDrawingDirection());
        assertEquals(0, MainWidgetProvider.MyPreferences.getDrawingNumPos());
        assertEquals(SIX_HOURS, MainWidgetProvider.MyPreferences.getDrawingInterval());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_list_drawing_interval), "99999").commit();
        placeWidget();
        assertEquals(SIX_HOURS, MainWidgetProvider.MyPreferences.getDrawingInterval());
    }

    @Test
    public void serviceListensToBatteryWhileRunning() {
        setExempt(true);
        placeWidget();
        fireAlarm();
        ServiceController<BatteryInfoService> service = startRequestedService();
        // The service is promoted with the provider's notification id.
        assertEquals(MainWidgetProvider.MY_NOTIFICATION_ID, shadowOf(service.get()).getLastForegroundNotificationId());

        // A real battery broadcast reaches the provider's receiver, which stores level, scale and
        // charging state and broadcasts the reload action.
        app.sendBroadcast(battery(45, true));
        idle();
        assertEquals(45, MainWidgetProvider.getBatteryLevel());
        assertEquals(100, MainWidgetProvider.getBatteryScale());
        assertTrue(MainWidgetProvider.getBatteryCharging());
        assertTrue(sent(RELOAD));

        service.destroy();
        // After destroy, no receiver answers battery broadcasts.
        assertTrue(shadowOf(app).getReceiversForIntent(battery(45, true)).isEmpty());
    }

    @Test
    public void firstReadingRedrawsAtOnceAndOnlyChangesSendReload() {
        setExempt(true);
        int id = placeWidget();
        fireAlarm();
        startRequestedService();
        // Takes the registered receiver itself and clears earlier broadcasts, so each onReceive
        // can be counted exactly.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(battery(45, false)).get(0);
        shadowOf(app).clearBroadcastIntents();

        // The first reading redraws at once and sends one broadcast, and repeating it sends
        // nothing. A changed level sends a second broadcast without a redraw, as the unchanged
        // bitmap object shows.
        receiver.onReceive(app, battery(45, false));
        Bitmap first = widgetImage(id);
        assertEquals(500, first.getWidth());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        receiver.onReceive(app, battery(45, false));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        receiver.onReceive(app, battery(44, false));
        assertSame(first, widgetImage(id));
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void meterIsColouredByLevelWithGreenFrameWhileCharging() {
        setExempt(true);
        int id = placeWidget();

        setReading(45, true);
        // startDraw draws straight from the reading set above, with no alarm or service involved.
        new ViewUpdateService().startDraw(app);
        Bitmap charging = widgetImage(id);
        // Charging adds a frame colour that is absent when discharging, where black is present
        // instead. Each level yields its own fill colour, checked by exact ARGB value.
        assertTrue(hasPixel(charging, 0xFF008000));
        assertTrue(hasPixel(charging, 0xFFCF00A5));

        setReading(75, false);
        new ViewUpdateService().startDraw(app);
        Bitmap discharging = widgetImage(id);
        assertFalse(hasPixel(discharging, 0xFF008000));
        assertTrue(hasPixel(discharging, 0xFF000000));
        assertTrue(hasPixel(discharging, 0xFF6700FF));
    }

    @Test
    public void statusIconShowsPercentUpToAndroid12OnlyWhileTurnedOn() {
        setExempt(true);
        placeWidget();
        setReading(45, true);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        fireAlarm();
        // At the runner's default SDK, the alarm posts no status icon.
        assertNull(shadowOf(notifications).getNotification(MainWidgetProvider.MY_NOTIFICATION_ID));

        int sdk = Build.VERSION.SDK_INT;
        // At 12L the alarm posts an ongoing notification whose title spells out level and state.
        // Its small icon is the drawable for that percent, and tapping it opens the preferences.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            fireAlarm();
            Notification icon = shadowOf(notifications).getNotification(MainWidgetProvider.MY_NOTIFICATION_ID);
            assertEquals("Battery: 45% (charging)", icon.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(R.drawable.s045, icon.getSmallIcon().getResId());
            assertNotNull(icon.getLargeIcon());
            assertTrue((icon.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            assertEquals(WidgetPreferences.class.getName(),
                    shadowOf(icon.contentIntent).getSavedIntent().getComponent().getClassName());

            notifications.cancelAll();
            // Placing again makes the provider read the turned-off preference before the next
            // alarm fires.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getString(R.string.key_statusbar_use), false).commit();
            placeWidget();
            fireAlarm();
            assertNull(shadowOf(notifications).getNotification(MainWidgetProvider.MY_NOTIFICATION_ID));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void screenOffStretchesAlarmAndScreenOnReschedules() {
        setExempt(true);
        placeWidget();
        setReading(80, false);
        fireAlarm();

        // With the screen off, the next alarm moves to a six-hour boundary; turning the screen on
        // sends the reload action and restores the normal interval.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        fireAlarm();
        assertAlarmOnBoundary(SIX_HOURS);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(sent(RELOAD));
        assertAlarmOnBoundary(9999000);
    }

    @Test
    public void removingCancelsAlarmStopsServiceAndScreenListeners() {
        setExempt(true);
        placeWidget();
        fireAlarm();

        // The disabled broadcast, sent when the last widget goes, cancels all alarms, stops the
        // service and unregisters both screen receivers.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, MainWidgetProvider.class));
        idle();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(BatteryInfoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    @Test
    public void removingInAProcessThatNeverListenedToTheScreenStillStops() {
        // Without placing first, no screen receivers were registered, yet disabling still ends in
        // a stop request for the service.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, MainWidgetProvider.class));
        idle();
        assertEquals(BatteryInfoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void tappingWidgetOpensSettings() {
        int id = placeWidget();
        widgets.getViewFor(id).findViewById(R.id.MainImageView).performClick();
        assertEquals(WidgetPreferences.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetBindingBindsLayoutAndNamesMissingView() {
        MainWidgetProviderBinding binding = MainWidgetProviderBinding.inflate(LayoutInflater.from(app));
        // The binding's field is the same object findViewById returns; binding an empty layout
        // throws with the full resource name of MainImageView.
        assertSame(binding.getRoot().findViewById(R.id.MainImageView), binding.MainImageView);

        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> MainWidgetProviderBinding.bind(new RelativeLayout(app)));
        assertEquals("Missing required view with ID: net.quarera.tomorrow.ComiPoBatteryMeter:id/MainImageView",
                missing.getMessage());
    }
}
