/*
 * Inflates the setting_icon_switch layout and binds its root LinearLayout to an ImageView, two
 * TextViews, a SwitchCompat and a nested LinearLayout. It also exposes the root a second time as
 * rootContainer. bind resolves the five children in order and stops at the first missing one with
 * a NullPointerException naming its id. It builds the instance only when every child is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sydera.moviusgood.R;

public final class SettingIconSwitchBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView settingIcon;

  @androidx.annotation.NonNull
  public final TextView settingItemLabel;

  @androidx.annotation.NonNull
  public final TextView settingItemSublabel;

  @androidx.annotation.NonNull
  public final SwitchCompat settingItemSwitch;

  @androidx.annotation.NonNull
  public final LinearLayout settingsItemLabelLayout;

  /**
   * Always the same object as rootView, because bind assigns the root itself here instead of
   * looking up an id.
   */
  @androidx.annotation.NonNull
  public final LinearLayout rootContainer;

  private SettingIconSwitchBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull ImageView settingIcon,
      @androidx.annotation.NonNull TextView settingItemLabel, @androidx.annotation.NonNull TextView settingItemSublabel,
      @androidx.annotation.NonNull SwitchCompat settingItemSwitch, @androidx.annotation.NonNull LinearLayout settingsItemLabelLayout,
      @androidx.annotation.NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingItemLabel = settingItemLabel;
    this.settingItemSublabel = settingItemSublabel;
    this.settingItemSwitch = settingItemSwitch;
    this.settingsItemLabelLayout = settingsItemLabelLayout;
    this.rootContainer = rootContainer;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SettingIconSwitchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SettingIconSwitchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_icon_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SettingIconSwitchBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_icon;
      ImageView settingIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      // Shares the setting_item_label constant with IdentityUsageLayoutBinding; the lookup is
      // limited to the tree passed in, so the two bindings do not interfere.
      id = R.id.setting_item_label;
      TextView settingItemLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel;
      TextView settingItemSublabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel == null) {
        break missingId;
      }

      id = R.id.setting_item_switch;
      // The cast needs a SwitchCompat or a subclass under this id; another switch class throws
      // ClassCastException here.
      SwitchCompat settingItemSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingItemSwitch == null) {
        break missingId;
      }

      id = R.id.settings_item_label_layout;
      LinearLayout settingsItemLabelLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingsItemLabelLayout == null) {
        break missingId;
      }

      // No lookup or null check happens here; rootView is cast directly, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new SettingIconSwitchBinding((LinearLayout) rootView, settingIcon, settingItemLabel,
          settingItemSublabel, settingItemSwitch, settingsItemLabelLayout, rootContainer);
    }
    // Reachable only from the five lookups above, so id names the first of those children that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
