/*
 * Binds the setting_spinner layout, a LinearLayout row with a left layout, a label and a sublabel,
 * a label layout, a Spinner and two further LinearLayouts. inflate and bind follow the same path
 * as the other holders: inflate without attaching, optionally add to the parent, then resolve each
 * child. One field, container, is not looked up at all. It is the root view itself, so it can
 * never be the reported missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingItemLeftLayout;

  @NonNull
  public final TextView settingItemSublabel;

  @NonNull
  public final TextView settingsItemLabel;

  @NonNull
  public final LinearLayout settingsItemLabelLayout;

  /**
   * This is the same object that getRoot returns, so a change made through container and one made
   * through getRoot affect one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner settingsItemSpinner;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final LinearLayout viewLayout2;

  /**
   * container sits between settingsItemLabelLayout and settingsItemSpinner in both the field list
   * and the parameters, matching where bind assigns it.
   */
  private SettingSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingItemLeftLayout, @NonNull TextView settingItemSublabel,
      @NonNull TextView settingsItemLabel, @NonNull LinearLayout settingsItemLabelLayout,
      @NonNull LinearLayout container, @NonNull Spinner settingsItemSpinner,
      @NonNull LinearLayout viewLayout, @NonNull LinearLayout viewLayout2) {
    this.rootView = rootView;
    this.settingItemLeftLayout = settingItemLeftLayout;
    this.settingItemSublabel = settingItemSublabel;
    this.settingsItemLabel = settingsItemLabel;
    this.settingsItemLabelLayout = settingsItemLabelLayout;
    this.container = container;
    this.settingsItemSpinner = settingsItemSpinner;
    this.viewLayout = viewLayout;
    this.viewLayout2 = viewLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.setting_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSpinnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.setting_item_left_layout;
      LinearLayout settingItemLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLeftLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel;
      TextView settingItemSublabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel == null) {
        break missingId;
      }

      id = R.id.settings_item_label;
      TextView settingsItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemLabel == null) {
        break missingId;
      }

      id = R.id.settings_item_label_layout;
      LinearLayout settingsItemLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemLabelLayout == null) {
        break missingId;
      }

      // There is no id check here because the root is reused as container. If the root is not a
      // LinearLayout, this cast throws ClassCastException before the spinner and the two view
      // layouts are searched.
      LinearLayout container = (LinearLayout) rootView;

      // id moves on to the spinner only now. No break can happen while it still holds the label
      // layout id, because that view was already found.
      id = R.id.settings_item_spinner;
      Spinner settingsItemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSpinner == null) {
        break missingId;
      }

      id = R.id.viewLayout;
      LinearLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.viewLayout2;
      LinearLayout viewLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout2 == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, since the cast for container above already
      // succeeded.
      return new SettingSpinnerBinding((LinearLayout) rootView, settingItemLeftLayout,
          settingItemSublabel, settingsItemLabel, settingsItemLabelLayout, container,
          settingsItemSpinner, viewLayout, viewLayout2);
    }
    // Example: with all four label views, the spinner and viewLayout found but viewLayout2 absent,
    // id is R.id.viewLayout2 at the break, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
