/*
 * Binds the call transfer overlay layout. It holds caller name and number texts, two contact
 * icons, a status text, and five LinearLayouts for abort, confirm, dial-pad, maximize and image
 * actions. inflate creates the layout and hands it to bind. bind finds ten required children under
 * a RelativeLayout root and throws NullPointerException naming the first one missing. The root is
 * cast partway through the lookups and stored both as getRoot's value and as the public container
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Viewbinder over maximize_call_transfer_overlay.xml
 */
public final class MaximizeCallTransferBinding implements ViewBinding {

    /**
     * Same object as container; getRoot returns it.
     */
    @NonNull private final RelativeLayout root;

    /** Cancels the call transfer. */
    @NonNull public final LinearLayout abortCallTransfer;

    /** Name of the caller. */
    @NonNull public final TextView callerName;

    /** Confirms the call transfer. */
    @NonNull public final LinearLayout confirmCallTransfer;

    /** Number of the caller. */
    @NonNull public final TextView fromNumber;

    /** Contact icon. */
    @NonNull public final ImageView iconImage;

    /**
     * Comes from the imagemax ID, which is distinct from the maximize ID below; both must exist.
     */
    @NonNull public final LinearLayout imageMax;

    @NonNull public final LinearLayout maximize;

    /** Opens the dial pad. */
    @NonNull public final LinearLayout openDialpad;

    /** The root layout itself, exposed as a field. */
    @NonNull public final RelativeLayout container;

    /** Contact icon for the transfer target. */
    @NonNull public final ImageView toTransferContactIcon;

    /** Status text of the transfer. */
    @NonNull public final TextView transferCallStatusText;

    private MaximizeCallTransferBinding(
            @NonNull RelativeLayout root,
            @NonNull LinearLayout abortCallTransfer,
            @NonNull TextView callerName,
            @NonNull LinearLayout confirmCallTransfer,
            @NonNull TextView fromNumber,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout imageMax,
            @NonNull LinearLayout maximize,
            @NonNull LinearLayout openDialpad,
            @NonNull RelativeLayout container,
            @NonNull ImageView toTransferContactIcon,
            @NonNull TextView transferCallStatusText) {
        this.root = root;
        this.abortCallTransfer = abortCallTransfer;
        this.callerName = callerName;
        this.confirmCallTransfer = confirmCallTransfer;
        this.fromNumber = fromNumber;
        this.iconImage = iconImage;
        this.imageMax = imageMax;
        this.maximize = maximize;
        this.openDialpad = openDialpad;
        this.container = container;
        this.toTransferContactIcon = toTransferContactIcon;
        this.transferCallStatusText = transferCallStatusText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MaximizeCallTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaximizeCallTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root. Attaching requires a non-null
        // parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.maximize_call_transfer_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaximizeCallTransferBinding bind(@NonNull View view) {
        int id;

        id = R.id.abortCallTransfer;
        LinearLayout abortCallTransfer = ViewBindings.findChildViewById(view, id);
        if (abortCallTransfer == null) throw new NullPointerException(getMissing(view, id));

        // Several layout IDs here are lowercase (callername, fromnumber, imagemax, opendialpad)
        // while the fields are camel-cased. Renaming a field does not change which ID is looked
        // up.
        id = R.id.callername;
        TextView callerName = ViewBindings.findChildViewById(view, id);
        if (callerName == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.confirmCallTransfer;
        LinearLayout confirmCallTransfer = ViewBindings.findChildViewById(view, id);
        if (confirmCallTransfer == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.fromnumber;
        TextView fromNumber = ViewBindings.findChildViewById(view, id);
        if (fromNumber == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.imagemax;
        LinearLayout imageMax = ViewBindings.findChildViewById(view, id);
        if (imageMax == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.maximize;
        LinearLayout maximize = ViewBindings.findChildViewById(view, id);
        if (maximize == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.opendialpad;
        LinearLayout openDialpad = ViewBindings.findChildViewById(view, id);
        if (openDialpad == null) throw new NullPointerException(getMissing(view, id));

        // The root is cast before the last two lookups. A root of the wrong type therefore throws
        // ClassCastException even when toTransferContactIcon or the status text is also missing.
        RelativeLayout container = (RelativeLayout) view;
        id = R.id.toTransferContactIcon;
        ImageView toTransferContactIcon = ViewBindings.findChildViewById(view, id);
        if (toTransferContactIcon == null) throw new NullPointerException(getMissing(view, id));

        // The layout ID ends in textView while the field name does not. The view must still be a
        // TextView, or the assignment throws ClassCastException.
        id = R.id.transfer_call_status_textView;
        TextView transferCallStatusText = ViewBindings.findChildViewById(view, id);
        if (transferCallStatusText == null) throw new NullPointerException(getMissing(view, id));

        // container fills both the root and the container parameters. Argument order must match
        // the constructor exactly, since several parameters share a type and a swap would compile
        // unnoticed.
        return new MaximizeCallTransferBinding(container, abortCallTransfer, callerName,
                confirmCallTransfer, fromNumber, iconImage, imageMax, maximize,
                openDialpad, container, toTransferContactIcon, transferCallStatusText);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
