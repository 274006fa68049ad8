/*
 * Wraps the setting_lv_content layout, whose only required child is the LinearLayout
 * control_layout. inflate builds the tree, and bind checks for that child, then returns the
 * binding with the root cast to LinearLayout.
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

public final class SettingLvContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout controlLayout;

  private SettingLvContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout controlLayout) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLvContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLvContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_lv_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLvContentBinding bind(@NonNull View rootView) {
    // With a single lookup no labelled block is needed. If control_layout is absent, its name goes
    // straight into the NullPointerException, before the root is ever cast.
    LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, R.id.control_layout);
    if (controlLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.control_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SettingLvContentBinding((LinearLayout) rootView, controlLayout);
  }
}
