/*
 * Binds the settings_main_layout resource, whose CoordinatorLayout root holds one required child
 * with ID master. That child is wrapped in a MasterBinding. inflate builds the tree and delegates
 * to bind, which throws a NullPointerException naming master if the child cannot be found.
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

public final class SettingsMainLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The only child field. It exposes the nested master view as a MasterBinding, so callers reach
   * its views through it.
   */
  @NonNull
  public final MasterBinding master;

  private SettingsMainLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MasterBinding master) {
    this.rootView = rootView;
    this.master = master;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters without attaching the root; attachToParent true
    // triggers addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMainLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterBinding binding_master = MasterBinding.bind(master);

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new SettingsMainLayoutBinding((CoordinatorLayout) rootView, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
