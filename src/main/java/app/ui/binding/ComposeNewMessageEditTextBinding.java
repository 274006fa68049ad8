/*
 * Binds the compose_new_message_edit_text layout, whose LinearLayout root holds the
 * cnm_search_contacts field. inflate creates the tree unattached, optionally adds it to a parent,
 * and passes it to bind. bind finds the field by id, reuses the root itself as contentLayout, and
 * throws a NullPointerException naming the id when the field is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class ComposeNewMessageEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NorrizoGenricEditText cnmSearchContacts;

  private ComposeNewMessageEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull NorrizoGenricEditText cnmSearchContacts) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cnmSearchContacts = cnmSearchContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeNewMessageEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeNewMessageEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; when attachToParent is true, parent must
    // not be null because addView is called on it.
    View root = inflater.inflate(R.layout.compose_new_message_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeNewMessageEditTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cnm_search_contacts;
      NorrizoGenricEditText cnmSearchContacts = ViewBindings.findChildViewById(rootView, id);
      if (cnmSearchContacts == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so the search field is the only lookup and the only
      // possible source of the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ComposeNewMessageEditTextBinding((LinearLayout) rootView, contentLayout,
          cnmSearchContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
