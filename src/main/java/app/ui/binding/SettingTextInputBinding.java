/*
 * Gives typed access to a settings text-input row: an edit text inside a text input layout, plus a
 * check box. bind looks up those three ids in order and then casts the root, which is also exposed
 * as rootContainer. Both inflate methods end in bind, which returns a complete binding or throws,
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class SettingTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed to this custom edit text class; a view of any other class under setting_item_edittext
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final NorrizoGenricEditText settingItemEdittext;

  @NonNull
  public final TextInputLayout settingItemInputLayout;

  @NonNull
  public final CheckBox settingItemPasswordImage;

  /**
   * Same object as rootView, filled from the root cast in bind.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private SettingTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull NorrizoGenricEditText settingItemEdittext,
      @NonNull TextInputLayout settingItemInputLayout,
      @NonNull CheckBox settingItemPasswordImage, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.settingItemEdittext = settingItemEdittext;
    this.settingItemInputLayout = settingItemInputLayout;
    this.settingItemPasswordImage = settingItemPasswordImage;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the return value for bind, with attaching done separately.
    View root = inflater.inflate(R.layout.setting_text_input, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingTextInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw; setting_item_edittext is checked first, so it is the one
    // named when several views are absent.
    missingId: {
      id = R.id.setting_item_edittext;
      NorrizoGenricEditText settingItemEdittext = ViewBindings.findChildViewById(rootView, id);
      if (settingItemEdittext == null) {
        break missingId;
      }

      id = R.id.setting_item_input_layout;
      TextInputLayout settingItemInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingItemInputLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_password_image;
      CheckBox settingItemPasswordImage = ViewBindings.findChildViewById(rootView, id);
      if (settingItemPasswordImage == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong class shows
      // up as ClassCastException, not as a missing view.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new SettingTextInputBinding((LinearLayout) rootView, settingItemEdittext,
          settingItemInputLayout, settingItemPasswordImage, rootContainer);
    }
    // id holds the last id assigned before the break, which is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
