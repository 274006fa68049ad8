/*
 * Binds the zombie_wifi_layout resource, a LinearLayout root with one AutoResizeTextView whose ID
 * is zombi_wifi_text. inflate builds the view tree and bind wraps it. If the text view is absent,
 * a NullPointerException carrying its resource name is thrown and no binding is returned.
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
import com.sydera.myids.datacalls.ui.customviews.AutoResizeTextView;

public final class ZombieWifiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoResizeTextView zombiWifiText;

  private ZombieWifiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoResizeTextView zombiWifiText) {
    this.rootView = rootView;
    this.zombiWifiText = zombiWifiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZombieWifiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZombieWifiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; the parent only supplies layout parameters.
    // addView attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.zombie_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZombieWifiLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.zombi_wifi_text;
      AutoResizeTextView zombiWifiText = ViewBindings.findChildViewById(rootView, id);
      if (zombiWifiText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The text view is kept as its AutoResizeTextView
      // type, so callers need no cast.
      return new ZombieWifiLayoutBinding((LinearLayout) rootView, zombiWifiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
