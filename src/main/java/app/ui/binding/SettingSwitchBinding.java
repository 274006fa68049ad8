/*
 * Binds R.layout.setting_switch, a LinearLayout row with label and sublabel TextViews, a
 * SwitchCompat and a LinearLayout with ID settings_item_label_layout. inflate only creates the
 * tree and delegates to bind. bind resolves the four descendants in order, then uses the root
 * itself as itemLayout. A missing ID ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView sublabelText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * Found by ID below the root, unlike itemLayout, which is the root itself.
   */
  @NonNull
  public final LinearLayout labelLayout;

  /**
   * Same object as rootView, assigned from the cast in bind.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private SettingSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView sublabelText, @NonNull SwitchCompat toggleSwitch,
      @NonNull LinearLayout labelLayout, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.sublabelText = sublabelText;
    this.toggleSwitch = toggleSwitch;
    this.labelLayout = labelLayout;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; a non-null parent only supplies layout
    // parameters unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSwitchBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in the order label, sublabel, switch, label layout. The break leaves at the
    // first null, so later lookups are not tried and their absence goes unreported.
    missingId: {
      id = R.id.setting_item_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel;
      TextView sublabelText = ViewBindings.findChildViewById(rootView, id);
      if (sublabelText == null) {
        break missingId;
      }

      id = R.id.setting_item_switch;
      // The view with ID setting_item_switch must be a SwitchCompat or a subclass; any other class
      // fails with ClassCastException at this assignment.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.settings_item_label_layout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so a missing child is reported by its ID even
      // if the root has the wrong type.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new SettingSwitchBinding((LinearLayout) rootView, labelText, sublabelText, toggleSwitch,
          labelLayout, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
