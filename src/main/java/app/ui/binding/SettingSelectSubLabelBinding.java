/*
 * Binds the two text views of R.layout.setting_select_sub_label, a label and a sub-label, under a
 * LinearLayout root. inflate creates the layout and defers to bind. bind finds setting_item_label
 * and then setting_item_sub_label, throwing a NullPointerException naming the first one missing.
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

public final class SettingSelectSubLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subLabel;

    private SettingSelectSubLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
            @NonNull TextView subLabel) {
        this.rootView = rootView;
        this.label = label;
        this.subLabel = subLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingSelectSubLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingSelectSubLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and attaching is done by hand. A true attachToParent requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.setting_select_sub_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingSelectSubLabelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id tracks the current lookup, so a layout lacking only setting_item_sub_label passes the
        // first check and reports that id.
        missingId: {
            id = R.id.setting_item_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.setting_item_sub_label;
            TextView subLabel = ViewBindings.findChildViewById(rootView, id);
            if (subLabel == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a LinearLayout.
            return new SettingSelectSubLabelBinding((LinearLayout) rootView, label, subLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
