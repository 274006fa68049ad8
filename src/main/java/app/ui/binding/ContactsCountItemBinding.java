/*
 * Binds a small item layout whose only required child is one TextView and exposes it beside the
 * LinearLayout root. inflate creates the tree, optionally adds it to a parent, and delegates to
 * bind. bind either returns the holder or throws for the missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ContactsCountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactsCountText;

  private ContactsCountItemBinding(@NonNull LinearLayout rootView,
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
  public static ContactsCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsCountItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.contacts_count_text;
      TextView contactsCountText = ViewBindings.findChildViewById(rootView, id);
      if (contactsCountText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding a tree rooted in another
      // type throws ClassCastException here, after the child lookup has already succeeded.
      return new ContactsCountItemBinding((LinearLayout) rootView, contactsCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
