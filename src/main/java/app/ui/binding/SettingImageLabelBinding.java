/*
 * Wraps the setting_image_label layout, a LinearLayout root with one image view and two text
 * views, in a binding with a final field for each. inflate creates the tree and passes the root to
 * bind. bind looks the three views up by id in order and throws, naming the id, at the first one
 * that is absent, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingImageLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView settingItemLabel;

  @NonNull
  public final TextView settingItemSubLabel;

  private SettingImageLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingIcon,
      @NonNull TextView settingItemLabel, @NonNull TextView settingItemSubLabel) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingItemLabel = settingItemLabel;
    this.settingItemSubLabel = settingItemSubLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingImageLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingImageLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind requires; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.setting_image_label, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingImageLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_item_label;
      TextView settingItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLabel == null) {
        break missingId;
      }

      id = R.id.setting_item_sub_label;
      TextView settingItemSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSubLabel == null) {
        break missingId;
      }

      // Only the root is cast, and only after all three lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new SettingImageLabelBinding((LinearLayout) rootView, settingIcon, settingItemLabel,
          settingItemSubLabel);
    }
    // For example, if setting_item_sub_label is absent, the first two lookups pass and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
