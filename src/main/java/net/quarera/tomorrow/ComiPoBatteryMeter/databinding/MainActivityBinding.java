/*
 * Typed view binding for the main_activity layout: it resolves one button and six text views by
 * resource id into final fields. Both inflate overloads end in bind. bind looks the views up in a
 * fixed order and either returns a fully populated binding or throws, naming the first id it could
 * not find. getRoot exposes the layout root as a ScrollView.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quarera.tomorrow.ComiPoBatteryMeter.R;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView textSettingGeneral;

    @NonNull
    public final TextView textSettingPrevent;

    @NonNull
    public final TextView textWidgetExp1;

    @NonNull
    public final TextView textWidgetExp2;

    @NonNull
    public final TextView textWidgetExp3;

    @NonNull
    public final TextView textWidgetExp4;

    /**
     * Private, so instances come only from bind, which has already checked that every view exists.
     */
    private MainActivityBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
            @NonNull TextView textSettingGeneral, @NonNull TextView textSettingPrevent,
            @NonNull TextView textWidgetExp1, @NonNull TextView textWidgetExp2,
            @NonNull TextView textWidgetExp3, @NonNull TextView textWidgetExp4) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.textSettingGeneral = textSettingGeneral;
        this.textSettingPrevent = textSettingPrevent;
        this.textWidgetExp1 = textWidgetExp1;
        this.textWidgetExp2 = textWidgetExp2;
        this.textWidgetExp3 = textWidgetExp3;
        this.textWidgetExp4 = textWidgetExp4;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view: with no parent there are no parent-derived layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed so the inflater returns the layout root rather than the parent;
        // attaching is done by hand below. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.text_setting_general;
            TextView textSettingGeneral = ViewBindings.findChildViewById(rootView, id);
            if (textSettingGeneral == null) {
                break missingId;
            }

            // E.g. if text_setting_prevent is absent, the break leaves id set to it, the four text
            // views after it are never looked up, and the exception names it.
            id = R.id.text_setting_prevent;
            TextView textSettingPrevent = ViewBindings.findChildViewById(rootView, id);
            if (textSettingPrevent == null) {
                break missingId;
            }

            id = R.id.text_widget_exp_1;
            TextView textWidgetExp1 = ViewBindings.findChildViewById(rootView, id);
            if (textWidgetExp1 == null) {
                break missingId;
            }

            id = R.id.text_widget_exp_2;
            TextView textWidgetExp2 = ViewBindings.findChildViewById(rootView, id);
            if (textWidgetExp2 == null) {
                break missingId;
            }

            id = R.id.text_widget_exp_3;
            TextView textWidgetExp3 = ViewBindings.findChildViewById(rootView, id);
            if (textWidgetExp3 == null) {
                break missingId;
            }

            id = R.id.text_widget_exp_4;
            TextView textWidgetExp4 = ViewBindings.findChildViewById(rootView, id);
            if (textWidgetExp4 == null) {
                break missingId;
            }

            // Reached only when all seven views were found; the cast assumes the layout root is a
            // ScrollView.
            return new MainActivityBinding((ScrollView) rootView, okButton, textSettingGeneral,
                    textSettingPrevent, textWidgetExp1, textWidgetExp2, textWidgetExp3,
                    textWidgetExp4);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies the
        // exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
