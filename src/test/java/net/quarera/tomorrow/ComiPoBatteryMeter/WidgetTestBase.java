/*
 * Tests call placeWidget, then fireAlarm or setReading, and inspect results through widgetImage,
 * nextAlarm and sent. fireAlarm and idle drain the main looper, so receivers that broadcasts post
 * have run before any check.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ImageView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/** A fresh process for each test, and the home screen's part: placing, alarms, battery readings. */
abstract class WidgetTestBase {
    /**
     * 6 × 3,600 × 1,000 ms.
     */
    static final long SIX_HOURS = 21600000L;
    Application app;
    ShadowAppWidgetManager widgets;
    ShadowAlarmManager alarms;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // -1 for level, scale and the start-error counter marks them as unset. Interval 0 marks
        // the preferences as not yet loaded, which makes a clock change wait for the reload
        // action.
        MainWidgetProvider.ms_bmpResImage = null;
        MainWidgetProvider.ms_nBatteryLevel = -1;
        MainWidgetProvider.ms_nBatteryScale = -1;
        MainWidgetProvider.ms_bBatteryCharging = false;
        MainWidgetProvider.ms_nServiceStartErrorCount = -1;
        MainWidgetProvider.ms_bScreenOff = false;
        Class<?> settings = MainWidgetProvider.MyPreferences.class;
        ReflectionHelpers.setStaticField(settings, "ms_lDrawingInterval", 0L);
        ReflectionHelpers.setStaticField(settings, "ms_nDrawingSkill", 0);
        ReflectionHelpers.setStaticField(settings, "ms_nDrawingThickness", 3);
        ReflectionHelpers.setStaticField(settings, "ms_nDrawingDirection", 1);
        ReflectionHelpers.setStaticField(settings, "ms_nDrawingNumPos", 1);
        ReflectionHelpers.setStaticField(settings, "ms_bStatusBarIcon", true);
    }

    /**
     * Sets what PowerManager answers for this package about battery-optimization exemption, which
     * selects the setup or wait image and the preference screen's layout.
     */
    void setExempt(boolean exempt) {
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), exempt);
    }

    /**
     * Creating the widget runs the provider's update for the new id, as placing it on a home
     * screen does.
     */
    int placeWidget() {
        return widgets.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
    }

    /**
     * Reads the bitmap the provider last pushed into the image view; the cast fails if the view
     * holds a drawable that is not a BitmapDrawable.
     */
    Bitmap widgetImage(int widgetId) {
        ImageView view = widgets.getViewFor(widgetId).findViewById(R.id.MainImageView);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Returns null when nothing is scheduled.
     */
    ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return alarms.peekNextScheduledAlarm();
    }

    void fireAlarm() {
        alarms.fireAlarm(nextAlarm());
        idle();
    }

    /**
     * Runs everything queued on the main looper, where broadcasts are delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the reading straight into the provider's statics, bypassing its receiver; scale 100
     * makes the level a percentage.
     */
    void setReading(int level, boolean charging) {
        MainWidgetProvider.ms_nBatteryLevel = level;
        MainWidgetProvider.ms_nBatteryScale = 100;
        MainWidgetProvider.ms_bBatteryCharging = charging;
    }

    /**
     * Matches any broadcast sent since the test began or since the last clearBroadcastIntents.
     */
    boolean sent(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    static Intent battery(int level, boolean charging) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    /**
     * An exact ARGB match over all pixels, so alpha counts too.
     */
    static boolean hasPixel(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return java.util.Arrays.stream(pixels).anyMatch(p -> p == color);
    }
}
