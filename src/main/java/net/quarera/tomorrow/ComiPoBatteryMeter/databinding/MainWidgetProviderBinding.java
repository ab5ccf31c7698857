/*
 * Typed view binding for the main_widget_provider layout, holding a single ImageView inside a
 * RelativeLayout root. inflate builds the layout and hands it to bind. bind returns the binding or
 * throws with the resource name of the missing image view.
 */
package net.quarera.tomorrow.ComiPoBatteryMeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quarera.tomorrow.ComiPoBatteryMeter.R;

public final class MainWidgetProviderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView MainImageView;

    private MainWidgetProviderBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView MainImageView) {
        this.rootView = rootView;
        this.MainImageView = MainImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root itself comes back, then adds it to parent
        // only when asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.main_widget_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainWidgetProviderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.MainImageView;
            ImageView MainImageView = ViewBindings.findChildViewById(rootView, id);
            if (MainImageView == null) {
                break missingId;
            }

            // Reached only when the image view was found; the cast assumes the layout root is a
            // RelativeLayout.
            return new MainWidgetProviderBinding((RelativeLayout) rootView, MainImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
