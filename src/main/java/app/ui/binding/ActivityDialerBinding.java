/*
 * Binds the activity_dialer layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to a parent only when asked, then hands the root to bind. bind looks up the
 * fragment_place and master children by id and passes the master view to
 * MasterAppbarLayoutBinding.bind. The root stays private behind getRoot, while the two child
 * references are public and fixed once built. A missing child stops bind with a
 * NullPointerException naming that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ActivityDialerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentPlace;

  @NonNull
  public final MasterAppbarLayoutBinding master;

  private ActivityDialerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPlace, @NonNull MasterAppbarLayoutBinding master) {
    this.rootView = rootView;
    this.fragmentPlace = fragmentPlace;
    this.master = master;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the attach
    // step stays here; a true flag needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.fragment_place;
      FrameLayout fragmentPlace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // The cast requires the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException rather than a missing-view error.
      return new ActivityDialerBinding((LinearLayout) rootView, fragmentPlace, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
