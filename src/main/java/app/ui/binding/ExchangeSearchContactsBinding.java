/*
 * Connects the views of the fragment_exchange_search_contacts layout to typed fields. inflate
 * builds the tree from that layout, and bind finds the five required descendants by ID. bind
 * builds the binding only if all five are present; otherwise it throws a NullPointerException
 * naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ExchangeSearchContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final RelativeLayout contactLayout;

  /**
   * A RecyclerView, although its layout ID is lvContacts; callers must treat it with RecyclerView
   * methods.
   */
  @NonNull
  public final RecyclerView contactsList;

  /**
   * A ListView held alongside the RecyclerView above, found under its own ID.
   */
  @NonNull
  public final ListView preloadContactsList;

  @NonNull
  public final TextView notSupportedMessage;

  private ExchangeSearchContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactLabel, @NonNull RelativeLayout contactLayout,
      @NonNull RecyclerView contactsList, @NonNull ListView preloadContactsList,
      @NonNull TextView notSupportedMessage) {
    this.rootView = rootView;
    this.contactLabel = contactLabel;
    this.contactLayout = contactLayout;
    this.contactsList = contactsList;
    this.preloadContactsList = preloadContactsList;
    this.notSupportedMessage = notSupportedMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeSearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeSearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false; attaching, if requested, happens through
    // addView so that bind always gets the detached root.
    View root = inflater.inflate(R.layout.fragment_exchange_search_contacts, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeSearchContactsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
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

      // Lookups run in this order, so if both lvContacts and lvPreloadContacts are missing, only
      // lvContacts is reported.
      id = R.id.lvContacts;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.lvPreloadContacts;
      ListView preloadContactsList = ViewBindings.findChildViewById(rootView, id);
      if (preloadContactsList == null) {
        break missingId;
      }

      id = R.id.not_sup_msg;
      TextView notSupportedMessage = ViewBindings.findChildViewById(rootView, id);
      if (notSupportedMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ExchangeSearchContactsBinding((LinearLayout) rootView, contactLabel,
          contactLayout, contactsList, preloadContactsList, notSupportedMessage);
    }
    // Converts the ID still held in id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
