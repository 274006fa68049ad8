/*
 * Binds the two text views of the business-hour timezone row. inflate builds the layout and passes
 * it to bind. bind finds the calculated duration and the timezone title by ID, throws
 * NullPointerException with the resource name of whichever is missing first, and casts the root to
 * LinearLayout.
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

/**
 * Viewbinder over setting_business_hour_timezone_textview_layout.xml
 */
public final class BusinessHourTimezoneBinding implements ViewBinding {

    @NonNull private final LinearLayout root;

    /** Calculated duration text. */
    @NonNull public final TextView calculatedDuration;

    /** Timezone title; the layout ID is titleTiemZone. */
    @NonNull public final TextView titleTimeZone;

    private BusinessHourTimezoneBinding(
            @NonNull LinearLayout root,
            @NonNull TextView calculatedDuration,
            @NonNull TextView titleTimeZone) {
        this.root = root;
        this.calculatedDuration = calculatedDuration;
        this.titleTimeZone = titleTimeZone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BusinessHourTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BusinessHourTimezoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the layout root. A non-null parent only
        // supplies layout params until the optional addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_business_hour_timezone_textview_layout,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BusinessHourTimezoneBinding bind(@NonNull View view) {
        int id;

        // calculatedDuration is checked before the title, so when both are missing the message
        // names calculatedDuration.
        id = R.id.calculatedDuration;
        TextView calculatedDuration = ViewBindings.findChildViewById(view, id);
        if (calculatedDuration == null) throw new NullPointerException(getMissing(view, id));

        // The layout spells this ID "titleTiemZone"
        id = R.id.titleTiemZone;
        TextView titleTimeZone = ViewBindings.findChildViewById(view, id);
        if (titleTimeZone == null) throw new NullPointerException(getMissing(view, id));

        // The root is cast only after both lookups, so a missing child is reported before a wrong
        // root type would raise ClassCastException.
        return new BusinessHourTimezoneBinding(
                (LinearLayout) view, calculatedDuration, titleTimeZone);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
