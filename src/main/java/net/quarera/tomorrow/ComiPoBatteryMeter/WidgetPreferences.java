/*
 * Builds the settings screen for the battery meter widget and passes each list choice straight to
 * MainWidgetProvider.MyPreferences. On creation it checks whether the app is exempt from battery
 * optimization. That one result picks between two preference layouts, decides whether a warning
 * dialog appears, and decides whether the exemption entry is greyed out. It then broadcasts a
 * reload request to the widget provider. The activity finishes whenever it is paused.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class WidgetPreferences extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned exactly once below, so it stays effectively final and the anonymous listeners
		// can capture it; a second assignment would stop them compiling.
		Context context;

		boolean ignoredBatteryOptim = isIgnoredBatteryOptim(getApplicationContext());

		if (!ignoredBatteryOptim)
			addPreferencesFromResource(R.xml.preferences_imp);
		else
			addPreferencesFromResource(R.xml.preferences);

		// おまけ処理：ここでアラートを出す
		if (!ignoredBatteryOptim) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.ignore_optimize_need_title));
			builder.setMessage(getString(R.string.ignore_optimize_need_message));
			builder.setPositiveButton("OK", null);
			builder.create();
			builder.show();
		}

		// おまけ：キャッシュが残っていたとしても即リロードを打つ
		context = getApplicationContext();
		Intent intent = new Intent(context, MainWidgetProvider.class);
		// Sending it on every open makes the widget reload even when it still holds cached
		// settings.
		intent.setAction(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS);
		sendBroadcast(intent);

		// An interval under one second is treated as settings not yet loaded, so they are read in
		// here before any listener below can write through MyPreferences.
		if (MainWidgetProvider.MyPreferences.getDrawingInterval() < 1000L) {
			// Init MyPreferences.
			MainWidgetProvider.MyPreferences.readSettings(context);
		}

		// findPreference returns null when the loaded layout has no entry with that key, so each
		// lookup below is null-checked rather than assumed present in both layouts.
		Preference ignoreBatteryOptimizationPref = findPreference(getString(R.string.ignore_optimize));

		if (ignoreBatteryOptimizationPref != null) {
			if (ignoredBatteryOptim) {
				ignoreBatteryOptimizationPref.setEnabled(false);
				ignoreBatteryOptimizationPref.setSummary(getString(R.string.ignore_optimize_disabled));
			}
		}

		Preference removeNtfIconPref = findPreference(getString(R.string.remove_ntf_icon));
		if (removeNtfIconPref != null)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				removeNtfIconPref.setEnabled(false);
				removeNtfIconPref.setSummary(getString(R.string.remove_ntf_icon_noneed));
			}

		// List change listeners.
		ListPreference drawSkillPref = (ListPreference) findPreference(getString(R.string.key_list_drawing_skill));
		if (drawSkillPref != null) {
			drawSkillPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference pref, Object val) {
					// List values arrive as strings, so each is parsed as a long and narrowed to
					// int, e.g. "2" becomes 2; a non-numeric value throws NumberFormatException.
					// Returning true lets the ListPreference save the new value.
					int nSkill = (int) Long.parseLong((String) val);
					MainWidgetProvider.MyPreferences.setDrawingSkill(context, nSkill);
					return true;
				}
			});
		}
		ListPreference drawThickPref = (ListPreference) findPreference(getString(R.string.key_list_drawing_pen_thickness));
		if (drawThickPref != null) {
			drawThickPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference pref, Object val) {
					int nThickness = (int) Long.parseLong((String) val);
					MainWidgetProvider.MyPreferences.setDrawingThickness(context, nThickness);
					return true;
				}
			});
		}
		ListPreference drawIntervalPref = (ListPreference) findPreference(getString(R.string.key_list_drawing_interval));
		if (drawIntervalPref != null) {
			drawIntervalPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference pref, Object val) {
					// The list holds seconds but MyPreferences takes milliseconds, e.g. "30"
					// becomes 30000.
					long millisec = Long.parseLong((String) val) * 1000L;
					MainWidgetProvider.MyPreferences.setDrawingInterval(context, millisec);
					return true;
				}
			});
		}
		ListPreference drawDirectionPref = (ListPreference) findPreference(getString(R.string.key_list_drawing_direction));
		if (drawDirectionPref != null) {
			drawDirectionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference pref, Object val) {
					int nDirection = (int) Long.parseLong((String) val);
					MainWidgetProvider.MyPreferences.setDrawingDirection(context, nDirection);
					return true;
				}
			});
		}
		ListPreference drawNumPref = (ListPreference) findPreference(getString(R.string.key_list_drawing_num));
		if (drawNumPref != null) {
			drawNumPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference pref, Object val) {
					int nNumPos = (int) Long.parseLong((String) val);
					MainWidgetProvider.MyPreferences.setDrawingNumPos(context, nNumPos);
					return true;
				}
			});
		}
	}

	// Callback procedure when the view is paused
	@Override
	public void onPause() {
		// Finishing on every pause means reopening the screen creates a fresh activity, so
		// onCreate reruns the exemption check and the reload broadcast.
		super.onPause();

		// 一旦閉じる
		finish();
	}

	// Battery optimization check
	protected static boolean isIgnoredBatteryOptim(Context context) {
		// A null context, a missing PowerManager and a NullPointerException during the query all
		// yield false, i.e. not exempt, which sends onCreate down the warning path.
		if (context == null) {
			return false;
		}
		boolean isIgnored = false;
		try {
			PowerManager powerManager = context.getSystemService(PowerManager.class);
			if (powerManager == null) {
				return isIgnored;
			} else {
				isIgnored = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
				return isIgnored;
			}
		} catch (java.lang.NullPointerException ex) {
			return isIgnored;
		}
	}
}
