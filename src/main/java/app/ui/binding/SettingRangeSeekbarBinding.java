/*
 * Binds the setting_range_seekbar layout, holding its LinearLayout root and the one RangeSeekBar
 * found by id. inflate builds the tree and calls bind, which throws with the resource name if the
 * seek bar is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.home.main.view.RangeSeekBar;

public final class SettingRangeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  private SettingRangeSeekbarBinding(@NonNull LinearLayout root,
      @NonNull RangeSeekBar rangeSeekBar) {
    this.root = root;
    this.rangeSeekBar = rangeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingRangeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingRangeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params; attaching happens solely through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_range_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingRangeSeekbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.setting_item_seekbar;
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookup, so a missing seek bar is reported first;
      // any other root type then throws ClassCastException.
      return new SettingRangeSeekbarBinding((LinearLayout) rootView, rangeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
