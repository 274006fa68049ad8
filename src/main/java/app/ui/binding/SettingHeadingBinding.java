/*
 * Gives typed, non-null access to a setting heading's label and action button. inflate builds the
 * layout and passes its root to bind, which finds the label and then the button, throwing on the
 * first one absent. Only with both present is the private constructor called, with the root cast
 * to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/setting_heading.xml"
 */
public final class SettingHeadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Filled from settings_item_button; note that the label's ID begins with setting_ rather than
   * settings_.
   */
  @NonNull
  public final Button actionButton;

  private SettingHeadingBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText,
      @NonNull Button actionButton) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; with attachToParent true the view is added below and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.setting_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingHeadingBinding bind(@NonNull View rootView) {
    int id;
    // id is recorded before each search, so if the label is missing the message names
    // setting_item_label and the button is not looked up.
    missingId: {
      id = R.id.setting_item_label;
      TextView settingItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.settings_item_button;
      Button settingsItemButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new SettingHeadingBinding((LinearLayout) rootView, settingItemLabel, settingsItemButton
          );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
