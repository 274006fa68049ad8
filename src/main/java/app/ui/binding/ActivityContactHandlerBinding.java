/*
 * Wraps the activity_contact_handler layout, whose root is a CoordinatorLayout, and gives typed
 * access to a FrameLayout and a nested MasterAppbarLayoutBinding. Callers either inflate the
 * layout through an inflate overload or hand an existing root to bind; both paths end in bind,
 * which resolves the children and builds a holder whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ActivityContactHandlerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentPlace;

  @NonNull
  public final MasterAppbarLayoutBinding master;

  private ActivityContactHandlerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentPlace, @NonNull MasterAppbarLayoutBinding master) {
    this.rootView = rootView;
    this.fragmentPlace = fragmentPlace;
    this.master = master;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout parameters from it. Attaching is left
    // to the explicit addView below, so an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactHandlerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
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
      // The view found under the master id is not stored itself; it is passed to
      // MasterAppbarLayoutBinding.bind, and only that nested binding is kept in the master field.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new ActivityContactHandlerBinding((CoordinatorLayout) rootView, fragmentPlace,
          binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
