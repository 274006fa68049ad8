/*
 * inflate creates the layout tree, then hands it to bind, which resolves the three children in the
 * order declared. bind returns a binding only when all three are found; otherwise it throws naming
 * the first one absent. The fields are final and assigned once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_old_exchange_contacts: contact_label, the lvContacts list and
 * norrizo_contacts_none, all required, under a LinearLayout root.
 */
public final class OldExchangeContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final ListView lvContacts;

  @NonNull
  public final TextView norrizoContactsNone;

  private OldExchangeContactsBinding(@NonNull LinearLayout root, @NonNull TextView contactLabel,
      @NonNull ListView lvContacts, @NonNull TextView norrizoContactsNone) {
    this.root = root;
    this.contactLabel = contactLabel;
    this.lvContacts = lvContacts;
    this.norrizoContactsNone = norrizoContactsNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OldExchangeContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldExchangeContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when passed, only sets layout params. Attaching is the separate addView below,
    // which throws NullPointerException if the flag is true and the parent is null.
    View root = inflater.inflate(R.layout.fragment_old_exchange_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldExchangeContactsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id is updated before each lookup. A break therefore leaves it on the child that failed, and
    // later children are not checked.
    missingId: {
      id = R.id.contact_label;
      TextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      // The list is looked up like the text views. A layout missing lvContacts fails here before
      // norrizo_contacts_none is tried.
      id = R.id.lvContacts;
      ListView lvContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvContacts == null) {
        break missingId;
      }

      id = R.id.norrizo_contacts_none;
      TextView norrizoContactsNone = ViewBindings.findChildViewById(rootView, id);
      if (norrizoContactsNone == null) {
        break missingId;
      }

      // All three lookups succeeded. The root cast throws ClassCastException if the top element is
      // not a LinearLayout.
      return new OldExchangeContactsBinding((LinearLayout) rootView, contactLabel, lvContacts,
          norrizoContactsNone);
    }
    // Reached only through a break. The message names the missing child by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
