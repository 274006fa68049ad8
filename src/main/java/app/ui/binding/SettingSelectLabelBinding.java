package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for setting_select_label, whose only required child is the label TextView.
 */
public final class SettingSelectLabelBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final TextView settingItemLabel;

  private SettingSelectLabelBinding(@m0_2 LinearLayout rootView,
      @m0_2 TextView settingItemLabel) {
    this.rootView = rootView;
    this.settingItemLabel = settingItemLabel;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static SettingSelectLabelBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. When attachToParent is true it must be
   * non-null, since addView is then called on it.
   */
  @m0_2
  public static SettingSelectLabelBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_select_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SettingSelectLabelBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.setting_item_label;
      TextView settingItemLabel = (TextView) d_2.a(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SettingSelectLabelBinding((LinearLayout) rootView, settingItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
