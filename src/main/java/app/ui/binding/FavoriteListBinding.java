/*
 * Binds the favorite_list layout, a RelativeLayout whose children are two images, a
 * CircularImageView, a name text and two nested RelativeLayouts. inflate builds the view tree and
 * delegates to bind, which resolves every child by ID and rejects a tree that lacks any of them.
 * The root is exposed twice, through getRoot and through the layout field, and both refer to the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;

/**
 * View binding for R.layout.favorite_list.
 */
public final class FavoriteListBinding implements ViewBinding {
    @NonNull private final RelativeLayout root;
    @NonNull public final ImageView divider;
    @NonNull public final ImageView favourite;
    @NonNull public final CircularImageView icon;
    @NonNull public final TextView name;
    /**
     * Holds the root view itself rather than a looked-up child, so it is identical to what getRoot
     * returns.
     */
    @NonNull public final RelativeLayout layout;
    @NonNull public final RelativeLayout newRl;
    @NonNull public final RelativeLayout newRll;

    private FavoriteListBinding(@NonNull RelativeLayout root, @NonNull ImageView divider,
                                @NonNull ImageView favourite, @NonNull CircularImageView icon,
                                @NonNull TextView name, @NonNull RelativeLayout layout,
                                @NonNull RelativeLayout newRl, @NonNull RelativeLayout newRll) {
        this.root = root; this.divider = divider; this.favourite = favourite; this.icon = icon; this.name = name;
        this.layout = layout; this.newRl = newRl; this.newRll = newRll;
    }

    @NonNull @Override public RelativeLayout getRoot() { return root; }

    /**
     * Children are resolved in the order Divider1, fFavourite, ficon, fname, newrl, newrll, and
     * the first absent one throws a NullPointerException naming its resource entry. The generic
     * findChildViewById result is assigned straight to a typed local. A view with the right ID but
     * another class therefore fails with ClassCastException.
     */
    @NonNull
    public static FavoriteListBinding bind(@NonNull View v) {
        int dId = R.id.Divider1; int favId = R.id.fFavourite; int iconId = R.id.ficon; int nameId = R.id.fname;
        int newRlId = R.id.newrl; int newRllId = R.id.newrll;
        ImageView divider = ViewBindings.findChildViewById(v, dId); if (divider == null) { String n = v.getResources().getResourceName(dId); throw new NullPointerException("Missing required view with ID: " + n);} 
        ImageView fav = ViewBindings.findChildViewById(v, favId); if (fav == null) { String n = v.getResources().getResourceName(favId); throw new NullPointerException("Missing required view with ID: " + n);} 
        CircularImageView icon = ViewBindings.findChildViewById(v, iconId); if (icon == null) { String n = v.getResources().getResourceName(iconId); throw new NullPointerException("Missing required view with ID: " + n);} 
        TextView name = ViewBindings.findChildViewById(v, nameId); if (name == null) { String n = v.getResources().getResourceName(nameId); throw new NullPointerException("Missing required view with ID: " + n);} 
        // The root is cast here, between the fname and newrl lookups. A root that is not a
        // RelativeLayout therefore fails with ClassCastException before the two nested layouts are
        // checked.
        RelativeLayout layout = (RelativeLayout) v;
        RelativeLayout newRl = ViewBindings.findChildViewById(v, newRlId); if (newRl == null) { String n = v.getResources().getResourceName(newRlId); throw new NullPointerException("Missing required view with ID: " + n);} 
        RelativeLayout newRll = ViewBindings.findChildViewById(v, newRllId); if (newRll == null) { String n = v.getResources().getResourceName(newRllId); throw new NullPointerException("Missing required view with ID: " + n);} 
        // layout is passed both as the root argument and as the layout argument, which is what
        // makes the two fields share one instance.
        return new FavoriteListBinding(layout, divider, fav, icon, name, layout, newRl, newRll);
    }

    @NonNull public static FavoriteListBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
    @NonNull public static FavoriteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // Inflates without attaching so bind receives the layout's own root. attach true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.favorite_list, parent, false); if (attach) parent.addView(root); return bind(root);
    }
}
