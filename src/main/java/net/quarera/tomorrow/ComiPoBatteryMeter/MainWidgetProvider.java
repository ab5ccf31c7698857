/*
 * Runs a home-screen battery widget: battery level, charging state and screen state live in static
 * fields, and a self-rescheduling alarm drives the redraws. Alarm broadcasts, time changes and a
 * private reload action all reach onReceive. There it may start BatteryInfoService when no reading
 * exists or the last start failed, then redraws, refreshes the status-bar notification and
 * schedules the next alarm. Runtime receivers for screen on/off and battery changes update the
 * shared state and send the reload action back into onReceive. MyPreferences holds the drawing
 * settings; an interval above 21600000 ms marks the widget disabled, which onDisabled sets before
 * cancelling the alarm, stopping the service and unregistering the screen receivers.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class MainWidgetProvider extends AppWidgetProvider {

    /**
     * Decoded from R.drawable.comipo in onEnabled, and again in onReceive if still null. Like the
     * other static fields, it lasts only as long as the process.
     */
    protected static Bitmap ms_bmpResImage;
    /**
     * -1 means no battery broadcast has arrived yet in this process; onReceive, setAlarm and
     * updateStatusIcon test for a negative value before using the reading.
     */
    protected static int ms_nBatteryLevel = -1;
    protected static int ms_nBatteryScale = -1;
    /**
     * Only BATTERY_STATUS_CHARGING counts, so a full battery still on the charger reads false.
     */
    protected static boolean ms_bBatteryCharging = false;
    /**
     * Last context handed to onEnabled or onReceive; used to decode the bitmap resource.
     */
    protected static Context ms_myContext = null;
    public final static String ms_batteryAction = Intent.ACTION_BATTERY_CHANGED;
    /**
     * The screen-on and battery receivers send this to the provider, so that a change goes through
     * onReceive for a redraw and a new alarm.
     */
    public final static String ms_ACTION_RELOAD_MY_SETTINGS = "net.quarera.tomorrow.ComiPoBatteryMeter.ms_ACTION_RELOAD_MY_SETTINGS";
    private final static String ms_screenOnAction = Intent.ACTION_SCREEN_ON;
    private final static String ms_screenOffAction = Intent.ACTION_SCREEN_OFF;
    /**
     * Action of the alarm PendingIntent; setAlarm and cancelAlarm must build the same intent so
     * the cancel matches the alarm.
     */
    private final static String ms_ACTION_START_MY_ALARM = "net.quarera.tomorrow.ComiPoBatteryMeter.ACTION_START_MY_ALARM";
    /**
     * Service start state: -1 after onUpdate when battery optimization is ignored, 1 when it is
     * not, 0 after a successful start, and up to 100 counting failed starts. Any nonzero value
     * makes onReceive try the service again.
     */
    protected static int ms_nServiceStartErrorCount = -1;
    /**
     * Written only by the screen receivers; setAlarm reads it to stretch the next interval to six
     * hours.
     */
    protected static boolean ms_bScreenOff = false;
    /**
     * Fixed id, so each notify() replaces the same ongoing notification instead of adding another.
     */
    protected final static int MY_NOTIFICATION_ID = 1;


    /**
     * Static copy of the widget settings. The setters redraw on change, and the interval setter
     * also reschedules the alarm.
     */
    public final static class MyPreferences {

        /**
         * Stays 0 until readSettings or setDrawingInterval runs in this process, which onReceive
         * detects with its below-1000 test. Any value above 21600000 is the disabled marker.
         */
        private static long ms_lDrawingInterval;    // アップデートの間隔(ミリ秒)

        /**
         * Each list preference is stored as a string and parsed with Long.parseLong, so a
         * non-numeric value throws NumberFormatException. Results are clamped to the same ranges
         * the setters use. Nothing is redrawn or rescheduled here.
         */
        protected static void readSettings(final Context context) {

            final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

            // すってっぷ
            String str = preference.getString(context.getString(R.string.key_list_drawing_skill), "0");
            ms_nDrawingSkill = (int)Long.parseLong(str);
            if(ms_nDrawingSkill < 0) ms_nDrawingSkill = 0;
            if(ms_nDrawingSkill > 7) ms_nDrawingSkill = 7;

            // ペン太さ
            str = preference.getString(context.getString(R.string.key_list_drawing_pen_thickness), "3");
            ms_nDrawingThickness = (int)Long.parseLong(str);
            if(ms_nDrawingThickness < 1) ms_nDrawingThickness = 1;
            if(ms_nDrawingThickness > 5) ms_nDrawingThickness = 5;

            //ペン方向
            str = preference.getString(context.getString(R.string.key_list_drawing_direction), "1");
            ms_nDrawingDirection = (int)Long.parseLong(str);
            if(ms_nDrawingDirection < 1) ms_nDrawingDirection = 1;
            if(ms_nDrawingDirection > 2) ms_nDrawingDirection = 2;

            // 数字の位置
            str = preference.getString(context.getString(R.string.key_list_drawing_num), "1");
            ms_nDrawingNumPos = (int)Long.parseLong(str);
            if(ms_nDrawingNumPos < 0) ms_nDrawingNumPos = 0;
            if(ms_nDrawingNumPos > 2) ms_nDrawingNumPos = 2;

            // アップデートの間隔
            str = preference.getString(context.getString(R.string.key_list_drawing_interval), "9999");
            // The stored value is in seconds: "60" gives 60000 ms, while "5" gives 5000, which is
            // under 10000 and becomes 21600000 (six hours). The default "9999" gives 9999000.
            // Inputs above 21600 seconds clamp to 21600000, so this path never yields the disabled
            // marker.
            ms_lDrawingInterval = Long.parseLong(str) * 1000;
            if(ms_lDrawingInterval < 10000) ms_lDrawingInterval = 21600000;
            if(ms_lDrawingInterval > 21600000) ms_lDrawingInterval = 21600000;

            //ステータスバー
            ms_bStatusBarIcon = preference.getBoolean(context.getString(R.string.key_statusbar_use), true);

        }

        private static int ms_nDrawingSkill = 0;
        /**
         * The raw argument is compared before clamping. With skill at 7, a call with 9 still
         * differs, clamps to 7, stores it and redraws. The thickness, direction and
         * number-position setters follow the same pattern.
         */
        protected static final void setDrawingSkill(Context context, int nSkill)
        {
            if(ms_nDrawingSkill != nSkill) {
                if(nSkill < 0) nSkill = 0;
                if(nSkill > 7) nSkill = 7;
                ms_nDrawingSkill = nSkill;
                redrawWidgetView(context);
            }
        }
        protected static final int getDrawingSkill()
        {
            return ms_nDrawingSkill;
        }

        private static int ms_nDrawingThickness = 3;
        /**
         * Range 1 to 5; a change triggers a redraw.
         */
        protected static final void setDrawingThickness(Context context, int nThickness)
        {
            if(ms_nDrawingThickness != nThickness) {
                if(nThickness < 1) nThickness = 1;
                if(nThickness > 5) nThickness = 5;
                ms_nDrawingThickness = nThickness;
                redrawWidgetView(context);
            }
        }
        protected static final int getDrawingThickness()
        {
            return ms_nDrawingThickness;
        }

        private static int ms_nDrawingDirection = 1;
        /**
         * Range 1 to 2; a change triggers a redraw.
         */
        protected static final void setDrawingDirection(Context context, int nDirection)
        {
            if(ms_nDrawingDirection != nDirection) {
                if(nDirection < 1) nDirection = 1;
                if(nDirection > 2) nDirection = 2;
                ms_nDrawingDirection = nDirection;
                redrawWidgetView(context);
            }
        }
        protected static final int getDrawingDirection()
        {
            return ms_nDrawingDirection;
        }

        private static int ms_nDrawingNumPos = 1;
        /**
         * Range 0 to 2; a change triggers a redraw.
         */
        protected static final void setDrawingNumPos(Context context, int nNumPos)
        {
            if(ms_nDrawingNumPos != nNumPos) {
                if(nNumPos < 0) nNumPos = 0;
                if(nNumPos > 2) nNumPos = 2;
                ms_nDrawingNumPos = nNumPos;
                redrawWidgetView(context);
            }
        }
        protected static final int getDrawingNumPos()
        {
            return ms_nDrawingNumPos;
        }

        /**
         * Values above 21600000 are stored as the disabled marker without a redraw or alarm;
         * onDisabled passes 21600001 this way. A changed value under 10000 becomes six hours. Then
         * the widget is redrawn, and setAlarm(context, 0) schedules from the stored interval.
         */
        protected static final void setDrawingInterval(Context context, long lInterval)
        {
            if(lInterval > 21600000) {
                ms_lDrawingInterval = lInterval;
                return ;
            }
            if(ms_lDrawingInterval != lInterval) {
                if(lInterval < 10000) lInterval = 21600000;
                ms_lDrawingInterval = lInterval;
                redrawWidgetView(context);  // 準備
                setAlarm(context, 0);
            }
        }
        protected static final long getDrawingInterval()
        {

            return ms_lDrawingInterval;
        }
        /**
         * Set only by readSettings. When false, updateStatusIcon posts nothing but leaves an
         * already posted notification in place.
         */
        static private boolean ms_bStatusBarIcon = true;
    }   // class MyPreferences


    /**
     * Called by the framework when the first widget instance is added. Caches the context and
     * decodes the base bitmap.
     */
    public void onEnabled (Context context) {
        super.onEnabled(context);
        ms_myContext = context;
        if(ms_myContext != null) {
            MainWidgetProvider.ms_bmpResImage = BitmapFactory.decodeResource(ms_myContext.getResources(), R.drawable.comipo);
        }
    }

    /**
     * Settings are read first because the redraw and setAlarm depend on the interval. The first
     * alarm gets an explicit 6000 ms. That makes setAlarm skip the screen-off and low-battery
     * stretch, so onReceive runs within about six seconds.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        MyPreferences.readSettings(context);
        ms_nServiceStartErrorCount = -1;
        // When battery optimization is not ignored, the count starts at 1 instead of -1. Either
        // way it is nonzero, so the first alarm attempts a service start.
        if(!WidgetPreferences.isIgnoredBatteryOptim(context)) ms_nServiceStartErrorCount = 1;
        redrawWidgetView(context);

        startSleepChecker(context);

        setAlarm(context, 6000 );   // 最初は短い間隔で表示させる
    }

    /**
     * Only the three actions below are handled here; everything else goes only to the superclass,
     * which dispatches the standard widget callbacks.
     */
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        ms_myContext = context;

        final String action = intent.getAction();
        if (action.equals(ms_ACTION_START_MY_ALARM) || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(ms_ACTION_RELOAD_MY_SETTINGS) ) {
            boolean bStartService = false;
            // Below 1000 means settings are not loaded in this process (the field is still 0). A
            // time-change broadcast in that state is dropped, while an alarm or reload loads the
            // settings and forces a service start.
            if(MyPreferences.getDrawingInterval() < 1000) {
                if(!action.equals(Intent.ACTION_TIME_CHANGED)) {
                    MyPreferences.readSettings(context);
                    bStartService = true;
                }
                else
                    return;
            }
            else if(MyPreferences.getDrawingInterval() > 21600000) {
                // The disabled marker set by onDisabled: nothing is redrawn or rescheduled, so the
                // alarm chain stops here.
                return;
            }
            else {
                final int nBatteryScale = getBatteryScale();
                final int nBatteryLevel = getBatteryLevel();
                // A negative scale or level means the battery receiver has not delivered a reading
                // yet, so the service is started again.
                if((nBatteryScale < 0) || (nBatteryLevel < 0))
                    bStartService = true;
                if(ms_nServiceStartErrorCount != 0) {
                    // A -1 left by onUpdate becomes 0 here, so a failure below counts as the first
                    // one.
                    if(ms_nServiceStartErrorCount < 0) ms_nServiceStartErrorCount = 0;
                    bStartService = true;
                }
            }

            // Stays true when no start is attempted, so the normal interval is then scheduled.
            boolean bRet = true;


            if(bStartService) {


                bRet = startBatteryInfoService(context);

                // The screen receivers are registered again along with each service start.
                startSleepChecker(context);

            }

            // In a fresh process where onEnabled has not run, the bitmap is still null and is
            // decoded here.
            if(ms_bmpResImage == null) {
                if(ms_myContext != null) {
                    MainWidgetProvider.ms_bmpResImage = BitmapFactory.decodeResource(ms_myContext.getResources(), R.drawable.comipo);
                }
            }

            redrawWidgetView(context);


            // Posts the notification only below Android 13, and only when the status-bar setting
            // is on.
            updateStatusIcon(context, true);

            // On success or when no start was attempted, setAlarm(context, 0) derives the delay
            // from the settings. After a failure the delay is 6000 ms while the count is under 10,
            // giving roughly ten quick retries, then 1800000 ms. These explicit delays bypass the
            // screen-off and low-battery stretch.
            if(bRet)
                setAlarm(context, 0);
            else {
                long ms;
                if(ms_nServiceStartErrorCount < 10)
                    ms = 6000; // 6秒に一回はアラーム出す
                else
                    ms = 1800000; // 30分に一回にする
                setAlarm(context, ms);
            }
        }
    }


    /**
     * Called by the framework when the last widget instance is removed. The disabled marker is
     * stored first. After that, later alarm or reload broadcasts return early in onReceive, and
     * setAlarm and startSleepChecker do nothing.
     */
    public void onDisabled (Context context)
    {
        MyPreferences.setDrawingInterval(context, 21600001);
        cancelAlarm(context);
        stopBatteryInfoService(context);
        // With false this posts nothing and does not cancel a notification already shown.
        updateStatusIcon(context, false);
        stopSleepChecker(context);
    }

    /**
     * An ms under 1000 means "use the configured interval with adjustments"; 1000 or more is used
     * as given. Either way, the alarm time is rounded up to the next multiple of ms since the
     * epoch.
     */
    protected static final void setAlarm(Context context, long ms) {
        long ms_delay_for_alarm = 10;   // alarmに渡す時間はこれぐらい待ったほうがいい？
        long ms2 = System.currentTimeMillis() + ms_delay_for_alarm;

        if ( ms < 1000 ) {
            ms = MyPreferences.getDrawingInterval();
            // The disabled marker means no alarm is scheduled at all.
            if(ms > 21600000) {  // 長すぎはDisable
                return ;
            }
            // A screen that is off, a configured interval under 6000, or a battery at 30% or below
            // each give six hours.
            if (getScreenIsOff()) {
                ms = 21600000;  // 画面OFF時は長めの時間にする
            }
            else if(ms < 6000) {    // 6秒未満はつかわない
                ms = 21600000;  // 短すぎる時も長めの時間にする
            }
            int nScale = getBatteryScale();
            int nLevel = getBatteryLevel();
            int nPercent = -1;
            if(nScale > 0 && nLevel >= 0) {
                // Integer percent capped at 100: level 45 of scale 150 gives 30, which still
                // counts as low. nPercent stays -1 with no reading, so the low-battery stretch then
                // does not apply.
                nPercent = (nLevel * 100) / nScale;
                if(nPercent > 100) nPercent = 100;
            }
            if((nPercent >= 0) && (nPercent <= 30)) { // 30%以下では長めの時間にする
                ms = 21600000;
            }
        }

        // 次の区切りの時刻に合わせる
        long ms_next_alarm_time = ms2 + (ms - (ms2 % ms));
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, MainWidgetProvider.class);
        i.setAction(ms_ACTION_START_MY_ALARM);
        // The same action and request code 0 give a PendingIntent equal to earlier ones, so
        // AlarmManager replaces any pending alarm instead of adding a second.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_MUTABLE);

        try {
            // RTC does not wake the device, so delivery waits until the device is awake. If
            // setExact throws a RuntimeException, such as a SecurityException when exact alarms
            // are not permitted, the inexact set() is used for the same time.
            am.setExact(AlarmManager.RTC, ms_next_alarm_time, pIntent);
        } catch (RuntimeException e){
            am.set(AlarmManager.RTC, ms_next_alarm_time, pIntent);
        }
    }

    protected static final void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, MainWidgetProvider.class);
        i.setAction(ms_ACTION_START_MY_ALARM);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_MUTABLE);
        // setAlarmでセットしたものを解除するためには、同条件のpIntentが引き数として必要(i は作り直したものでもよい)

        alarmManager.cancel(pIntent);
    }

    /**
     * Each redraw in this class goes through here: the settings setters, onUpdate, onReceive and
     * the battery receiver's first reading.
     */
    protected static final void redrawWidgetView(Context context) {
        new ViewUpdateService().startDraw(context);
    }


    // service 開始
    private boolean startBatteryInfoService(Context context) {
        // Returns false when startForegroundService throws IllegalStateException, the
        // background-start refusal noted below. The counter then rises, capped at 100, and
        // ms_bNeedPreventMsg is set, which nothing in this class clears.
        final Intent intent = new Intent(context, BatteryInfoService.class);
        boolean bRet = true;

        try {
            context.startForegroundService(intent);
            // Success resets the count, so later alarms skip the start unless the battery reading
            // is missing.
            ms_nServiceStartErrorCount = 0;
        } catch (IllegalStateException e) {
            // android.app.BackgroundServiceStartNotAllowedException: startForegroundService() not allowed due to mAllowStartForeground false: service net.quarera.tomorrow.ComiPoBatteryMeter/~  が出るようだ。
            ++ms_nServiceStartErrorCount;
            if(ms_nServiceStartErrorCount > 100) ms_nServiceStartErrorCount = 100;

            bRet = false;

            ms_bNeedPreventMsg = true;

        }
        return bRet;
    }



    // service終了
    private void stopBatteryInfoService (Context context) {
        final Intent intent = new Intent(context, BatteryInfoService.class);
        // stopService on a service that is not running has no effect.
        context.stopService(intent);
    }


    /**
     * 101 drawable ids, indexed by battery percent 0 to 100; updateStatusIcon decodes the entry as
     * the notification's large icon.
     */
    final static int[] ms_nResIdLargeIcon = {
            R.drawable.r000,
            R.drawable.r001,
            R.drawable.r002,
            R.drawable.r003,
            R.drawable.r004,
            R.drawable.r005,
            R.drawable.r006,
            R.drawable.r007,
            R.drawable.r008,
            R.drawable.r009,
            R.drawable.r010,
            R.drawable.r011,
            R.drawable.r012,
            R.drawable.r013,
            R.drawable.r014,
            R.drawable.r015,
            R.drawable.r016,
            R.drawable.r017,
            R.drawable.r018,
            R.drawable.r019,
            R.drawable.r020,
            R.drawable.r021,
            R.drawable.r022,
            R.drawable.r023,
            R.drawable.r024,
            R.drawable.r025,
            R.drawable.r026,
            R.drawable.r027,
            R.drawable.r028,
            R.drawable.r029,
            R.drawable.r030,
            R.drawable.r031,
            R.drawable.r032,
            R.drawable.r033,
            R.drawable.r034,
            R.drawable.r035,
            R.drawable.r036,
            R.drawable.r037,
            R.drawable.r038,
            R.drawable.r039,
            R.drawable.r040,
            R.drawable.r041,
            R.drawable.r042,
            R.drawable.r043,
            R.drawable.r044,
            R.drawable.r045,
            R.drawable.r046,
            R.drawable.r047,
            R.drawable.r048,
            R.drawable.r049,
            R.drawable.r050,
            R.drawable.r051,
            R.drawable.r052,
            R.drawable.r053,
            R.drawable.r054,
            R.drawable.r055,
            R.drawable.r056,
            R.drawable.r057,
            R.drawable.r058,
            R.drawable.r059,
            R.drawable.r060,
            R.drawable.r061,
            R.drawable.r062,
            R.drawable.r063,
            R.drawable.r064,
            R.drawable.r065,
            R.drawable.r066,
            R.drawable.r067,
            R.drawable.r068,
            R.drawable.r069,
            R.drawable.r070,
            R.drawable.r071,
            R.drawable.r072,
            R.drawable.r073,
            R.drawable.r074,
            R.drawable.r075,
            R.drawable.r076,
            R.drawable.r077,
            R.drawable.r078,
            R.drawable.r079,
            R.drawable.r080,
            R.drawable.r081,
            R.drawable.r082,
            R.drawable.r083,
            R.drawable.r084,
            R.drawable.r085,
            R.drawable.r086,
            R.drawable.r087,
            R.drawable.r088,
            R.drawable.r089,
            R.drawable.r090,
            R.drawable.r091,
            R.drawable.r092,
            R.drawable.r093,
            R.drawable.r094,
            R.drawable.r095,
            R.drawable.r096,
            R.drawable.r097,
            R.drawable.r098,
            R.drawable.r099,
            R.drawable.r100
    };

    /**
     * Same 0 to 100 indexing, used as the notification's small icon.
     */
    final static int[] ms_nResIdSmallIcon = {
            R.drawable.s000,
            R.drawable.s001,
            R.drawable.s002,
            R.drawable.s003,
            R.drawable.s004,
            R.drawable.s005,
            R.drawable.s006,
            R.drawable.s007,
            R.drawable.s008,
            R.drawable.s009,
            R.drawable.s010,
            R.drawable.s011,
            R.drawable.s012,
            R.drawable.s013,
            R.drawable.s014,
            R.drawable.s015,
            R.drawable.s016,
            R.drawable.s017,
            R.drawable.s018,
            R.drawable.s019,
            R.drawable.s020,
            R.drawable.s021,
            R.drawable.s022,
            R.drawable.s023,
            R.drawable.s024,
            R.drawable.s025,
            R.drawable.s026,
            R.drawable.s027,
            R.drawable.s028,
            R.drawable.s029,
            R.drawable.s030,
            R.drawable.s031,
            R.drawable.s032,
            R.drawable.s033,
            R.drawable.s034,
            R.drawable.s035,
            R.drawable.s036,
            R.drawable.s037,
            R.drawable.s038,
            R.drawable.s039,
            R.drawable.s040,
            R.drawable.s041,
            R.drawable.s042,
            R.drawable.s043,
            R.drawable.s044,
            R.drawable.s045,
            R.drawable.s046,
            R.drawable.s047,
            R.drawable.s048,
            R.drawable.s049,
            R.drawable.s050,
            R.drawable.s051,
            R.drawable.s052,
            R.drawable.s053,
            R.drawable.s054,
            R.drawable.s055,
            R.drawable.s056,
            R.drawable.s057,
            R.drawable.s058,
            R.drawable.s059,
            R.drawable.s060,
            R.drawable.s061,
            R.drawable.s062,
            R.drawable.s063,
            R.drawable.s064,
            R.drawable.s065,
            R.drawable.s066,
            R.drawable.s067,
            R.drawable.s068,
            R.drawable.s069,
            R.drawable.s070,
            R.drawable.s071,
            R.drawable.s072,
            R.drawable.s073,
            R.drawable.s074,
            R.drawable.s075,
            R.drawable.s076,
            R.drawable.s077,
            R.drawable.s078,
            R.drawable.s079,
            R.drawable.s080,
            R.drawable.s081,
            R.drawable.s082,
            R.drawable.s083,
            R.drawable.s084,
            R.drawable.s085,
            R.drawable.s086,
            R.drawable.s087,
            R.drawable.s088,
            R.drawable.s089,
            R.drawable.s090,
            R.drawable.s091,
            R.drawable.s092,
            R.drawable.s093,
            R.drawable.s094,
            R.drawable.s095,
            R.drawable.s096,
            R.drawable.s097,
            R.drawable.s098,
            R.drawable.s099,
            R.drawable.s100
    };

    /**
     * Set by startBatteryInfoService after a failed start; this class never resets it.
     */
    protected static boolean ms_bNeedPreventMsg = false;
    /**
     * Does nothing on Android 13 (TIRAMISU) and later, when bDraw is false, or when the status-bar
     * setting is off.
     */
    protected static final void updateStatusIcon(Context context, boolean bDraw) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // android13 以降
            return ;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  // ステータスバー
        if (notificationManager == null) {
            return ;
        }

        if (bDraw && MyPreferences.ms_bStatusBarIcon) {
            final int nBatteryScale = getBatteryScale();
            final int nBatteryLevel = getBatteryLevel();

            // With no reading, the percent stays 0 and the title is "Unknown", so both icons use
            // the 0% drawable.
            int nPercentForStatusBar = 0;

            String sBatteryPercent = "Unknown";
            if(nBatteryScale >= 0 && nBatteryLevel >= 0) {
                // Integer division: level 45 of scale 150 gives 30, which also selects the icon
                // index.
                nPercentForStatusBar = (nBatteryLevel * 100) / nBatteryScale;
                sBatteryPercent = context.getString(R.string.status_title) + ": " + nPercentForStatusBar + "%";
                if(MainWidgetProvider.getBatteryCharging()) {
                    sBatteryPercent += " " + context.getString(R.string.status_charging);
                }
            }

            final Intent activityIntent = new Intent(context, WidgetPreferences.class);
            // Tapping the notification opens WidgetPreferences.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        final String channelDefaultId = "default";
        final String channelDefaultName = context.getString(R.string.app_name);
        final String text = context.getString(R.string.notify_text);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), ms_nResIdLargeIcon[nPercentForStatusBar]);
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        final int importance = NotificationManager.IMPORTANCE_LOW;
        // The channel is created on every call with the same id and low importance; creating an
        // existing id does not add a second channel.
        notificationManagerCompat.createNotificationChannel(new NotificationChannel(channelDefaultId, channelDefaultName, importance));
            // Ongoing, not auto-cancelled and alert-once: the notification stays in the status bar
            // and refreshes silently on each update.
            final Notification notification = new NotificationCompat.Builder(context, channelDefaultId)
            .setContentTitle(sBatteryPercent)    // 充電中などもここで
            .setSmallIcon(ms_nResIdSmallIcon[nPercentForStatusBar])
            .setLargeIcon(b)
            .setContentText(text)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .build();

            notificationManagerCompat.notify(MY_NOTIFICATION_ID, notification);
        }
    }   // updateStatusIcon()


    private static boolean getScreenIsOff() {
        return ms_bScreenOff;
    }
    private static void setScreenIsOff(boolean bVal) {
        ms_bScreenOff = bVal;
    }


    /**
     * Registered on the application context by startSleepChecker. Screen on clears the flag and
     * sends the reload action. onReceive then redraws and reschedules at the normal interval
     * instead of waiting out a six-hour alarm set while the screen was off.
     */
    private static BroadcastReceiver screenReceiverON = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {  // スクリーンON
            if (intent.getAction().equals(ms_screenOnAction)) {
                setScreenIsOff(false);

                final Intent my_intent = new Intent(context, MainWidgetProvider.class);
                my_intent.setAction(ms_ACTION_RELOAD_MY_SETTINGS);
                context.sendBroadcast(my_intent);

            }
        }
    };
    /**
     * Only records that the screen is off. The pending alarm keeps its time, and the six-hour
     * stretch applies from the next setAlarm(context, 0).
     */
    private static BroadcastReceiver screenReceiverOFF = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ms_screenOffAction)) {
                setScreenIsOff(true);

            }
        }
    };
    /**
     * Receives ACTION_BATTERY_CHANGED once setBatteryCheck(true) registers it; missing extras read
     * as 0.
     */
    private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ms_batteryAction)) {
                int nLastLevel = ms_nBatteryLevel;
                int nLastScale = ms_nBatteryScale;
                boolean bLastCharging = ms_bBatteryCharging;
                ms_nBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                ms_nBatteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                {
                    int nStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    ms_bBatteryCharging = (nStatus == BatteryManager.BATTERY_STATUS_CHARGING);
                }
                // An unchanged broadcast does nothing. On the first reading (previous values -1),
                // the widget and notification are drawn at once. Every change then sends the
                // reload action, so onReceive redraws and reschedules.
                if ((ms_bBatteryCharging != bLastCharging) || (ms_nBatteryLevel != nLastLevel) || (ms_nBatteryScale != nLastScale)) {
                    // 初回の取得時はすぐに描画する
                    if((nLastLevel < 0) || (nLastScale < 0)) {
                        redrawWidgetView(context);
                        updateStatusIcon(context, true);
                    }
                    final Intent intent2 = new Intent(context, MainWidgetProvider.class);
                    intent2.setAction(ms_ACTION_RELOAD_MY_SETTINGS);
                    context.sendBroadcast(intent2);
                }
            }
        }
    };


    /**
     * Skipped under the disabled marker. Screen on/off can only be received by a runtime
     * registration, so both receivers are registered on the application context, where they stay
     * after this call returns.
     */
    private static void startSleepChecker(Context context)
    {
        if(MyPreferences.getDrawingInterval() > 21600000) return;
        IntentFilter filter = new IntentFilter();
        IntentFilter filter2 = new IntentFilter();
        filter.addAction(ms_screenOnAction);
        filter2.addAction(ms_screenOffAction);
        context.getApplicationContext().registerReceiver(screenReceiverON, filter);
        context.getApplicationContext().registerReceiver(screenReceiverOFF, filter2);
    }
    /**
     * Unregisters both screen receivers from the application context they were registered on.
     */
    private static void stopSleepChecker(Context context) {
        try {
            if(screenReceiverON != null)
                context.getApplicationContext().unregisterReceiver(screenReceiverON);
            if(screenReceiverOFF != null)
                context.getApplicationContext().unregisterReceiver(screenReceiverOFF);
        } catch (IllegalArgumentException e) {
            // Not registered: this process started after startSleepChecker last ran.
        }
    }
    /**
     * Registering for the sticky ACTION_BATTERY_CHANGED delivers the current battery state right
     * away, which gives the first reading. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, and this method does not catch it.
     */
    protected void setBatteryCheck(Context context, boolean bOn) {
        if(bOn) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ms_batteryAction);
            context.getApplicationContext().registerReceiver(batteryReceiver, filter);
        }
        else {
            if(batteryReceiver != null)
                context.getApplicationContext().unregisterReceiver(batteryReceiver);
        }
    }



    /**
     * -1 until the first battery broadcast arrives in this process.
     */
    public static int getBatteryLevel() {
        return ms_nBatteryLevel;
    }

    public static int getBatteryScale() {
        return ms_nBatteryScale;
    }

    public static boolean getBatteryCharging() {
        return ms_bBatteryCharging;
    }


}   // class MainWidgetProvider extends AppWidgetProvider {
