/*
 * Wraps the contacts_select_import_item layout, a LinearLayout row holding a check box and a
 * contact-name text view, in a binding with typed fields. The inflate overloads create the row and
 * pass it to bind. bind resolves both children by ID and can also be called on a row view that
 * already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * View binding for R.layout.contacts_select_import_item.
 */
public final class ContactsSelectImportItemBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final CheckBox checkBox;
    @NonNull public final TextView contactsName;

    private ContactsSelectImportItemBinding(@NonNull LinearLayout root,
                                            @NonNull CheckBox checkBox,
                                            @NonNull TextView contactsName) {
        this.root = root;
        this.checkBox = checkBox;
        this.contactsName = contactsName;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    /**
     * Looks up the cbSelectedContact check box first and the tvContactsName text second. The first
     * one missing ends the call with a NullPointerException whose message comes from
     * getResourceName; for example, a row lacking only the text view reports a name ending in
     * id/tvContactsName. The root must be a LinearLayout, which the cast checks only after both
     * children resolve.
     */
    @NonNull
    public static ContactsSelectImportItemBinding bind(@NonNull View rootView) {
        int chkId = R.id.cbSelectedContact;
        int nameId = R.id.tvContactsName;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, chkId);
        if (checkBox == null) {
            String missing = rootView.getResources().getResourceName(chkId);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, nameId);
        if (nameView == null) {
            String missing = rootView.getResources().getResourceName(nameId);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }
        return new ContactsSelectImportItemBinding((LinearLayout) rootView, checkBox, nameView);
    }

    /**
     * Convenience form with no parent, so the row's XML layout params are not applied.
     */
    @NonNull
    public static ContactsSelectImportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsSelectImportItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // A parent is still passed when not attaching so the inflater can build layout params for
        // that parent type. Attachment happens after inflation, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.contacts_select_import_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
