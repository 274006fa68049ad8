/*
 * Gives typed access to the views of fragment_select_contact, whose root is a LinearLayout.
 * Callers inflate through either inflate method, which ends in bind, or call bind on an existing
 * tree. bind resolves each required view in a fixed order, from cnm_contacts_list through
 * text_frequent_2_layout. It builds the binding only when every view is found, and otherwise
 * throws with the first missing id's resource name. The root is reached only through getRoot,
 * since it has no public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;
import com.sydera.myids.messaging.util.HorizontalFlowAdapterView;

public final class SelectContactBinding implements ViewBinding {
  /**
   * Root of the bound tree, available only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cnmContactsList;

  @NonNull
  public final LinearLayout cnmFrequentLayout;

  @NonNull
  public final LinearLayout cnmFrequentListLayout;

  @NonNull
  public final Spinner cnmFrequentSpinner;

  @NonNull
  public final TextView cnmNoContacts;

  @NonNull
  public final ScrollView cnmRecipientsScroll;

  /**
   * Typed to this custom view class; a view of another class under cnm_recipients_view makes bind
   * fail with ClassCastException.
   */
  @NonNull
  public final HorizontalFlowAdapterView cnmRecipientsView;

  @NonNull
  public final ImageView dialerImageContact;

  @NonNull
  public final ImageView dialerImageFavorite;

  @NonNull
  public final TextView foundContacts;

  @NonNull
  public final TextView textFrequent1;

  @NonNull
  public final TextView textFrequent2;

  @NonNull
  public final LinearLayout textFrequent2Layout;

  private SelectContactBinding(@NonNull LinearLayout rootView, @NonNull ListView cnmContactsList,
      @NonNull LinearLayout cnmFrequentLayout, @NonNull LinearLayout cnmFrequentListLayout,
      @NonNull Spinner cnmFrequentSpinner, @NonNull TextView cnmNoContacts,
      @NonNull ScrollView cnmRecipientsScroll,
      @NonNull HorizontalFlowAdapterView cnmRecipientsView, @NonNull ImageView dialerImageContact,
      @NonNull ImageView dialerImageFavorite, @NonNull TextView foundContacts,
      @NonNull TextView textFrequent1, @NonNull TextView textFrequent2,
      @NonNull LinearLayout textFrequent2Layout) {
    this.rootView = rootView;
    this.cnmContactsList = cnmContactsList;
    this.cnmFrequentLayout = cnmFrequentLayout;
    this.cnmFrequentListLayout = cnmFrequentListLayout;
    this.cnmFrequentSpinner = cnmFrequentSpinner;
    this.cnmNoContacts = cnmNoContacts;
    this.cnmRecipientsScroll = cnmRecipientsScroll;
    this.cnmRecipientsView = cnmRecipientsView;
    this.dialerImageContact = dialerImageContact;
    this.dialerImageFavorite = dialerImageFavorite;
    this.foundContacts = foundContacts;
    this.textFrequent1 = textFrequent1;
    this.textFrequent2 = textFrequent2;
    this.textFrequent2Layout = textFrequent2Layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind receives the fragment's own root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_select_contact, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null lookup breaks to the throw after this block. The sequence is fixed, so if both
    // cnm_frequent_spinner and found_contacts are absent, the message names cnm_frequent_spinner.
    missingId: {
      id = R.id.cnm_contacts_list;
      // A null result means no view under rootView has this id; a wrong view class fails the
      // assignment with ClassCastException.
      ListView cnmContactsList = ViewBindings.findChildViewById(rootView, id);
      if (cnmContactsList == null) {
        break missingId;
      }

      id = R.id.cnm_frequent_layout;
      LinearLayout cnmFrequentLayout = ViewBindings.findChildViewById(rootView, id);
      if (cnmFrequentLayout == null) {
        break missingId;
      }

      id = R.id.cnm_frequent_list_layout;
      LinearLayout cnmFrequentListLayout = ViewBindings.findChildViewById(rootView, id);
      if (cnmFrequentListLayout == null) {
        break missingId;
      }

      id = R.id.cnm_frequent_spinner;
      Spinner cnmFrequentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cnmFrequentSpinner == null) {
        break missingId;
      }

      id = R.id.cnm_no_contacts;
      TextView cnmNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (cnmNoContacts == null) {
        break missingId;
      }

      id = R.id.cnm_recipients_scroll;
      ScrollView cnmRecipientsScroll = ViewBindings.findChildViewById(rootView, id);
      if (cnmRecipientsScroll == null) {
        break missingId;
      }

      id = R.id.cnm_recipients_view;
      HorizontalFlowAdapterView cnmRecipientsView = ViewBindings.findChildViewById(rootView, id);
      if (cnmRecipientsView == null) {
        break missingId;
      }

      id = R.id.dialer_image_contact;
      ImageView dialerImageContact = ViewBindings.findChildViewById(rootView, id);
      if (dialerImageContact == null) {
        break missingId;
      }

      id = R.id.dialer_image_favorite;
      ImageView dialerImageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (dialerImageFavorite == null) {
        break missingId;
      }

      id = R.id.found_contacts;
      TextView foundContacts = ViewBindings.findChildViewById(rootView, id);
      if (foundContacts == null) {
        break missingId;
      }

      id = R.id.text_frequent_1;
      TextView textFrequent1 = ViewBindings.findChildViewById(rootView, id);
      if (textFrequent1 == null) {
        break missingId;
      }

      id = R.id.text_frequent_2;
      TextView textFrequent2 = ViewBindings.findChildViewById(rootView, id);
      if (textFrequent2 == null) {
        break missingId;
      }

      id = R.id.text_frequent_2_layout;
      LinearLayout textFrequent2Layout = ViewBindings.findChildViewById(rootView, id);
      if (textFrequent2Layout == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a LinearLayout
      // throws ClassCastException only once every child was found.
      return new SelectContactBinding((LinearLayout) rootView, cnmContactsList, cnmFrequentLayout,
          cnmFrequentListLayout, cnmFrequentSpinner, cnmNoContacts, cnmRecipientsScroll,
          cnmRecipientsView, dialerImageContact, dialerImageFavorite, foundContacts, textFrequent1,
          textFrequent2, textFrequent2Layout);
    }
    // id is whatever was assigned just before the break, so the message names the first missing
    // view as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
