/*
 * Holds typed references to the views of one block-list row, so callers avoid repeated lookups.
 * inflate builds the row from its layout resource, optionally adds it to a parent, and hands it to
 * bind. bind looks up six required children by ID and throws NullPointerException naming the first
 * one it cannot find, in lookup order. It then casts the root to LinearLayout. Every field is
 * final, and root and container refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Viewbinder over block_list_adapter.xml
 */
public final class BlockListItemBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same LinearLayout object as the public container field.
     */
    @NonNull private final LinearLayout root;

    /** Contact number. */
    @NonNull public final TextView contactNumber;

    /** Selection checkbox. */
    @NonNull public final CheckBox checkBox;

    /** Contact picture. */
    @NonNull public final ImageView picture;

    /** The root layout itself, exposed as a field. */
    @NonNull public final LinearLayout container;

    @NonNull public final TextView dataTag;

    /** Contact name. */
    @NonNull public final TextView name;

    @NonNull public final TextView tag;

    private BlockListItemBinding(
            @NonNull LinearLayout root,
            @NonNull TextView contactNumber,
            @NonNull CheckBox checkBox,
            @NonNull ImageView picture,
            @NonNull LinearLayout container,
            @NonNull TextView dataTag,
            @NonNull TextView name,
            @NonNull TextView tag) {
        this.root = root;
        this.contactNumber = contactNumber;
        this.checkBox = checkBox;
        this.picture = picture;
        this.container = container;
        this.dataTag = dataTag;
        this.name = name;
        this.tag = tag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BlockListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the inflated root itself, and
        // bind receives that root. A non-null parent still supplies layout params. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.block_list_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockListItemBinding bind(@NonNull View view) {
        int id;

        id = R.id.contactNumber;
        TextView contactNumber = ViewBindings.findChildViewById(view, id);
        if (contactNumber == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.ivCheck;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.ivPicture;
        ImageView picture = ViewBindings.findChildViewById(view, id);
        if (picture == null) throw new NullPointerException(getMissing(view, id));

        // The root is cast rather than looked up by ID. If the layout's root is not a
        // LinearLayout, this throws ClassCastException.
        LinearLayout container = (LinearLayout) view;

        id = R.id.tvDataTag;
        TextView dataTag = ViewBindings.findChildViewById(view, id);
        if (dataTag == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.tvName;
        TextView name = ViewBindings.findChildViewById(view, id);
        if (name == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.tvTag;
        TextView tag = ViewBindings.findChildViewById(view, id);
        if (tag == null) throw new NullPointerException(getMissing(view, id));

        return new BlockListItemBinding(
                container, contactNumber, checkBox, picture, container, dataTag, name, tag);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        // Turns the numeric ID into its full resource name, in package:id/entry form, so the
        // exception message names the missing view.
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
