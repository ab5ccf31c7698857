/*
 * Drives the widget's preference screen under Robolectric: opening it in both battery-optimization
 * states, choosing list values, and the entries that send the user to system settings. The helpers
 * keep the activity controller in a field, so entry, click and choose work on the screen opened
 * last. choose opens a list's dialog, picks the item by its stored value and checks that the
 * default shared preferences hold that string. Effects are read back through
 * MainWidgetProvider.MyPreferences and the base class's widget and alarm helpers.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetPreferencesTest extends WidgetTestBase {
    /**
     * Set by open; entry, click and choose read it, so open has to run first in each test.
     */
    private ActivityController<WidgetPreferences> screen;

    private WidgetPreferences open() {
        screen = Robolectric.buildActivity(WidgetPreferences.class).setup();
        return screen.get();
    }

    private Preference entry(int keyId) {
        return screen.get().findPreference(app.getString(keyId));
    }

    /**
     * Idling lets the dialog or listener that the click posts run before the caller inspects
     * anything.
     */
    private void click(int keyId) {
        entry(keyId).performClick(screen.get().getPreferenceScreen());
        idle();
    }

    private void choose(int keyId, String value) {
        click(keyId);
        // Picks the dialog row at the index of the wanted value rather than by its label, so the
        // test does not depend on the displayed text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(((ListPreference) entry(keyId)).findIndexOfValue(value));
        idle();
        assertEquals(value, PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(keyId), null));
    }

    @Test
    public void notExemptOpensImportantSetWithWarningReloadsAndClosesOnPause() {
        open();
        // Without the exemption, the first entry is the important-preferences group and a warning
        // dialog is already up. Opening the screen has also broadcast the reload action.
        assertEquals(app.getString(R.string.important_preferences), screen.get().getPreferenceScreen().getPreference(0).getTitle());
        assertTrue(entry(R.string.ignore_optimize).isEnabled());
        assertEquals(app.getString(R.string.ignore_optimize_need_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(sent(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS));

        // Pausing alone is enough to finish the screen.
        screen.pause();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void exemptOpensPlainSetWithExemptionAndAndroid13NotificationEntriesGreyedOut() {
        setExempt(true);
        open();
        // With the exemption, the list entries come first and no dialog is shown. At the runner's
        // default SDK, the exemption and notification-icon entries are disabled, each with an
        // explanatory summary.
        assertTrue(screen.get().getPreferenceScreen().getPreference(0) instanceof ListPreference);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(entry(R.string.ignore_optimize).isEnabled());
        assertEquals(app.getString(R.string.ignore_optimize_disabled), entry(R.string.ignore_optimize).getSummary());
        assertFalse(entry(R.string.remove_ntf_icon).isEnabled());
        assertEquals(app.getString(R.string.remove_ntf_icon_noneed), entry(R.string.remove_ntf_icon).getSummary());
    }

    @Test
    public void choosingListValuesStoresThemRedrawsAndIntervalReschedules() {
        setExempt(true);
        int id = placeWidget();
        setReading(80, false);
        open();

        Bitmap before = widgetImage(id);
        choose(R.string.key_list_drawing_skill, "5");
        assertEquals(5, MainWidgetProvider.MyPreferences.getDrawingSkill());
        // A redraw pushes a new bitmap, so the widget's image object changes.
        assertNotSame(before, widgetImage(id));
        choose(R.string.key_list_drawing_pen_thickness, "1");
        assertEquals(1, MainWidgetProvider.MyPreferences.getDrawingThickness());
        choose(R.string.key_list_drawing_direction, "2");
        assertEquals(2, MainWidgetProvider.MyPreferences.getDrawingDirection());
        choose(R.string.key_list_drawing_num, "0");
        assertEquals(0, MainWidgetProvider.MyPreferences.getDrawingNumPos());
        // The interval is stored in seconds and read in milliseconds, so "30" becomes 30000. The
        // alarm then lands on the next 30 s boundary: for example, now at 1,000,012,345 ms gives
        // 1,000,020,000, which is 7,655 ms ahead.
        choose(R.string.key_list_drawing_interval, "30");
        assertEquals(30000L, MainWidgetProvider.MyPreferences.getDrawingInterval());
        long trigger = nextAlarm().triggerAtTime;
        assertEquals(0, trigger % 30000);
        assertTrue(trigger - System.currentTimeMillis() <= 30010);
    }

    @Test
    public void exemptionEntryAsksSystemForThisApp() {
        open();
        click(R.string.ignore_optimize);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // The request names this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), request.getDataString());
    }

    @Test
    public void notificationIconDialogOkOpensNotificationSettingsAndCancelNothing() {
        int sdk = Build.VERSION.SDK_INT;
        // At 12L the notification-icon entry is enabled; the finally block puts the original
        // SDK_INT back even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            setExempt(true);
            open();
            assertTrue(entry(R.string.remove_ntf_icon).isEnabled());

            click(R.string.remove_ntf_icon);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

            click(R.string.remove_ntf_icon);
            // Cancel must start no activity at all.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
