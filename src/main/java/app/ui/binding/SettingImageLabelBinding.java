package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for setting_image_label. The icon, label and sub-label are all required, so a layout
 * variant without any one of them fails in bind.
 */
public final class SettingImageLabelBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final ImageView settingIcon;

  @m0_2
  public final TextView settingItemLabel;

  @m0_2
  public final TextView settingItemSubLabel;

  private SettingImageLabelBinding(@m0_2 LinearLayout rootView, @m0_2 ImageView settingIcon,
      @m0_2 TextView settingItemLabel, @m0_2 TextView settingItemSubLabel) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingItemLabel = settingItemLabel;
    this.settingItemSubLabel = settingItemSubLabel;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static SettingImageLabelBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static SettingImageLabelBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so a null parent is allowed. attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_image_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SettingImageLabelBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.setting_icon;
      ImageView settingIcon = d_2.a(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_item_label;
      TextView settingItemLabel = d_2.a(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.setting_item_sub_label;
      TextView settingItemSubLabel = d_2.a(rootView, id);
      if (settingItemSubLabel == null) {
        break missingId;
      }

      // The root cast comes after the three lookups. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new SettingImageLabelBinding((LinearLayout) rootView, settingIcon, settingItemLabel,
          settingItemSubLabel);
    }
    // For example, the name ends in id/setting_item_sub_label when only the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
