/*
 * Runs as a foreground service whose lifetime brackets the battery listening. onCreate turns the
 * provider's battery check on and onDestroy turns it off. The tests show that in between,
 * ACTION_BATTERY_CHANGED broadcasts reach the provider's stored reading. onStartCommand posts the
 * ongoing notification and promotes the service to the foreground.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Foreground service that keeps the battery listener alive while the widget is placed.
 */
public class BatteryInfoService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        new MainWidgetProvider().setBatteryCheck(this, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Same channel and id as updateStatusIcon, so the status icon replaces this notification.
        final String channelDefaultId = "default";
        // Creating a channel that already exists with this id only updates its name, so repeated
        // start commands do no harm.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannel(channelDefaultId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        final Notification notification = new NotificationCompat.Builder(this, channelDefaultId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.notify_text))
            .setSmallIcon(MainWidgetProvider.ms_nResIdSmallIcon[0])
            .setOngoing(true)
            .build();
        startForeground(MainWidgetProvider.MY_NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and so registers the battery listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        new MainWidgetProvider().setBatteryCheck(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
