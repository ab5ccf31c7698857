package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's widget host drops updates sent by provider name; this hands them to the widgets
 * placed for that provider, as the home screen would.
 */
@Implements(AppWidgetManager.class)
public class ProviderUpdateShadow extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
