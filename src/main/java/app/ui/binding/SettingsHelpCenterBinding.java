/*
 * Binds a settings row whose LinearLayout root is also exposed as settingItem, plus two TextViews
 * for a label and a sub-label. bind casts the root first, then looks up the two labels by id,
 * throwing with the name of the first missing id.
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

public final class SettingsHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child, so changes made through either one show
   * in the other.
   */
  @NonNull
  public final LinearLayout settingItem;

  @NonNull
  public final TextView settingItemLabel;

  @NonNull
  public final TextView settingItemSubLabel;

  private SettingsHelpCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingItem, @NonNull TextView settingItemLabel,
      @NonNull TextView settingItemSubLabel) {
    this.rootView = rootView;
    this.settingItem = settingItem;
    this.settingItemLabel = settingItemLabel;
    this.settingItemSubLabel = settingItemSubLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHelpCenterBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root itself serves as settingItem, so it needs no lookup. The cast runs before any id
      // check, so a root of the wrong type throws ClassCastException before a missing label is
      // reported.
      LinearLayout settingItem = (LinearLayout) rootView;

      // Only the two labels can produce the missing-id message; if both are absent it names
      // setting_item_label, which is checked first.
      id = R.id.setting_item_label;
      TextView settingItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.setting_item_sub_label;
      TextView settingItemSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSubLabel == null) {
        break missingId;
      }

      return new SettingsHelpCenterBinding((LinearLayout) rootView, settingItem, settingItemLabel,
          settingItemSubLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
