/*
 * Binds a settings row made of a label, an edit field of type NorrizoGenricEditText and two images
 * under a LinearLayout root. bind resolves four children by ID, then reuses the root as
 * settingsParent, so the holder exposes the root under two names. inflate creates the row and
 * leaves all checks to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class SettingLabelEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingImageRight;

  @NonNull
  public final NorrizoGenricEditText settingItemEdittext;

  @NonNull
  public final ImageView settingsItemImage;

  @NonNull
  public final TextView settingsItemLabel;

  /**
   * Same object as rootView and getRoot(); it is not found by ID.
   */
  @NonNull
  public final LinearLayout settingsParent;

  private SettingLabelEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView settingImageRight, @NonNull NorrizoGenricEditText settingItemEdittext,
      @NonNull ImageView settingsItemImage, @NonNull TextView settingsItemLabel,
      @NonNull LinearLayout settingsParent) {
    this.rootView = rootView;
    this.settingImageRight = settingImageRight;
    this.settingItemEdittext = settingItemEdittext;
    this.settingsItemImage = settingsItemImage;
    this.settingsItemLabel = settingsItemLabel;
    this.settingsParent = settingsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLabelEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLabelEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent with attach set to false, so the row receives layout params for
    // that parent before the optional addView below.
    View root = inflater.inflate(R.layout.setting_label_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLabelEdittextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.setting_image_right;
      ImageView settingImageRight = ViewBindings.findChildViewById(rootView, id);
      if (settingImageRight == null) {
        break missingId;
      }

      id = R.id.setting_item_edittext;
      // The generic lookup casts to NorrizoGenricEditText on assignment. A view with this ID but
      // of another type throws ClassCastException, not the missing-view exception.
      NorrizoGenricEditText settingItemEdittext = ViewBindings.findChildViewById(rootView, id);
      if (settingItemEdittext == null) {
        break missingId;
      }

      id = R.id.settings_item_image;
      ImageView settingsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemImage == null) {
        break missingId;
      }

      id = R.id.settings_item_label;
      TextView settingsItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemLabel == null) {
        break missingId;
      }

      // Assigned after the four lookups, so a missing child is reported first. A root of the wrong
      // type fails here with ClassCastException only once every child was found.
      LinearLayout settingsParent = (LinearLayout) rootView;

      return new SettingLabelEdittextBinding((LinearLayout) rootView, settingImageRight,
          settingItemEdittext, settingsItemImage, settingsItemLabel, settingsParent);
    }
    // For example, if setting_image_right is found but setting_item_edittext is not, id is still
    // R.id.setting_item_edittext here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
