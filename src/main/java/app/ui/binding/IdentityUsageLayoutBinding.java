/*
 * Inflates the identity_usage_layout layout and holds typed references to its root LinearLayout, a
 * nested LinearLayout, a TextView and a CardView. inflate creates the tree and delegates to bind.
 * bind resolves the three children in order, returns an instance only when all three are found,
 * and otherwise throws a NullPointerException naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sydera.moviusgood.R;

public final class IdentityUsageLayoutBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout identityUsageLayout;

  @androidx.annotation.NonNull
  public final TextView settingItemLabel;

  @androidx.annotation.NonNull
  public final CardView usageCardView;

  private IdentityUsageLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout identityUsageLayout, @androidx.annotation.NonNull TextView settingItemLabel,
      @androidx.annotation.NonNull CardView usageCardView) {
    this.rootView = rootView;
    this.identityUsageLayout = identityUsageLayout;
    this.settingItemLabel = settingItemLabel;
    this.usageCardView = usageCardView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static IdentityUsageLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static IdentityUsageLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that a null parent is accepted; attaching happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.identity_usage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static IdentityUsageLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // Found by a child lookup, so this is a LinearLayout nested under the root and a different
      // object from rootView.
      id = R.id.identityUsageLayout;
      LinearLayout identityUsageLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (identityUsageLayout == null) {
        break missingId;
      }

      // The setting_item_label constant is also resolved by SettingIconSwitchBinding; each class
      // searches only the tree it is given.
      id = R.id.setting_item_label;
      TextView settingItemLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.usage_card_view;
      CardView usageCardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (usageCardView == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root; any other type throws ClassCastException here
      // after all three lookups have passed.
      return new IdentityUsageLayoutBinding((LinearLayout) rootView, identityUsageLayout,
          settingItemLabel, usageCardView);
    }
    // Reached only by a break, with id holding the first of the three constants that found no
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
