/*
 * Binds the views of the add_call_handling_number_layout resource to typed public fields. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds each required child
 * in a fixed order, wraps the nested master view in a MasterBinding, and hands everything to the
 * private constructor. All fields are final, so a binding keeps pointing at the tree it was built
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class AddCallHandlingNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contactScreen;

  @NonNull
  public final ListView contactsAutoSearchList;

  @NonNull
  public final TextView noContacts;

  @NonNull
  public final NorrizoGenricEditText searchContacts;

  /**
   * Holds a MasterBinding made from the child with ID master rather than the raw view, so that
   * child's own views are reached through this field.
   */
  @NonNull
  public final MasterBinding master;

  private AddCallHandlingNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactScreen, @NonNull ListView contactsAutoSearchList,
      @NonNull TextView noContacts, @NonNull NorrizoGenricEditText searchContacts,
      @NonNull MasterBinding master) {
    this.rootView = rootView;
    this.contactScreen = contactScreen;
    this.contactsAutoSearchList = contactsAutoSearchList;
    this.noContacts = noContacts;
    this.searchContacts = searchContacts;
    this.master = master;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCallHandlingNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCallHandlingNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root. Attaching is done by
    // addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.add_call_handling_number_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCallHandlingNumberBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed. For example,
    // if the first three views are found but cnm_search_contacts is not, the message names
    // cnm_search_contacts.
    missingId: {
      id = R.id.cnm_contact_screen;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root view itself.
      ImageView contactScreen = ViewBindings.findChildViewById(rootView, id);
      if (contactScreen == null) {
        break missingId;
      }

      id = R.id.cnm_contacts_auto_search_list;
      ListView contactsAutoSearchList = ViewBindings.findChildViewById(rootView, id);
      if (contactsAutoSearchList == null) {
        break missingId;
      }

      id = R.id.cnm_no_contacts;
      TextView noContacts = ViewBindings.findChildViewById(rootView, id);
      if (noContacts == null) {
        break missingId;
      }

      id = R.id.cnm_search_contacts;
      NorrizoGenricEditText searchContacts = ViewBindings.findChildViewById(rootView, id);
      if (searchContacts == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterBinding binding_master = MasterBinding.bind(master);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AddCallHandlingNumberBinding((RelativeLayout) rootView, contactScreen,
          contactsAutoSearchList, noContacts, searchContacts, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
