/*
 * Binds the setting_checkbox_label layout: a checkbox, a label text, a sublabel text and the
 * layout around the labels, all found by id under a LinearLayout root. container is not looked up;
 * it is the root itself, so container and getRoot return one object. inflate creates the tree and
 * defers to bind, which stops at the first missing id and throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingCheckboxLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox settingCheckBox;

  @NonNull
  public final TextView settingLabelText;

  @NonNull
  public final TextView settingSublabelText;

  @NonNull
  public final LinearLayout settingLabelLayout;

  /**
   * Holds the same reference as root, taken from the cast root view in bind rather than from an
   * id.
   */
  @NonNull
  public final LinearLayout container;

  private SettingCheckboxLabelBinding(@NonNull LinearLayout root,
      @NonNull CheckBox settingCheckBox, @NonNull TextView settingLabelText,
      @NonNull TextView settingSublabelText, @NonNull LinearLayout settingLabelLayout,
      @NonNull LinearLayout container) {
    this.root = root;
    this.settingCheckBox = settingCheckBox;
    this.settingLabelText = settingLabelText;
    this.settingSublabelText = settingSublabelText;
    this.settingLabelLayout = settingLabelLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingCheckboxLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCheckboxLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens through the addView below, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.setting_checkbox_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCheckboxLabelBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so its resource name can be reported.
    int id;
    // Lookups run in the order checkbox, label, sublabel, label layout. For example, if both label
    // and sublabel are absent, only setting_item_label is named.
    missingId: {
      id = R.id.setting_item_checkbox;
      CheckBox settingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_item_label;
      TextView settingLabelText = ViewBindings.findChildViewById(rootView, id);
      if (settingLabelText == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel;
      TextView settingSublabelText = ViewBindings.findChildViewById(rootView, id);
      if (settingSublabelText == null) {
        break missingId;
      }

      id = R.id.settings_item_label_layout;
      LinearLayout settingLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLabelLayout == null) {
        break missingId;
      }

      // The root is cast after every lookup, so a missing id is reported before a wrong root type
      // could throw ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new SettingCheckboxLabelBinding((LinearLayout) rootView, settingCheckBox,
          settingLabelText, settingSublabelText, settingLabelLayout, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
