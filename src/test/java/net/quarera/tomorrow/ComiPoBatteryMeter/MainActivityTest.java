/*
 * Checks under Robolectric that the launcher intent opens the explanation screen with its texts
 * and that OK finishes it. It also checks that the generated binding throws a message naming the
 * view id when a required view has been removed from the inflated layout.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.quarera.tomorrow.ComiPoBatteryMeter.databinding.MainActivityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensExplanationAndOkClosesIt() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Each pair is a view id followed by the string resource that view must show.
        for (int[] text : new int[][] {{R.id.text_widget_exp_1, R.string.widget_exp_1}, {R.id.text_widget_exp_4, R.string.widget_exp_4}}) {
            assertEquals(app.getString(text[1]), ((TextView) screen.findViewById(text[0])).getText().toString());
        }
        screen.findViewById(R.id.ok_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindingNamesTheMissingView() {
        View root = LayoutInflater.from(app).inflate(R.layout.main_activity, null);
        // Goes one level in, because the explanation views sit inside the root's first child; the
        // removal is done on that group.
        ViewGroup content = (ViewGroup) ((ViewGroup) root).getChildAt(0);
        content.removeView(content.findViewById(R.id.text_setting_prevent));
        // bind throws a NullPointerException whose message carries the full resource name, in
        // package:id/entry form, of the absent view.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> MainActivityBinding.bind(root));
        assertEquals("Missing required view with ID: net.quarera.tomorrow.ComiPoBatteryMeter:id/text_setting_prevent",
                missing.getMessage());
    }
}
