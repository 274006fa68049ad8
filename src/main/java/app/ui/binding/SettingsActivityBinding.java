/*
 * Inflates the settings_activity layout, whose root LinearLayout holds a single child under the
 * master id. bind finds that child and hands it to MasterBinding.bind, so its inner views are
 * bound by that class. The result is stored as the master field, and a missing master view ends
 * binding with a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sydera.moviusgood.R;

public final class SettingsActivityBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final MasterBinding master;

  private SettingsActivityBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull MasterBinding master) {
    this.rootView = rootView;
    this.master = master;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SettingsActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SettingsActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SettingsActivityBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.master;
      // Only the presence of master is checked here, with no cast, because MasterBinding.bind
      // takes a plain View.
      View master = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Any exception raised inside MasterBinding.bind comes straight out of this call and does
      // not go through the missing-id message below.
      MasterBinding binding_master = MasterBinding.bind(master);

      return new SettingsActivityBinding((LinearLayout) rootView, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
