/*
 * Binds R.layout.activity_contact_search_result: a RelativeLayout root holding a FrameLayout with
 * ID container and a view with ID master, which is wrapped in its own MasterBinding. inflate
 * creates the view tree and hands it to bind. bind looks up both children in a fixed order and
 * stops at the first one that is absent, so an instance exists only when both were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ContactSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MasterBinding masterBinding;

  private ContactSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull MasterBinding masterBinding) {
    this.rootView = rootView;
    this.container = container;
    this.masterBinding = masterBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still letting a non-null parent
    // supply layout parameters; the explicit addView does the attaching.
    View root = inflater.inflate(R.layout.activity_contact_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSearchResultBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the failed lookup. For example, if container is found but master is missing,
    // id equals R.id.master and the message names master.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // The master view goes to MasterBinding.bind before this binding is constructed.
      MasterBinding masterBinding = MasterBinding.bind(master);

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ContactSearchResultBinding((RelativeLayout) rootView, container, masterBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
