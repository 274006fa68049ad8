/*
 * Gives typed access to the fragment_notification_permission layout: a ConstraintLayout root
 * holding an enable button, a close icon, an info LinearLayout and two text views. The inflate
 * overloads inflate the layout and funnel into bind. bind can also be called on a root that was
 * inflated elsewhere. Every field is non-null, because the only constructor is private and is
 * reached only after bind has checked each child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * View binding for R.layout.fragment_notification_permission.
 */
public final class FragmentNotificationPermissionBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final Button enableNotificationButton;
    @NonNull public final ImageView closeIcon;
    @NonNull public final LinearLayout info;
    @NonNull public final TextView turnOnNotificationText;
    @NonNull public final TextView whyTurnOnText;

    /**
     * Parameter names are shorter than the fields they fill: enableBtn goes to
     * enableNotificationButton, and turnOnText and whyText go to the two text fields. The
     * assignments in the body therefore decide which view each field holds.
     */
    private FragmentNotificationPermissionBinding(@NonNull ConstraintLayout root,
                                                  @NonNull Button enableBtn,
                                                  @NonNull ImageView closeIcon,
                                                  @NonNull LinearLayout info,
                                                  @NonNull TextView turnOnText,
                                                  @NonNull TextView whyText) {
        this.root = root; this.enableNotificationButton = enableBtn; this.closeIcon = closeIcon; this.info = info;
        this.turnOnNotificationText = turnOnText; this.whyTurnOnText = whyText;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }

    /**
     * IDs are checked in the order btnEnableNotification, ivCloseIcon, llInfo,
     * tvTurnOnNotification, tvWhyTurnOnForNotification. A missing one throws a
     * NullPointerException carrying its resource name, so only the first gap is reported even when
     * several IDs are absent. A view of the wrong class under the right ID fails with
     * ClassCastException at the assignment.
     */
    @NonNull
    public static FragmentNotificationPermissionBinding bind(@NonNull View v) {
        int btnId = R.id.btnEnableNotification; int closeId = R.id.ivCloseIcon; int infoId = R.id.llInfo;
        int turnOnId = R.id.tvTurnOnNotification; int whyId = R.id.tvWhyTurnOnForNotification;
        Button enableBtn = ViewBindings.findChildViewById(v, btnId); if (enableBtn == null) { String n = v.getResources().getResourceName(btnId); throw new NullPointerException("Missing required view with ID: " + n);} 
        ImageView closeIcon = ViewBindings.findChildViewById(v, closeId); if (closeIcon == null) { String n = v.getResources().getResourceName(closeId); throw new NullPointerException("Missing required view with ID: " + n);} 
        LinearLayout info = ViewBindings.findChildViewById(v, infoId); if (info == null) { String n = v.getResources().getResourceName(infoId); throw new NullPointerException("Missing required view with ID: " + n);} 
        TextView turnOnText = ViewBindings.findChildViewById(v, turnOnId); if (turnOnText == null) { String n = v.getResources().getResourceName(turnOnId); throw new NullPointerException("Missing required view with ID: " + n);} 
        TextView whyText = ViewBindings.findChildViewById(v, whyId); if (whyText == null) { String n = v.getResources().getResourceName(whyId); throw new NullPointerException("Missing required view with ID: " + n);} 
        // The ConstraintLayout cast of the root comes last, after all five children are confirmed.
        return new FragmentNotificationPermissionBinding((ConstraintLayout) v, enableBtn, closeIcon, info, turnOnText, whyText);
    }

    /**
     * With a null parent the inflater discards the root's XML layout params.
     */
    @NonNull public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
    @NonNull public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is fixed false so the inflater returns the layout root that bind expects.
        // When attach is true the view is added to parent afterwards, which requires parent to be
        // non-null.
        View v = inflater.inflate(R.layout.fragment_notification_permission, parent, false); if (attach) parent.addView(v); return bind(v);
    }
}
