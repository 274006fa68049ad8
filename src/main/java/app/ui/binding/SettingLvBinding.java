/*
 * Binds the settings list layout, whose only required child is the included master layout. bind
 * finds that child by ID, delegates to MasterAppbarLayoutBinding.bind for its contents, then casts
 * the root to LinearLayout.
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
 * Viewbinder over setting_lv_activity.xml
 */
public final class SettingLvBinding implements ViewBinding {

    @NonNull private final LinearLayout root;

    /** Binding of the included master layout. */
    @NonNull public final MasterAppbarLayoutBinding master;

    /**
     * This binding has no container field; the root is reachable only through getRoot.
     */
    private SettingLvBinding(@NonNull LinearLayout root,
                             @NonNull MasterAppbarLayoutBinding master) {
        this.root = root;
        this.master = master;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingLvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingLvBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated unattached so bind gets the layout root. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.setting_lv_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingLvBinding bind(@NonNull View view) {
        int id;
        id = R.id.master;
        View masterView = ViewBindings.findChildViewById(view, id);
        // Thrown before delegating, so a missing include is reported with this layout's master ID
        // rather than from inside the nested bind.
        if (masterView == null) throw new NullPointerException(getMissing(view, id));
        MasterAppbarLayoutBinding master = MasterAppbarLayoutBinding.bind(masterView);

        // Cast after the nested bind, so child errors surface before a wrong root type raises
        // ClassCastException.
        return new SettingLvBinding((LinearLayout) view, master);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
