/*
 * Wraps the view tree of the calls_count_item layout: a LinearLayout root with one required
 * TextView. inflate builds the tree and hands it to bind, and bind also accepts a view the caller
 * already has; bind looks the child up once and throws if it is absent, so callsCountText is
 * non-null on every instance returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallsCountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callsCountText;

  private CallsCountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callsCountText) {
    this.rootView = rootView;
    this.callsCountText = callsCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching happens by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calls_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsCountItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after the break it still names the view that was not found.
    missingId: {
      id = R.id.calls_count_text;
      TextView callsCountText = ViewBindings.findChildViewById(rootView, id);
      if (callsCountText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new CallsCountItemBinding((LinearLayout) rootView, callsCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
