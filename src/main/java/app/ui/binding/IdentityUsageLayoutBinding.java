package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sydera.moviusgood.R;

/**
 * Binds R.layout.identity_usage_layout. All three child views are required, and the root must be a
 * LinearLayout.
 */
public final class IdentityUsageLayoutBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final LinearLayout identityUsageLayout;

  @c.m0_2
  public final TextView settingItemLabel;

  @c.m0_2
  public final CardView usageCardView;

  private IdentityUsageLayoutBinding(@c.m0_2 LinearLayout rootView,
      @c.m0_2 LinearLayout identityUsageLayout, @c.m0_2 TextView settingItemLabel,
      @c.m0_2 CardView usageCardView) {
    this.rootView = rootView;
    this.identityUsageLayout = identityUsageLayout;
    this.settingItemLabel = settingItemLabel;
    this.usageCardView = usageCardView;
  }

  @Override
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static IdentityUsageLayoutBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @c.m0_2
  public static IdentityUsageLayoutBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.identity_usage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c.m0_2
  public static IdentityUsageLayoutBinding bind(@c.m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.identityUsageLayout;
      LinearLayout identityUsageLayout = (LinearLayout) n1.d_2.a(rootView, id);
      if (identityUsageLayout == null) {
        break missingId;
      }

      // R.id.setting_item_label is the same constant SettingIconSwitchBinding looks up, so
      // renaming it affects both bindings.
      id = R.id.setting_item_label;
      TextView settingItemLabel = (TextView) n1.d_2.a(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.usage_card_view;
      CardView usageCardView = (CardView) n1.d_2.a(rootView, id);
      if (usageCardView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose top view is not a LinearLayout fails here
      // with ClassCastException.
      return new IdentityUsageLayoutBinding((LinearLayout) rootView, identityUsageLayout,
          settingItemLabel, usageCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
