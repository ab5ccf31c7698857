/*
 * A preference dialog whose positive button opens the system notification settings page for this
 * app. The context given to the constructor is kept in a static field, and the click handler uses
 * it to read the package name and start the settings activity.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.DialogPreference;
import android.provider.Settings;
import android.util.AttributeSet;

@SuppressWarnings("all")
public class RemoveIconHelpDialog extends DialogPreference {
    /**
     * Static, so it is shared by every instance and holds the context of whichever instance was
     * constructed last.
     */
    static Context s_Context = null;
    public RemoveIconHelpDialog(Context context) {
        this(context, null);
    }
    public RemoveIconHelpDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RemoveIconHelpDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        s_Context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        Context context = s_Context;
        // Any other button only gets the superclass handling.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
            return;
        }
    }

}
