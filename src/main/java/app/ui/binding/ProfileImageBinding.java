/*
 * Binds the setting_profile_image layout: a LinearLayout root with a Button, an ImageView and a
 * ProgressBar, all required. inflate produces the tree and passes it to bind. bind looks the three
 * up in a fixed order and constructs the binding only when every one exists. The fields are final,
 * so they keep referring to this tree for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button settingProfileChangeImage;

  @NonNull
  public final ImageView settingProfileImage;

  @NonNull
  public final ProgressBar settingProfileImageProgress;

  private ProfileImageBinding(@NonNull LinearLayout root,
      @NonNull Button settingProfileChangeImage, @NonNull ImageView settingProfileImage,
      @NonNull ProgressBar settingProfileImageProgress) {
    this.root = root;
    this.settingProfileChangeImage = settingProfileChangeImage;
    this.settingProfileImage = settingProfileImage;
    this.settingProfileImageProgress = settingProfileImageProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only contributes layout params. The addView below
    // attaches when asked, and it throws NullPointerException for a true flag with a null parent.
    View root = inflater.inflate(R.layout.setting_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileImageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // On a failed lookup, control breaks out here with id still set to that view's id.
    missingId: {
      id = R.id.setting_profile_change_image;
      Button settingProfileChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (settingProfileChangeImage == null) {
        break missingId;
      }

      id = R.id.setting_profile_image;
      ImageView settingProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingProfileImage == null) {
        break missingId;
      }

      // The progress bar is looked up last. If both the image and the progress bar are absent,
      // only setting_profile_image is reported.
      id = R.id.setting_profile_image_progress;
      ProgressBar settingProfileImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingProfileImageProgress == null) {
        break missingId;
      }

      // Runs only once all three views were found. A non-LinearLayout root throws
      // ClassCastException here.
      return new ProfileImageBinding((LinearLayout) rootView, settingProfileChangeImage,
          settingProfileImage, settingProfileImageProgress);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
