package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sydera.moviusgood.R;

/**
 * Binding for R.layout.setting_icon_switch. rootContainer and getRoot() return the same
 * LinearLayout object.
 */
public final class SettingIconSwitchBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final ImageView settingIcon;

  @c.m0_2
  public final TextView settingItemLabel;

  @c.m0_2
  public final TextView settingItemSublabel;

  @c.m0_2
  public final SwitchCompat settingItemSwitch;

  @c.m0_2
  public final LinearLayout settingsItemLabelLayout;

  /**
   * Never looked up by id. bind sets it to the root view itself, so it can be the wrong type but
   * never missing.
   */
  @c.m0_2
  public final LinearLayout rootContainer;

  private SettingIconSwitchBinding(@c.m0_2 LinearLayout rootView, @c.m0_2 ImageView settingIcon,
      @c.m0_2 TextView settingItemLabel, @c.m0_2 TextView settingItemSublabel,
      @c.m0_2 SwitchCompat settingItemSwitch, @c.m0_2 LinearLayout settingsItemLabelLayout,
      @c.m0_2 LinearLayout rootContainer) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingItemLabel = settingItemLabel;
    this.settingItemSublabel = settingItemSublabel;
    this.settingItemSwitch = settingItemSwitch;
    this.settingsItemLabelLayout = settingsItemLabelLayout;
    this.rootContainer = rootContainer;
  }

  @Override
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static SettingIconSwitchBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @c.m0_2
  public static SettingIconSwitchBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_icon_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c.m0_2
  public static SettingIconSwitchBinding bind(@c.m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.setting_icon;
      ImageView settingIcon = (ImageView) n1.d_2.a(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      // Shares setting_item_label with IdentityUsageLayoutBinding, so renaming that id affects
      // both.
      id = R.id.setting_item_label;
      TextView settingItemLabel = (TextView) n1.d_2.a(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel;
      TextView settingItemSublabel = (TextView) n1.d_2.a(rootView, id);
      if (settingItemSublabel == null) {
        break missingId;
      }

      id = R.id.setting_item_switch;
      SwitchCompat settingItemSwitch = (SwitchCompat) n1.d_2.a(rootView, id);
      if (settingItemSwitch == null) {
        break missingId;
      }

      id = R.id.settings_item_label_layout;
      LinearLayout settingsItemLabelLayout = (LinearLayout) n1.d_2.a(rootView, id);
      if (settingsItemLabelLayout == null) {
        break missingId;
      }

      // Casting the root instead of searching means the root needs no id. A root that is not a
      // LinearLayout throws ClassCastException here, after the child checks have passed.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new SettingIconSwitchBinding((LinearLayout) rootView, settingIcon, settingItemLabel,
          settingItemSublabel, settingItemSwitch, settingsItemLabelLayout, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
