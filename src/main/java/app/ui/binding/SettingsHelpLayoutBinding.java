/*
 * Binds the settings_help_layout layout, whose root must be a CoordinatorLayout, to seven required
 * children: two LinearLayouts, two TextViews, a SwitchCompat, a CardView and the included master
 * view wrapped by MasterBinding. inflate and inflateAndAttach inflate the layout and pass the root
 * to bind. bind resolves the children in a fixed order and throws, naming the first absent id;
 * otherwise it returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsHelpLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final TextView gdprDisclaimer;
    /**
     * Bound from id master through MasterBinding.bind, so it is a nested binding rather than a
     * view; the field name does not match the id.
     */
    @NonNull
    public final MasterBinding settingItem;
    @NonNull
    public final TextView settingItemLabel;
    @NonNull
    public final SwitchCompat settingItemSwitch;
    @NonNull
    public final CardView usageCardView;

    private SettingsHelpLayoutBinding(@NonNull CoordinatorLayout rootLayout,
                                      @NonNull LinearLayout contentLayout, @NonNull LinearLayout controlLayout,
                                      @NonNull TextView gdprDisclaimer, @NonNull MasterBinding settingItem,
                                      @NonNull TextView settingItemLabel,
                                      @NonNull SwitchCompat settingItemSwitch,
                                      @NonNull CardView usageCardView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.controlLayout = controlLayout;
        this.gdprDisclaimer = gdprDisclaimer;
        this.settingItem = settingItem;
        this.settingItemLabel = settingItemLabel;
        this.settingItemSwitch = settingItemSwitch;
        this.usageCardView = usageCardView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingsHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SettingsHelpLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root layout params derived from
        // parent without attaching it. addView then attaches it only when asked, and bind runs
        // afterwards, so a failed bind can leave the root already attached.
        View root = inflater.inflate(R.layout.settings_help_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsHelpLayoutBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; when one returns null, control drops out of the nested
        // ifs with id still naming it. Example: if gdpr_disclaimer is absent after content_layout
        // and control_layout were found, id equals R.id.gdpr_disclaimer and master is never looked
        // up.
        int id;
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
            if (contentLayout != null) {
                id = R.id.control_layout;
                LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, R.id.control_layout);
                if (controlLayout != null) {
                    id = R.id.gdpr_disclaimer;
                    TextView gdprDisclaimer = ViewBindings.findChildViewById(rootView, R.id.gdpr_disclaimer);
                    if (gdprDisclaimer != null) {
                        id = R.id.master;
                        View settingItemView = ViewBindings.findChildViewById(rootView, R.id.master);
                        if (settingItemView != null) {
                            // MasterBinding.bind runs as soon as master is found, before
                            // setting_item_label, setting_item_switch and usage_card_view are
                            // checked.
                            MasterBinding settingItem = MasterBinding.bind(settingItemView);
                            id = R.id.setting_item_label;
                            TextView settingItemLabel = ViewBindings.findChildViewById(rootView, R.id.setting_item_label);
                            if (settingItemLabel != null) {
                                id = R.id.setting_item_switch;
                                // Assigning the generic lookup result to a SwitchCompat local
                                // casts it, so a plain Switch or any other class under this id
                                // throws ClassCastException.
                                SwitchCompat settingItemSwitch = ViewBindings.findChildViewById(rootView, R.id.setting_item_switch);
                                if (settingItemSwitch != null) {
                                    id = R.id.usage_card_view;
                                    CardView usageCardView = ViewBindings.findChildViewById(rootView, R.id.usage_card_view);
                                    if (usageCardView != null) {
                                        return new SettingsHelpLayoutBinding((CoordinatorLayout) rootView, contentLayout,
                                                controlLayout, gdprDisclaimer, settingItem, settingItemLabel,
                                                settingItemSwitch, usageCardView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the id to its full package:type/entry form for the exception
        // message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
