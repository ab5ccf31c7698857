/*
 * Builds the home-screen widget image and pushes it to every widget of MainWidgetProvider through
 * AppWidgetManager. It reads shared static state from MainWidgetProvider: the drawing interval,
 * the battery scale and level, and the engine start error count. A battery meter bitmap is drawn
 * when that state allows; otherwise a setup or waiting image is shown. A tap on the image opens
 * WidgetPreferences.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

public class ViewUpdateService {
	private DrawBatteryMeter m_dbm = null;
	public void startDraw(Context context) {

		boolean bDraw = true;
    	// An interval below 1000, or a negative scale or level, turns drawing off.
    	if (MainWidgetProvider.MyPreferences.getDrawingInterval() < 1000L
    		|| MainWidgetProvider.getBatteryScale() < 0 || MainWidgetProvider.getBatteryLevel() < 0) {
    		bDraw = false;
    	}
    	
    	// エンジンの起動に2回以上失敗したときは
    	if (MainWidgetProvider.ms_nServiceStartErrorCount > 1) {
    		bDraw = false;
    	}
    	
    	// A new drawer is made on every call, so the field only holds the latest one.
    	m_dbm = new DrawBatteryMeter();
    	RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.main_widget_provider);
    			
        ComponentName widgetComponent = new ComponentName(context, MainWidgetProvider.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        if (null == widgetManager) {
        	return;
        }
    	Bitmap bmp = null;
        if (bDraw) {
        	bmp = m_dbm.drawBatteryMeterPanel();
        }
        // The fallback runs when drawing was off or returned null. An error count of 1 or more
        // shows comipo_setup, and 0 shows comipo_wait. A count above 1 always lands on
        // comipo_setup.
        if (null == bmp) {
            if (MainWidgetProvider.ms_nServiceStartErrorCount > 0) {
            	bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.comipo_setup);
            } else {
            	bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.comipo_wait);
            }
        }
        remoteViews.setImageViewBitmap(R.id.MainImageView, bmp);
        
        // open the preferences activity on tap
        Intent preferences_intent = new Intent(context, WidgetPreferences.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, preferences_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.MainImageView, pendingIntent);
        }
        widgetManager.updateAppWidget(widgetComponent, remoteViews);
	}
    
}
