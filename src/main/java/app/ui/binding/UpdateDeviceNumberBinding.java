/*
 * Binds the activity_update_device_number layout, whose root is a CoordinatorLayout and which
 * exposes no child views here: bind null-checks the root and casts it, and both inflate overloads
 * end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.sydera.moviusgood.R;

public final class UpdateDeviceNumberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private UpdateDeviceNumberBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDeviceNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDeviceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name; inflating with attach false and adding by hand
    // keeps the layout root, not the parent, as what bind receives.
    View root = inflater.inflate(R.layout.activity_update_device_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDeviceNumberBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a CoordinatorLayout.
    return new UpdateDeviceNumberBinding((CoordinatorLayout) rootView);
  }
}
