/*
 * Binds the condensed contacts-count layout. It inflates the layout or takes an existing root,
 * checks that its single text view is present, and returns an object holding the root LinearLayout
 * and that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

public final class ContactsCountItemCondensedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactsCountText;

  private ContactsCountItemCondensedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactsCountText) {
    this.rootView = rootView;
    this.contactsCountText = contactsCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsCountItemCondensedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsCountItemCondensedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build matching layout params;
    // attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.contacts_count_item_condensed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsCountItemCondensedBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the labeled block just separates the success return from the
    // error path; a missing contacts_count_text breaks out with id still set to it.
    missingId: {
      id = R.id.contacts_count_text;
      TextView contactsCountText = ViewBindings.findChildViewById(rootView, id);
      if (contactsCountText == null) {
        break missingId;
      }

      return new ContactsCountItemCondensedBinding((LinearLayout) rootView, contactsCountText);
    }
    // Turns the numeric ID into its resource name so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
