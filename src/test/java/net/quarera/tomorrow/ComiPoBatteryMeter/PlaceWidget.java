package net.quarera.tomorrow.ComiPoBatteryMeter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start, kept out of the test run: places the widget as the home screen would, lets its alarm
 * start the service, hands that a battery reading and writes the widget's image to
 * target/widget.png.
 * mvn -q test -Dtest=PlaceWidget -Dlevel=45 -Dcharging=true
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceWidget extends WidgetTestBase {
    @Test
    public void showTheMeter() throws Exception {
        int widgetId = placeWidget();
        fireAlarm();
        Robolectric.buildService(BatteryInfoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        app.sendBroadcast(battery(Integer.getInteger("level", 45), Boolean.getBoolean("charging")));
        idle();
        try (FileOutputStream out = new FileOutputStream("target/widget.png")) {
            widgetImage(widgetId).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
