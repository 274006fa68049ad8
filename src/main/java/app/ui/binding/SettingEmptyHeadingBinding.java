/*
 * Binds a heading row whose root is a RelativeLayout and whose only required child is the
 * setting_item_label text view. Both inflate methods end in bind, which returns the binding or
 * throws if that label is absent.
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

public final class SettingEmptyHeadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingItemLabel;

  private SettingEmptyHeadingBinding(@NonNull RelativeLayout rootView,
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
  public static SettingEmptyHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingEmptyHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the row itself, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.setting_empty_heading_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingEmptyHeadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The only lookup; a missing label breaks to the throw, which then always names
    // setting_item_label.
    missingId: {
      id = R.id.setting_item_label;
      TextView settingItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      // The root is cast only after the label is found, so a non-RelativeLayout root gives
      // ClassCastException.
      return new SettingEmptyHeadingBinding((RelativeLayout) rootView, settingItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
