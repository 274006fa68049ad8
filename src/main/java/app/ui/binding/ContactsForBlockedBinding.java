/*
 * Binds the contacts list layout used for blocking. It holds six required children (three
 * LinearLayouts, a ProgressBar and two TextViews) under a RelativeLayout root. inflate creates the
 * layout and delegates to bind. bind looks up each ID in a fixed order and stops at the first
 * absent one with a NullPointerException naming its resource. The root cast comes after all
 * lookups, so a missing child is reported before a wrong root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Viewbinder over contacts_list_for_blocked.xml
 */
public final class ContactsForBlockedBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; this binding has no separate container field for the root.
     */
    @NonNull private final RelativeLayout root;

    /**
     * Required like every other child: bind fails with NullPointerException if the layout lacks
     * exchange_section_layout.
     */
    @NonNull public final LinearLayout exchangeSectionLayout;

    /** Tooltip layout. */
    @NonNull public final LinearLayout layoutTooltip;

    /** Import progress bar. */
    @NonNull public final ProgressBar pbImport;

    /** Container of the progress views. */
    @NonNull public final LinearLayout progressLayout;

    /** Label shown when no contacts are found. */
    @NonNull public final TextView tvNoContactsFound;

    /** Progress text. */
    @NonNull public final TextView tvProgress;

    private ContactsForBlockedBinding(
            @NonNull RelativeLayout root,
            @NonNull LinearLayout exchangeSectionLayout,
            @NonNull LinearLayout layoutTooltip,
            @NonNull ProgressBar pbImport,
            @NonNull LinearLayout progressLayout,
            @NonNull TextView tvNoContactsFound,
            @NonNull TextView tvProgress) {
        this.root = root;
        this.exchangeSectionLayout = exchangeSectionLayout;
        this.layoutTooltip = layoutTooltip;
        this.pbImport = pbImport;
        this.progressLayout = progressLayout;
        this.tvNoContactsFound = tvNoContactsFound;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContactsForBlockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsForBlockedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout root itself. Passing
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.contacts_list_for_blocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsForBlockedBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so getMissing always receives the ID that just
        // failed.
        int id;

        id = R.id.exchange_section_layout;
        LinearLayout exchangeSectionLayout = ViewBindings.findChildViewById(view, id);
        if (exchangeSectionLayout == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.layout_tooltip;
        LinearLayout layoutTooltip = ViewBindings.findChildViewById(view, id);
        if (layoutTooltip == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.pbImport;
        ProgressBar pbImport = ViewBindings.findChildViewById(view, id);
        if (pbImport == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.progress_layout;
        LinearLayout progressLayout = ViewBindings.findChildViewById(view, id);
        if (progressLayout == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.tv_no_contacts_found;
        TextView tvNoContactsFound = ViewBindings.findChildViewById(view, id);
        if (tvNoContactsFound == null) throw new NullPointerException(getMissing(view, id));

        id = R.id.tvProgress;
        TextView tvProgress = ViewBindings.findChildViewById(view, id);
        if (tvProgress == null) throw new NullPointerException(getMissing(view, id));

        // Throws ClassCastException if the view passed to bind is not a RelativeLayout, for
        // example when bind is called on a child instead of the inflated root.
        return new ContactsForBlockedBinding(
                (RelativeLayout) view,
                exchangeSectionLayout,
                layoutTooltip,
                pbImport,
                progressLayout,
                tvNoContactsFound,
                tvProgress);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
