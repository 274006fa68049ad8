/*
 * Wraps the view_call_control layout so callers reach its icon through a typed field instead of
 * repeated lookups. Both inflate methods build the layout and pass it to bind. bind finds the
 * icon, checks that it exists and casts the root to LinearLayout. Callers that already hold an
 * inflated view can call bind directly.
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

public final class CallControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callControlIcon;

  private CallControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView callControlIcon) {
    this.rootView = rootView;
    this.callControlIcon = callControlIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and a given parent only supplies layout params.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_call_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallControlBinding bind(@NonNull View rootView) {
    int id = R.id.call_control_icon;
    ImageView callControlIcon = ViewBindings.findChildViewById(rootView, id);
    if (callControlIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new CallControlBinding((LinearLayout) rootView, callControlIcon);
  }
}
