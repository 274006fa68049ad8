/*
 * Holds typed references to the views of the setting_button layout: a LinearLayout root with a
 * button, a label, a sublabel and a layout for the labels. inflate creates the tree and passes it
 * to bind, which checks the four children by id. bind either returns a binding holding all of them
 * or throws a NullPointerException naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class SettingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final TextView settingLabel;

  @NonNull
  public final TextView settingSublabel;

  @NonNull
  public final LinearLayout labelLayout;

  /**
   * Same object as rootView, set by casting the root inside bind.
   */
  @NonNull
  public final LinearLayout rootView_1;

  private SettingButtonBinding(@NonNull LinearLayout rootView, @NonNull Button settingButton,
      @NonNull TextView settingLabel, @NonNull TextView settingSublabel,
      @NonNull LinearLayout labelLayout, @NonNull LinearLayout rootView_1) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.settingLabel = settingLabel;
    this.settingSublabel = settingSublabel;
    this.labelLayout = labelLayout;
    this.rootView_1 = rootView_1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters and attaches through addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingButtonBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so after a break it names the absent view. The order is
    // button, label, sublabel, then label layout, and the first one missing is reported.
    missingId: {
      id = R.id.setting_item_button;
      Button settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.setting_item_label;
      TextView settingLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingLabel == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel;
      TextView settingSublabel = ViewBindings.findChildViewById(rootView, id);
      if (settingSublabel == null) {
        break missingId;
      }

      id = R.id.settings_item_label_layout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      // The root is cast only once all four children are found. A root of another type throws
      // ClassCastException here.
      LinearLayout rootView_1 = (LinearLayout) rootView;

      return new SettingButtonBinding((LinearLayout) rootView, settingButton, settingLabel,
          settingSublabel, labelLayout, rootView_1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
