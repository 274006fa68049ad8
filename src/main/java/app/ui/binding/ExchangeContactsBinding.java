/*
 * Binds a layout with a LinearLayout root that holds a label, a relative layout and a
 * RecyclerView. Both inflate methods inflate it, optionally add it to a parent, and hand the root
 * to bind. bind looks up the three children in a fixed order and throws naming the first one it
 * does not find.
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
import com.sydera.moviusgood.R;

public final class ExchangeContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final RecyclerView lvContacts;

  private ExchangeContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactLabel, @NonNull RelativeLayout contactLayout,
      @NonNull RecyclerView lvContacts) {
    this.rootView = rootView;
    this.contactLabel = contactLabel;
    this.contactLayout = contactLayout;
    this.lvContacts = lvContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so bind always receives the inflated root and
    // not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exchange_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeContactsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id still set.
    int id;
    // Lookups run contact_label, contact_layout, then lvContacts; if contact_layout and lvContacts
    // are both absent, the break at contact_layout comes first and only that id is reported.
    missingId: {
      id = R.id.contact_label;
      TextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.lvContacts;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than taking the null path.
      RecyclerView lvContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvContacts == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a different root type fails after all three
      // children have been found.
      return new ExchangeContactsBinding((LinearLayout) rootView, contactLabel, contactLayout,
          lvContacts);
    }
    // The id left from the failed step is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
