/*
 * Binds the fragment_tab_select_contacts_item row: a RelativeLayout root with a LinearLayout
 * callContact, a check box, two images, and name and phone-number text views. bind casts the root
 * first, then resolves the six children by ID in a fixed order and throws on the first one
 * missing. The inflate overloads inflate the row and hand it to bind. Field names differ from the
 * IDs they are read from, e.g. callContact comes from ivCallContact and checkBoxContact from
 * ivCheckBoxContact. The ID constants in bind are therefore the reference for which XML view each
 * field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Fields are public final and set only by the private constructor, which only bind calls.
 */
public final class FragmentTabSelectContactsItemBinding implements ViewBinding {
    @NonNull private final RelativeLayout root;
    @NonNull public final RelativeLayout layout; // same instance as root
    @NonNull public final LinearLayout callContact;
    @NonNull public final CheckBox checkBoxContact;
    @NonNull public final ImageView favourite;
    @NonNull public final ImageView picture;
    @NonNull public final TextView name;
    @NonNull public final TextView phoneNumber;

    private FragmentTabSelectContactsItemBinding(@NonNull RelativeLayout root,
                                                 @NonNull RelativeLayout layout,
                                                 @NonNull LinearLayout callContact,
                                                 @NonNull CheckBox checkBoxContact,
                                                 @NonNull ImageView favourite,
                                                 @NonNull ImageView picture,
                                                 @NonNull TextView name,
                                                 @NonNull TextView phoneNumber) {
        this.root = root;
        this.layout = layout;
        this.callContact = callContact;
        this.checkBoxContact = checkBoxContact;
        this.favourite = favourite;
        this.picture = picture;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    @NonNull @Override public RelativeLayout getRoot() { return root; }

    /**
     * The root cast runs before any lookup. Unlike the bindings that cast last, a root that is not
     * a RelativeLayout fails with ClassCastException before any missing child is reported.
     */
    @NonNull
    public static FragmentTabSelectContactsItemBinding bind(@NonNull View rootView) {
        int callId = R.id.ivCallContact;
        int chkId = R.id.ivCheckBoxContact;
        int favId = R.id.ivFavourite;
        int picId = R.id.ivPicture;
        int nameId = R.id.tvName;
        int numId = R.id.tvPhoneNumber;

        RelativeLayout layout = (RelativeLayout) rootView;
        // The view under ivCallContact must be a LinearLayout, because the generic lookup is
        // assigned to that type and any other class fails with ClassCastException.
        LinearLayout callContact = ViewBindings.findChildViewById(rootView, callId);
        if (callContact == null) { String miss = rootView.getResources().getResourceName(callId); throw new NullPointerException("Missing required view with ID: " + miss); }
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, chkId);
        if (checkBox == null) { String miss = rootView.getResources().getResourceName(chkId); throw new NullPointerException("Missing required view with ID: " + miss); }
        ImageView favourite = ViewBindings.findChildViewById(rootView, favId);
        if (favourite == null) { String miss = rootView.getResources().getResourceName(favId); throw new NullPointerException("Missing required view with ID: " + miss); }
        ImageView picture = ViewBindings.findChildViewById(rootView, picId);
        if (picture == null) { String miss = rootView.getResources().getResourceName(picId); throw new NullPointerException("Missing required view with ID: " + miss); }
        TextView name = ViewBindings.findChildViewById(rootView, nameId);
        // Each check turns a missing ID into a NullPointerException whose message is the full
        // resource name from getResourceName. For example, a row missing both tvName and
        // tvPhoneNumber reports only tvName, the earlier lookup.
        if (name == null) { String miss = rootView.getResources().getResourceName(nameId); throw new NullPointerException("Missing required view with ID: " + miss); }
        TextView phoneNumber = ViewBindings.findChildViewById(rootView, numId);
        if (phoneNumber == null) { String miss = rootView.getResources().getResourceName(numId); throw new NullPointerException("Missing required view with ID: " + miss); }

        return new FragmentTabSelectContactsItemBinding(layout, layout, callContact, checkBox, favourite, picture, name, phoneNumber);
    }

    @NonNull
    public static FragmentTabSelectContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the row's XML layout params are not kept.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabSelectContactsItemBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // With attachToParent false the parent is used only to build layout params. With true the
        // row is added by addView after inflation, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_tab_select_contacts_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
