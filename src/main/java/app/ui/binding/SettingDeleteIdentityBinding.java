/*
 * Binds the views of R.layout.setting_delete_identity: one TextView found by id under a
 * LinearLayout root. The root also serves as settingItemLayout, so that field and getRoot return
 * the same object. inflate creates the layout and defers to bind. bind throws a
 * NullPointerException naming setting_item_delete if that view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingDeleteIdentityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView deleteItem;

    /**
     * Same object as rootView; taken from the root cast, not an id lookup.
     */
    @NonNull
    public final LinearLayout settingItemLayout;

    private SettingDeleteIdentityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView deleteItem, @NonNull LinearLayout settingItemLayout) {
        this.rootView = rootView;
        this.deleteItem = deleteItem;
        this.settingItemLayout = settingItemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeleteIdentityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeleteIdentityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; attachToParent set to true adds the root afterwards and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_delete_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeleteIdentityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the missing child view.
        int id;
        // There is only one lookup, so a break always means setting_item_delete was not found.
        missingId: {
            id = R.id.setting_item_delete;
            TextView deleteItem = ViewBindings.findChildViewById(rootView, id);
            if (deleteItem == null) {
                break missingId;
            }

            // Runs only after the lookup succeeds; a non-LinearLayout root then throws a
            // ClassCastException.
            LinearLayout settingItemLayout = (LinearLayout) rootView;

            return new SettingDeleteIdentityBinding((LinearLayout) rootView, deleteItem, settingItemLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
