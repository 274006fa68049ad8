/*
 * Binds the sticky_index layout, whose children are inflated straight into a caller-supplied
 * parent rather than under a root of their own. Those children are a RecyclerView index_list, a
 * text view sticky_index and a LinearLayout sticky_index_wrapper. Because of that, getRoot returns
 * the parent that was passed in. The only inflate overload demands a parent and attaches
 * immediately.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

import java.util.Objects;

/**
 * View binding for R.layout.sticky_index (merge layout bound to its parent).
 */
public final class StickyIndexBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view bind was given, which on the inflate path
     * is the parent.
     */
    @NonNull private final View root;
    @NonNull public final RecyclerView indexList;
    @NonNull public final TextView stickyIndex;
    @NonNull public final LinearLayout stickyIndexWrapper;

    private StickyIndexBinding(@NonNull View root,
                               @NonNull RecyclerView indexList,
                               @NonNull TextView stickyIndex,
                               @NonNull LinearLayout stickyIndexWrapper) {
        this.root = root;
        this.indexList = indexList;
        this.stickyIndex = stickyIndex;
        this.stickyIndexWrapper = stickyIndexWrapper;
    }

    @NonNull @Override public View getRoot() { return root; }

    /**
     * Searches under rootView for the three IDs in the order index_list, sticky_index,
     * sticky_index_wrapper, and throws a NullPointerException naming the first one missing.
     * rootView is stored as the root without any cast, so any view type is accepted.
     */
    @NonNull
    public static StickyIndexBinding bind(@NonNull View rootView) {
        int indexListId = R.id.index_list;
        int stickyIndexId = R.id.sticky_index;
        int wrapperId = R.id.sticky_index_wrapper;

        RecyclerView indexList = ViewBindings.findChildViewById(rootView, indexListId);
        if (indexList == null) {
            String missing = rootView.getResources().getResourceName(indexListId);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        TextView stickyIndex = ViewBindings.findChildViewById(rootView, stickyIndexId);
        if (stickyIndex == null) {
            String missing = rootView.getResources().getResourceName(stickyIndexId);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        LinearLayout wrapper = ViewBindings.findChildViewById(rootView, wrapperId);
        if (wrapper == null) {
            String missing = rootView.getResources().getResourceName(wrapperId);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new StickyIndexBinding(rootView, indexList, stickyIndex, wrapper);
    }

    @NonNull
    public static StickyIndexBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        // The parent is mandatory: a layout whose children merge into the parent cannot be
        // inflated without one, and the two-argument inflate attaches to a non-null root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sticky_index, parent);
        // bind receives the parent rather than the inflate result, because the inflated views now
        // live directly inside it. The binding's root is therefore the parent.
        return bind(parent);
    }
}
