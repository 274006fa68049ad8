/*
 * Binds the menu_items layout, a LinearLayout root holding two LinearLayout children, my_ids_add
 * and my_ids_app_settings, exposed as add and appSettings. inflate creates the tree and calls
 * bind, which checks both children before building the immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * View binding for R.layout.menu_items.
 */
public final class MenuItemsBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final LinearLayout add;
    @NonNull public final LinearLayout appSettings;

    private MenuItemsBinding(@NonNull LinearLayout root, @NonNull LinearLayout add, @NonNull LinearLayout appSettings) {
        this.root = root; this.add = add; this.appSettings = appSettings;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    /**
     * Checks my_ids_add before my_ids_app_settings and throws a NullPointerException naming the
     * first one missing. The root's LinearLayout cast follows both checks.
     */
    @NonNull
    public static MenuItemsBinding bind(@NonNull View v) {
        int addId = R.id.my_ids_add; int setId = R.id.my_ids_app_settings;
        LinearLayout add = ViewBindings.findChildViewById(v, addId); if (add == null) { String n = v.getResources().getResourceName(addId); throw new NullPointerException("Missing required view with ID: " + n); }
        LinearLayout appSettings = ViewBindings.findChildViewById(v, setId); if (appSettings == null) { String n = v.getResources().getResourceName(setId); throw new NullPointerException("Missing required view with ID: " + n); }
        return new MenuItemsBinding((LinearLayout) v, add, appSettings);
    }

    @NonNull public static MenuItemsBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
    @NonNull public static MenuItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot stays false so bind gets the menu's own root. attach true adds it to parent
        // afterwards and then needs parent to be non-null.
        View v = inflater.inflate(R.layout.menu_items, parent, false); if (attach) parent.addView(v); return bind(v);
    }
}
