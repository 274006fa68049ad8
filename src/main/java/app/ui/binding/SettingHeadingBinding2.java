/*
 * Binds the setting_heading_grayout layout, exposing its single label. inflate creates the layout
 * detached, attaches it if asked and calls bind. bind requires the setting_item_label child,
 * throws a NullPointerException naming it when it is absent, and casts the root to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class SettingHeadingBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingItemLabel;

  private SettingHeadingBinding2(@NonNull RelativeLayout rootView,
      @NonNull TextView settingItemLabel) {
    this.rootView = rootView;
    this.settingItemLabel = settingItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingHeadingBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingHeadingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind gets the layout's own root. Callers
    // passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.setting_heading_grayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingHeadingBinding2 bind(@NonNull View rootView) {
    int id = R.id.setting_item_label;
    // The search covers the root's descendants, so a null result means the label is absent from
    // the layout.
    TextView settingItemLabel = ViewBindings.findChildViewById(rootView, id);
    if (settingItemLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a RelativeLayout.
    return new SettingHeadingBinding2((RelativeLayout) rootView, settingItemLabel);
  }
}
