/*
 * Inflates or binds setting_identity_activity and keeps its root LinearLayout and a nested
 * MasterAppbarLayoutBinding for the child under R.id.master. inflate creates the tree and
 * delegates to bind. bind finds the master view, wraps it with MasterAppbarLayoutBinding.bind and
 * constructs this binding. If the view is absent, it throws an exception naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Nested binding, not a View. Callers reach the included views through its own fields.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  private SettingIdentityBinding(@NonNull LinearLayout root,
      @NonNull MasterAppbarLayoutBinding master) {
    this.root = root;
    this.master = master;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.setting_identity_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingIdentityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.master;
      // Fetched as a plain View because its concrete type matters only to the nested binding.
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, without the missing-view message
      // used below.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      return new SettingIdentityBinding((LinearLayout) rootView, binding_master);
    }
    // Only the master lookup can break out here, so the message names R.id.master.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
