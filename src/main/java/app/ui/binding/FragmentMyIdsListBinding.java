/*
 * Holds the ids-list screen layout: a LinearLayout root and one ListView, which bind finds by ID
 * after either inflate overload has created the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

public final class FragmentMyIdsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView myIdsList;

  /**
   * Private, so instances come only from bind, which guarantees both references are non-null.
   */
  private FragmentMyIdsListBinding(@NonNull LinearLayout rootView, @NonNull ListView myIdsList) {
    this.rootView = rootView;
    this.myIdsList = myIdsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyIdsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits cases where the caller attaches the root later, since no parent is supplied for layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyIdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_ids_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyIdsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_ids_list;
      // The search covers the root's descendants only; if the root itself carried this ID it would
      // not be matched.
      ListView myIdsList = ViewBindings.findChildViewById(rootView, id);
      if (myIdsList == null) {
        break missingId;
      }

      return new FragmentMyIdsListBinding((LinearLayout) rootView, myIdsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
