/*
 * Binds R.layout.setting_edittext, a LinearLayout row with two ImageViews and an edit text.
 * inflate builds the tree and calls bind. bind resolves the three children by ID and then reuses
 * the root as itemLayout, so getRoot and itemLayout return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class SettingEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final NorrizoGenricEditText editText;

  @NonNull
  public final ImageView itemImage;

  /**
   * Not a separate child: bind assigns the root view to this field.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private SettingEditTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView rightImage,
      @NonNull NorrizoGenricEditText editText, @NonNull ImageView itemImage,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.editText = editText;
    this.itemImage = itemImage;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingEditTextBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order right image, edit text, item image; only the first one missing is
    // named in the exception.
    missingId: {
      id = R.id.setting_image_right;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.setting_item_edittext;
      NorrizoGenricEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.settings_item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast runs only after the three lookups pass, so a missing child is reported as a
      // missing ID even when the root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // The first and last arguments are the same root reference.
      return new SettingEditTextBinding((LinearLayout) rootView, rightImage, editText, itemImage,
          itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
