/*
 * Binds the e911_emergency_message layout, which exposes no child views here: bind only
 * null-checks the root and casts it to LinearLayout, and both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.sydera.moviusgood.R;

public final class E911EmergencyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private E911EmergencyMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E911EmergencyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E911EmergencyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the layout root, not the parent, as what bind receives; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.e911_emergency_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E911EmergencyMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new E911EmergencyMessageBinding((LinearLayout) rootView);
  }
}
