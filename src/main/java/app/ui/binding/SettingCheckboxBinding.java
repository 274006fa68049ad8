package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import c.m0_2;
import c.o0_2;
import com.sydera.moviusgood.R;
import n1.c_2;
import n1.d_2;

/**
 * Binding for setting_checkbox, whose root LinearLayout doubles as settingItem.
 */
public final class SettingCheckboxBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final CheckBox checkBox;

  @m0_2
  public final LinearLayout settingItem;

  private SettingCheckboxBinding(@m0_2 LinearLayout rootView, @m0_2 CheckBox checkBox,
      @m0_2 LinearLayout settingItem) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.settingItem = settingItem;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static SettingCheckboxBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static SettingCheckboxBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, so its id is reported directly without the labeled break used in
   * the other bindings.
   */
  @m0_2
  public static SettingCheckboxBinding bind(@m0_2 View rootView) {
    CheckBox checkBox = (CheckBox) d_2.a(rootView, R.id.setting_item_checkbox);
    if (checkBox == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.setting_item_checkbox);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Same object as rootView; the cast throws ClassCastException if the layout root is not a
    // LinearLayout.
    LinearLayout settingItem = (LinearLayout) rootView;

    return new SettingCheckboxBinding((LinearLayout) rootView, checkBox, settingItem);
  }
}
