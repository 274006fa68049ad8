/*
 * Binds the views of R.layout.custom_contact_call_handling_adapter to final fields. These cover a
 * contact's picture, name, phone number and number type, plus a layout that shows only a phone
 * number. inflate creates the layout and passes its root to bind. bind looks up seven child ids in
 * a fixed order and throws a NullPointerException naming the first one missing. itemLayout is the
 * root itself rather than a looked-up child, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class CustomContactCallHandlingBinding implements ViewBinding {
    /**
     * Returned by getRoot and also stored as itemLayout; bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contactDisplayLayout;

    @NonNull
    public final TextView displayOnlyPhoneNumber;

    @NonNull
    public final LinearLayout displayOnlyPhoneNumberLayout;

    @NonNull
    public final ImageView pictureImage;

    /**
     * Same object as rootView; bind takes it from the root cast, not from an id.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final TextView phoneNumberType;

    private CustomContactCallHandlingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contactDisplayLayout, @NonNull TextView displayOnlyPhoneNumber,
            @NonNull LinearLayout displayOnlyPhoneNumberLayout, @NonNull ImageView pictureImage,
            @NonNull LinearLayout itemLayout, @NonNull TextView name,
            @NonNull TextView phoneNumber, @NonNull TextView phoneNumberType) {
        this.rootView = rootView;
        this.contactDisplayLayout = contactDisplayLayout;
        this.displayOnlyPhoneNumber = displayOnlyPhoneNumber;
        this.displayOnlyPhoneNumberLayout = displayOnlyPhoneNumberLayout;
        this.pictureImage = pictureImage;
        this.itemLayout = itemLayout;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.phoneNumberType = phoneNumberType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomContactCallHandlingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root is detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomContactCallHandlingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens by hand below, and only when asked.
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.custom_contact_call_handling_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomContactCallHandlingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // A failed lookup breaks to the error path, with id still holding the id it searched for.
        // For example, if tvPhoneNumber is absent, the four lookups before the cast and tvName
        // succeed, then the break leaves id at R.id.tvPhoneNumber.
        missingId: {
            id = R.id.contactDisplayLayout;
            LinearLayout contactDisplayLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactDisplayLayout == null) {
                break missingId;
            }

            id = R.id.disply_only_phonenumber;
            TextView displayOnlyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (displayOnlyPhoneNumber == null) {
                break missingId;
            }

            id = R.id.disply_only_phonenumber_layout;
            LinearLayout displayOnlyPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (displayOnlyPhoneNumberLayout == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
            if (pictureImage == null) {
                break missingId;
            }

            // Placed between lookups, so a non-LinearLayout root throws a ClassCastException
            // before tvName is searched for.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumberType;
            TextView phoneNumberType = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberType == null) {
                break missingId;
            }

            return new CustomContactCallHandlingBinding((LinearLayout) rootView,
                    contactDisplayLayout, displayOnlyPhoneNumber, displayOnlyPhoneNumberLayout,
                    pictureImage, itemLayout, name, phoneNumber, phoneNumberType);
        }
        // Looks up the resource name of the failed id so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
