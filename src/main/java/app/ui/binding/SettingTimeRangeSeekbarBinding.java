/*
 * Binds the setting_time_range_seekbar layout, a LinearLayout root holding an ImageView and a
 * TimeRangeSeekBar. inflate builds the tree unattached, optionally adds it to a parent, and calls
 * bind. bind looks up both children by id and throws a NullPointerException naming the first one
 * missing.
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
import com.sydera.myids.home.main.view.TimeRangeSeekBar;

public final class SettingTimeRangeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView6;

  /**
   * settingItemSeekbar is typed as TimeRangeSeekBar; a view of another class under
   * setting_item_seekbar makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TimeRangeSeekBar settingItemSeekbar;

  private SettingTimeRangeSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView6, @NonNull TimeRangeSeekBar settingItemSeekbar) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.settingItemSeekbar = settingItemSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTimeRangeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingTimeRangeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.setting_time_range_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingTimeRangeSeekbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // imageView6 is checked first, so if both children are missing the message ends with
      // id/imageView6.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.setting_item_seekbar;
      TimeRangeSeekBar settingItemSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSeekbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SettingTimeRangeSeekbarBinding((LinearLayout) rootView, imageView6,
          settingItemSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
