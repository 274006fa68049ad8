/*
 * Binds the fragment_select_native_contact layout, a LinearLayout root holding a ListView, a
 * ProgressBar, an ImageButton, a Button, a nested LinearLayout, an edit-text field and several
 * TextViews. inflate builds the tree unattached, optionally adds it to a parent, and passes it to
 * bind. bind fetches the ten children by id in a fixed order and stops at the first missing one
 * with a NullPointerException naming it. The private constructor fixes every reference, so each
 * stays non-null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class FragmentSelectNativeContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cnmContactsList;

  @NonNull
  public final TextView cnmNoContacts;

  @NonNull
  public final ProgressBar cnmProgress;

  @NonNull
  public final NorrizoGenricEditText etSearch;

  @NonNull
  public final ImageButton ibSearch;

  /**
   * llTop is found by id and is distinct from the root LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView locallyAddedContactInfo;

  @NonNull
  public final TextView tvLabelSelectAll;

  /**
   * tvSelectAll is declared as a Button, while tvLabelSelectAll and tvSelectedNumber are
   * TextViews; callers get the declared types.
   */
  @NonNull
  public final Button tvSelectAll;

  @NonNull
  public final TextView tvSelectedNumber;

  /**
   * Arguments are assigned by position, and several share the TextView type, so swapping two of
   * them in bind would compile and bind the wrong views.
   */
  private FragmentSelectNativeContactBinding(@NonNull LinearLayout rootView,
      @NonNull ListView cnmContactsList, @NonNull TextView cnmNoContacts,
      @NonNull ProgressBar cnmProgress, @NonNull NorrizoGenricEditText etSearch,
      @NonNull ImageButton ibSearch, @NonNull LinearLayout llTop,
      @NonNull TextView locallyAddedContactInfo, @NonNull TextView tvLabelSelectAll,
      @NonNull Button tvSelectAll, @NonNull TextView tvSelectedNumber) {
    this.rootView = rootView;
    this.cnmContactsList = cnmContactsList;
    this.cnmNoContacts = cnmNoContacts;
    this.cnmProgress = cnmProgress;
    this.etSearch = etSearch;
    this.ibSearch = ibSearch;
    this.llTop = llTop;
    this.locallyAddedContactInfo = locallyAddedContactInfo;
    this.tvLabelSelectAll = tvLabelSelectAll;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedNumber = tvSelectedNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectNativeContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectNativeContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; a true flag
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_select_native_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectNativeContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups follow the order the ids appear here, so with several views absent the error names
      // the earliest; for example, with etSearch and tvSelectAll both missing the message ends in
      // id/etSearch.
      id = R.id.cnm_contacts_list;
      ListView cnmContactsList = ViewBindings.findChildViewById(rootView, id);
      if (cnmContactsList == null) {
        break missingId;
      }

      id = R.id.cnm_no_contacts;
      TextView cnmNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (cnmNoContacts == null) {
        break missingId;
      }

      id = R.id.cnm_progress;
      ProgressBar cnmProgress = ViewBindings.findChildViewById(rootView, id);
      if (cnmProgress == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // findChildViewById is generic, so if the view under this id has a different class the
      // assignment throws ClassCastException instead of breaking out.
      NorrizoGenricEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.locally_added_contact_info;
      TextView locallyAddedContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (locallyAddedContactInfo == null) {
        break missingId;
      }

      id = R.id.tvLabelSelectAll;
      TextView tvLabelSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      Button tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectedNumber;
      TextView tvSelectedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNumber == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; any other root throws ClassCastException after
      // every child has been found.
      return new FragmentSelectNativeContactBinding((LinearLayout) rootView, cnmContactsList,
          cnmNoContacts, cnmProgress, etSearch, ibSearch, llTop, locallyAddedContactInfo,
          tvLabelSelectAll, tvSelectAll, tvSelectedNumber);
    }
    // id is the id whose lookup returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
