/*
 * Binds the setting_map layout, a LinearLayout root with one ImageView, setting_image, exposed as
 * settingImage; inflate creates the view and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * View binding for R.layout.setting_map.
 */
public final class SettingMapBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final ImageView settingImage;

    private SettingMapBinding(@NonNull LinearLayout root, @NonNull ImageView settingImage) {
        this.root = root; this.settingImage = settingImage;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    /**
     * Only one child is checked: a missing setting_image throws a NullPointerException with its
     * resource name. The LinearLayout cast of the root happens afterwards, so a wrong root type
     * fails with ClassCastException only once the image is found.
     */
    @NonNull
    public static SettingMapBinding bind(@NonNull View v) {
        int id = R.id.setting_image;
        ImageView settingImage = ViewBindings.findChildViewById(v, id);
        if (settingImage == null) { String n = v.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: " + n); }
        return new SettingMapBinding((LinearLayout) v, settingImage);
    }

    @NonNull public static SettingMapBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
    @NonNull public static SettingMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // Not attached during inflation, so bind sees the layout root. attach true relies on
        // parent being non-null for addView.
        View v = inflater.inflate(R.layout.setting_map, parent, false); if (attach) parent.addView(v); return bind(v);
    }
}
