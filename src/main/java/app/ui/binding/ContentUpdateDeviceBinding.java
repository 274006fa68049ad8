/*
 * Inflates a layout whose root must be a ConstraintLayout and wraps that root without binding any
 * child views, so bind checks only the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sydera.moviusgood.R;

public final class ContentUpdateDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentUpdateDeviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUpdateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUpdateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_update_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUpdateDeviceBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, since the annotation is not enforced at runtime; a null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so missing ids cannot fail this bind; a root of another type
    // throws ClassCastException.
    return new ContentUpdateDeviceBinding((ConstraintLayout) rootView);
  }
}
