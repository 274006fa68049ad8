/*
 * Binds the setting_identity layout: it inflates or wraps a LinearLayout root and holds four
 * required child views found by id. Both inflate overloads end in bind, which returns a binding
 * only when all four lookups succeed and otherwise throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingIdentityBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropDownImageView;

  /**
   * A LinearLayout nested under the root LinearLayout, found under
   * R.id.setting_item_delete_layout.
   */
  @NonNull
  public final LinearLayout settingItemDeleteLayout;

  /**
   * Found under R.id.setting_item_name; settingItemNumber below is found under
   * R.id.setting_item_number.
   */
  @NonNull
  public final TextView settingItemName;

  @NonNull
  public final TextView settingItemNumber;

  private SettingIdentityBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView dropDownImageView, @NonNull LinearLayout settingItemDeleteLayout,
      @NonNull TextView settingItemName, @NonNull TextView settingItemNumber) {
    this.rootView = rootView;
    this.dropDownImageView = dropDownImageView;
    this.settingItemDeleteLayout = settingItemDeleteLayout;
    this.settingItemName = settingItemName;
    this.settingItemNumber = settingItemNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingIdentityBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingIdentityBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value passed to bind is always the layout's own root;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.setting_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingIdentityBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups start at dropDownImageView. If it and setting_item_number are both missing,
      // the message names dropDownImageView.
      id = R.id.dropDownImageView;
      ImageView dropDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImageView == null) {
        break missingId;
      }

      id = R.id.setting_item_delete_layout;
      LinearLayout settingItemDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingItemDeleteLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_name;
      TextView settingItemName = ViewBindings.findChildViewById(rootView, id);
      if (settingItemName == null) {
        break missingId;
      }

      id = R.id.setting_item_number;
      TextView settingItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingItemNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new SettingIdentityBinding2((LinearLayout) rootView, dropDownImageView,
          settingItemDeleteLayout, settingItemName, settingItemNumber);
    }
    // The failing id is turned into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
