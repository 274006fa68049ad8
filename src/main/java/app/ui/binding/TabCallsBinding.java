/*
 * Connects the views of the fragment_tab_calls layout to typed fields on a RelativeLayout root.
 * inflate builds the tree and hands it to bind. bind finds five descendants by ID and reuses the
 * root itself as contentLayout. A NullPointerException naming the first missing ID stops the
 * binding from being built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.moviusgood.R;

public final class TabCallsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout. The cast requires the layout's root
   * element to be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout callOverAndDialLayout;

  @NonNull
  public final RecyclerView callsList;

  /**
   * Refers to the same object as rootView, so contentLayout and getRoot give the same view. It
   * takes no ID lookup, so it can never be the cause of the missing-view error.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout emptyListContainer;

  /**
   * A FloatingActionButton found under the rlCallButton ID.
   */
  @NonNull
  public final FloatingActionButton callButton;

  @NonNull
  public final TextView emptySearchResults;

  private TabCallsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callOverAndDialLayout, @NonNull RecyclerView callsList,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout emptyListContainer,
      @NonNull FloatingActionButton callButton, @NonNull TextView emptySearchResults) {
    this.rootView = rootView;
    this.callOverAndDialLayout = callOverAndDialLayout;
    this.callsList = callsList;
    this.contentLayout = contentLayout;
    this.emptyListContainer = emptyListContainer;
    this.callButton = callButton;
    this.emptySearchResults = emptySearchResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view itself; attaching happens through addView
    // below, and then only when it is asked for.
    View root = inflater.inflate(R.layout.fragment_tab_calls, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCallsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.callOverAndDialLayout;
      RelativeLayout callOverAndDialLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOverAndDialLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the descendants, which is why the root cannot
      // be found by ID here and is cast directly instead.
      id = R.id.calls_list;
      RecyclerView callsList = ViewBindings.findChildViewById(rootView, id);
      if (callsList == null) {
        break missingId;
      }

      // The root view itself doubles as the content layout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // If both this view and rlCallButton are missing, only llContainerEmptyList is reported,
      // because it is tried first.
      id = R.id.llContainerEmptyList;
      LinearLayout emptyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListContainer == null) {
        break missingId;
      }

      id = R.id.rlCallButton;
      FloatingActionButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.tvEmptysearchResults;
      TextView emptySearchResults = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchResults == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as the root and once as contentLayout, with the
      // same cast each time.
      return new TabCallsBinding((RelativeLayout) rootView, callOverAndDialLayout, callsList,
          contentLayout, emptyListContainer, callButton, emptySearchResults);
    }
    // id holds the ID of the lookup that failed; getResourceName turns it into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
