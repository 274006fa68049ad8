/*
 * Binds R.layout.templet_list_item, a LinearLayout root holding a single TextView found under
 * row_item. inflate creates the layout and passes it to bind. bind throws a NullPointerException
 * naming row_item if that view is absent.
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

public final class TempletListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView rowItem;

    private TempletListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView rowItem) {
        this.rootView = rootView;
        this.rowItem = rowItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TempletListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TempletListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, and only when attachToParent is true; parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.templet_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TempletListItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, any break means row_item is missing, and id still holds
        // R.id.row_item for the message.
        missingId: {
            id = R.id.row_item;
            TextView rowItem = ViewBindings.findChildViewById(rootView, id);
            if (rowItem == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root is not a LinearLayout, even when row_item
            // exists.
            return new TempletListItemBinding((LinearLayout) rootView, rowItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
