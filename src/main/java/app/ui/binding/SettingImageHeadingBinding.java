/*
 * Binds the setting_image_heading layout, a LinearLayout root with one required ImageView, to a
 * ViewBinding. inflate and inflateAndAttach inflate the layout and hand the root to bind, which
 * resolves the image or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingImageHeadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView settingItemImage;

    private SettingImageHeadingBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull ImageView settingItemImage) {
        this.rootLayout = rootLayout;
        this.settingItemImage = settingItemImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingImageHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SettingImageHeadingBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_image_heading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingImageHeadingBinding bind(@NonNull View rootView) {
        // Only descendants of rootView are searched, so the root itself cannot satisfy the lookup.
        // A root that is not a ViewGroup yields null and thus the exception.
        ImageView settingItemImage = ViewBindings.findChildViewById(rootView, R.id.setting_item_image);
        if (settingItemImage == null) {
            // With a single lookup no running id is needed; the resource name of
            // setting_item_image goes straight into the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.setting_item_image)));
        }
        // ClassCastException follows if the root is not a LinearLayout.
        return new SettingImageHeadingBinding((LinearLayout) rootView, settingItemImage);
    }
}
