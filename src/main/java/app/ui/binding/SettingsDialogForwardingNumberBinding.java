/*
 * Binds the settings_dialog_forwarding_number layout: a LinearLayout root holding one required
 * edit field of the app's NorrizoGenricEditText class. inflate builds the tree, and bind resolves
 * that single child, throwing with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class SettingsDialogForwardingNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed; bind guarantees it is non-null.
   */
  @NonNull
  public final NorrizoGenricEditText settingDialogPhone;

  private SettingsDialogForwardingNumberBinding(@NonNull LinearLayout rootView,
      @NonNull NorrizoGenricEditText settingDialogPhone) {
    this.rootView = rootView;
    this.settingDialogPhone = settingDialogPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDialogForwardingNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDialogForwardingNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_dialog_forwarding_number, parent, false);
    // A true flag needs a non-null parent, or addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDialogForwardingNumberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.setting_dialog_phone;
      // The generic lookup casts to NorrizoGenricEditText, so a different view class under
      // setting_dialog_phone throws ClassCastException here rather than the missing-view error.
      NorrizoGenricEditText settingDialogPhone = ViewBindings.findChildViewById(rootView, id);
      if (settingDialogPhone == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if the layout's top element is
      // another class.
      return new SettingsDialogForwardingNumberBinding((LinearLayout) rootView, settingDialogPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
