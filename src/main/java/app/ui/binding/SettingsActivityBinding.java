package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sydera.moviusgood.R;

/**
 * Wraps R.layout.settings_activity. Its only required child is the view with id master, exposed as
 * a nested MasterBinding.
 */
public final class SettingsActivityBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final MasterBinding master;

  private SettingsActivityBinding(@c.m0_2 LinearLayout rootView, @c.m0_2 MasterBinding master) {
    this.rootView = rootView;
    this.master = master;
  }

  @Override
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static SettingsActivityBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @c.m0_2
  public static SettingsActivityBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c.m0_2
  public static SettingsActivityBinding bind(@c.m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.master;
      View master = n1.d_2.a(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Only the presence of the master view is checked here. The views inside it are left to
      // MasterBinding.bind, which runs after that check.
      MasterBinding binding_master = MasterBinding.bind(master);

      return new SettingsActivityBinding((LinearLayout) rootView, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
