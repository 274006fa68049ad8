/*
 * Binds the setting_select_label layout, a LinearLayout root with one required TextView,
 * setting_item_label. inflate builds the view and passes it to bind, which returns the binding or
 * throws NullPointerException naming the id when the label is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingSelectLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingItemLabel;

  private SettingSelectLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingItemLabel) {
    this.rootView = rootView;
    this.settingItemLabel = settingItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSelectLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSelectLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_select_label, parent, false);
    // A null parent together with attachToParent true throws NullPointerException here, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSelectLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_item_label;
      TextView settingItemLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      // The root is cast only after the label is found, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new SettingSelectLabelBinding((LinearLayout) rootView, settingItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
