/*
 * Binds the contact_list_preload_item layout, a LinearLayout root holding eleven required child
 * views, to typed public fields. inflate delegates to inflateAndAttach with no parent, which
 * inflates the layout and then hands the root to bind. Only bind resolves the children, so a
 * caller that already holds an inflated view can call it directly. Each field is final and set
 * once in the private constructor, so a binding either has every view or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactListPreloadItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout contactItemLayout;
    @NonNull
    public final LinearLayout contactsCountLayout;
    @NonNull
    public final TextView contactsCountText;
    @NonNull
    public final ImageView iconCall;
    @NonNull
    public final LinearLayout ivCallContact;
    @NonNull
    public final ImageView ivFavourite;
    @NonNull
    public final ImageView ivPicture;
    /**
     * Resolved from the resource id newrl; the field name's casing differs from the id.
     */
    @NonNull
    public final RelativeLayout newRl;
    @NonNull
    public final LinearLayout separator;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhoneNumber;

    private ContactListPreloadItemBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull RelativeLayout contactItemLayout,
                                          @NonNull LinearLayout contactsCountLayout,
                                          @NonNull TextView contactsCountText,
                                          @NonNull ImageView iconCall, @NonNull LinearLayout ivCallContact,
                                          @NonNull ImageView ivFavourite, @NonNull ImageView ivPicture,
                                          @NonNull RelativeLayout newRl, @NonNull LinearLayout separator,
                                          @NonNull TextView tvName, @NonNull TextView tvPhoneNumber) {
        this.rootLayout = rootLayout;
        this.contactItemLayout = contactItemLayout;
        this.contactsCountLayout = contactsCountLayout;
        this.contactsCountText = contactsCountText;
        this.iconCall = iconCall;
        this.ivCallContact = ivCallContact;
        this.ivFavourite = ivFavourite;
        this.ivPicture = ivPicture;
        this.newRl = newRl;
        this.separator = separator;
        this.tvName = tvName;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContactListPreloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls inflateAndAttach with a null parent, so the root gets no layout params from a
        // container and is never attached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ContactListPreloadItemBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root layout params derived from
        // parent while leaving it detached. It is added below only if attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.contact_list_preload_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactListPreloadItemBinding bind(@NonNull View rootView) {
        // id always holds the resource being looked up, so when a lookup returns null and control
        // falls out of the nested ifs, it names the first absent view. Example: if ivFavourite
        // exists but ivPicture does not, id is R.id.ivPicture when the block ends.
        int id;
        missingId: {
            id = R.id.contact_item_layout;
            // findChildViewById searches only the root's descendants, not the root itself, and
            // returns null when the root is not a ViewGroup. Assigning its generic result to a
            // typed local casts it, so a view of the wrong class throws ClassCastException here.
            RelativeLayout contactItemLayout = ViewBindings.findChildViewById(rootView, R.id.contact_item_layout);
            if (contactItemLayout != null) {
                id = R.id.contacts_count_layout;
                LinearLayout contactsCountLayout = ViewBindings.findChildViewById(rootView, R.id.contacts_count_layout);
                if (contactsCountLayout != null) {
                    id = R.id.contacts_count_text;
                    TextView contactsCountText = ViewBindings.findChildViewById(rootView, R.id.contacts_count_text);
                    if (contactsCountText != null) {
                        id = R.id.icon_call;
                        ImageView iconCall = ViewBindings.findChildViewById(rootView, R.id.icon_call);
                        if (iconCall != null) {
                            id = R.id.ivCallContact;
                            LinearLayout ivCallContact = ViewBindings.findChildViewById(rootView, R.id.ivCallContact);
                            if (ivCallContact != null) {
                                id = R.id.ivFavourite;
                                ImageView ivFavourite = ViewBindings.findChildViewById(rootView, R.id.ivFavourite);
                                if (ivFavourite != null) {
                                    id = R.id.ivPicture;
                                    ImageView ivPicture = ViewBindings.findChildViewById(rootView, R.id.ivPicture);
                                    if (ivPicture != null) {
                                        id = R.id.newrl;
                                        RelativeLayout newRl = ViewBindings.findChildViewById(rootView, R.id.newrl);
                                        if (newRl != null) {
                                            id = R.id.separator;
                                            LinearLayout separator = ViewBindings.findChildViewById(rootView, R.id.separator);
                                            if (separator != null) {
                                                id = R.id.tvName;
                                                TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
                                                if (tvName != null) {
                                                    id = R.id.tvPhoneNumber;
                                                    TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.tvPhoneNumber);
                                                    // Reached only when all eleven lookups succeed; the
                                                    // root cast throws ClassCastException if the
                                                    // inflated root is not a LinearLayout.
                                                    if (tvPhoneNumber != null) {
                                                        return new ContactListPreloadItemBinding((LinearLayout) rootView, contactItemLayout,
                                                                contactsCountLayout, contactsCountText, iconCall, ivCallContact,
                                                                ivFavourite, ivPicture, newRl, separator, tvName, tvPhoneNumber);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. The lookup order above decides which id is reported when several are absent.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
