/*
 * Binds a one-row settings layout. bind checks for the single CheckBox under the root and reuses
 * the LinearLayout root as the settingItem field, so no labeled block is needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Same object as the root, not a separate child view.
   */
  @NonNull
  public final LinearLayout settingItem;

  private SettingCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout settingItem) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.settingItem = settingItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCheckboxBinding bind(@NonNull View rootView) {
    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.setting_item_checkbox);
    // With only one lookup, the missing-view error is raised inline, naming setting_item_checkbox
    // through its resource name.
    if (checkBox == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.setting_item_checkbox);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root throws ClassCastException if the layout's root is not a LinearLayout; the
    // constructor then receives this same object twice.
    LinearLayout settingItem = (LinearLayout) rootView;

    return new SettingCheckboxBinding((LinearLayout) rootView, checkBox, settingItem);
  }
}
