/*
 * Binds an included usage section: a LinearLayout root holding a control layout, a label, a card
 * view and a RecyclerView. bind takes settingUsageRoot directly from the root, then resolves four
 * children by ID. It builds the holder, or throws for the first absent ID. inflate creates the
 * tree from its layout resource, optionally attaches it, and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingsUsageIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final RecyclerView identityListRecyclerView;

  @NonNull
  public final TextView settingItemLabel;

  /**
   * Same object as rootView; it comes from casting the root, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout settingUsageRoot;

  @NonNull
  public final CardView usageCardView;

  private SettingsUsageIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout controlLayout, @NonNull RecyclerView identityListRecyclerView,
      @NonNull TextView settingItemLabel, @NonNull LinearLayout settingUsageRoot,
      @NonNull CardView usageCardView) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.identityListRecyclerView = identityListRecyclerView;
    this.settingItemLabel = settingItemLabel;
    this.settingUsageRoot = settingUsageRoot;
    this.usageCardView = usageCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsUsageIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsUsageIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_usage_include_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsUsageIncludeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when all four IDs are present.
      LinearLayout settingUsageRoot = (LinearLayout) rootView;

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      // Checked second: if control_layout was found but this child is absent, the exception names
      // identity_list_recyclerView.
      id = R.id.identity_list_recyclerView;
      RecyclerView identityListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (identityListRecyclerView == null) {
        break missingId;
      }

      id = R.id.setting_item_label;
      TextView settingItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      // Last lookup, so usage_card_view is reported only after the three earlier IDs were all
      // found.
      id = R.id.usage_card_view;
      CardView usageCardView = ViewBindings.findChildViewById(rootView, id);
      if (usageCardView == null) {
        break missingId;
      }

      // settingUsageRoot and the first argument are the same root, so the holder stores it in two
      // fields.
      return new SettingsUsageIncludeBinding((LinearLayout) rootView, controlLayout,
          identityListRecyclerView, settingItemLabel, settingUsageRoot, usageCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
