/*
 * Binds settings_data_usage_layout, a CoordinatorLayout root whose only required child is an
 * included view with id master. bind finds that view and hands it to
 * MasterAppbarLayoutBinding.bind, so this binding holds a nested binding rather than plain views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingsDataUsageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the view under R.id.master, not a View itself.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  private SettingsDataUsageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MasterAppbarLayoutBinding master) {
    this.rootView = rootView;
    this.master = master;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDataUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDataUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root as this layout's CoordinatorLayout. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_data_usage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDataUsageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.master;
      // Fetched as a plain View, since only the nested binding's bind works with its type.
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Anything MasterAppbarLayoutBinding.bind throws passes straight out of this method, because
      // nothing here catches it.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // The cast throws ClassCastException unless rootView is a CoordinatorLayout.
      return new SettingsDataUsageBinding((CoordinatorLayout) rootView, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
