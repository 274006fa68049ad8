/*
 * Connects the views of the contact_edit_item layout to typed fields, so calling code can reach
 * each one without doing its own lookups. The inflate overloads build the view tree from that
 * layout and pass it to bind. bind can also be called directly on a tree that was inflated
 * elsewhere. bind finds twenty-two descendant views by ID in a fixed order and calls the private
 * constructor only once every one of them is found. The constructor stores those views together
 * with the root. A missing view stops the lookups at once and becomes a NullPointerException that
 * names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding always refers to the views it was built with.
 */
public final class ContactEditItemBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout; getRoot hands it out so a caller can place
   * the tree on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the descendant view that bind found under the ID paired with it there;
   * bind never passes null for any of them.
   */
  @NonNull
  public final NorrizoGenricEditText address;

  @NonNull
  public final LinearLayout addressFieldLayout;

  @NonNull
  public final Spinner addressType;

  @NonNull
  public final Spinner callUsing;

  @NonNull
  public final ImageView category;

  @NonNull
  public final NorrizoGenricEditText customAddressType;

  @NonNull
  public final NorrizoGenricEditText customEmailType;

  @NonNull
  public final NorrizoGenricEditText customPhoneType;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final NorrizoGenricEditText email;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final Spinner emailType;

  @NonNull
  public final LinearLayout exchangeAddressLayout;

  @NonNull
  public final NorrizoGenricEditText exchangeCity;

  @NonNull
  public final NorrizoGenricEditText exchangeCountry;

  @NonNull
  public final NorrizoGenricEditText exchangePostalCode;

  @NonNull
  public final NorrizoGenricEditText exchangeState;

  @NonNull
  public final NorrizoGenricEditText exchangeStreet;

  @NonNull
  public final NorrizoGenricEditText phone;

  @NonNull
  public final Spinner phoneIdentity;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final Spinner phoneType;

  /**
   * Only assigns the arguments. All lookups and null checks happen in bind before this runs, so
   * every argument is already known to be present.
   */
  private ContactEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull NorrizoGenricEditText address, @NonNull LinearLayout addressFieldLayout,
      @NonNull Spinner addressType, @NonNull Spinner callUsing, @NonNull ImageView category,
      @NonNull NorrizoGenricEditText customAddressType,
      @NonNull NorrizoGenricEditText customEmailType,
      @NonNull NorrizoGenricEditText customPhoneType, @NonNull ImageView delete,
      @NonNull NorrizoGenricEditText email, @NonNull LinearLayout emailLayout,
      @NonNull Spinner emailType, @NonNull LinearLayout exchangeAddressLayout,
      @NonNull NorrizoGenricEditText exchangeCity, @NonNull NorrizoGenricEditText exchangeCountry,
      @NonNull NorrizoGenricEditText exchangePostalCode,
      @NonNull NorrizoGenricEditText exchangeState, @NonNull NorrizoGenricEditText exchangeStreet,
      @NonNull NorrizoGenricEditText phone, @NonNull Spinner phoneIdentity,
      @NonNull LinearLayout phoneLayout, @NonNull Spinner phoneType) {
    this.rootView = rootView;
    this.address = address;
    this.addressFieldLayout = addressFieldLayout;
    this.addressType = addressType;
    this.callUsing = callUsing;
    this.category = category;
    this.customAddressType = customAddressType;
    this.customEmailType = customEmailType;
    this.customPhoneType = customPhoneType;
    this.delete = delete;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailType = emailType;
    this.exchangeAddressLayout = exchangeAddressLayout;
    this.exchangeCity = exchangeCity;
    this.exchangeCountry = exchangeCountry;
    this.exchangePostalCode = exchangePostalCode;
    this.exchangeState = exchangeState;
    this.exchangeStreet = exchangeStreet;
    this.phone = phone;
    this.phoneIdentity = phoneIdentity;
    this.phoneLayout = phoneLayout;
    this.phoneType = phoneType;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller adds it later.
   */
  @NonNull
  public static ContactEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; parent, when given, is used
    // only to build the root's layout parameters, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.contact_edit_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    // Both overloads end in bind, so a layout that lacks any expected ID fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any tree that is already inflated, such as one built by an adapter; rootView must be a
   * LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static ContactEditItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Each break leaves this labeled block with id still holding the ID just tried, and control
    // moves to the lines after the block that build the error. Reaching the return inside means
    // every lookup succeeded.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // Lookups follow this order, so when several views are missing, only the first one in this
      // order is reported.
      id = R.id.contact_item_address;
      NorrizoGenricEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.contact_item_address_field_layout;
      LinearLayout addressFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldLayout == null) {
        break missingId;
      }

      id = R.id.contact_item_address_type;
      Spinner addressType = ViewBindings.findChildViewById(rootView, id);
      if (addressType == null) {
        break missingId;
      }

      id = R.id.contact_item_call_using;
      Spinner callUsing = ViewBindings.findChildViewById(rootView, id);
      if (callUsing == null) {
        break missingId;
      }

      id = R.id.contact_item_category;
      ImageView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.contact_item_custom_addresstype;
      NorrizoGenricEditText customAddressType = ViewBindings.findChildViewById(rootView, id);
      if (customAddressType == null) {
        break missingId;
      }

      id = R.id.contact_item_custom_emailtype;
      NorrizoGenricEditText customEmailType = ViewBindings.findChildViewById(rootView, id);
      if (customEmailType == null) {
        break missingId;
      }

      id = R.id.contact_item_custom_phonetype;
      NorrizoGenricEditText customPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (customPhoneType == null) {
        break missingId;
      }

      id = R.id.contact_item_delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.contact_item_email;
      NorrizoGenricEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.contact_item_email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.contact_item_email_type;
      Spinner emailType = ViewBindings.findChildViewById(rootView, id);
      if (emailType == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView. A view is therefore found whatever
      // container holds it, and this code does not check whether, for example, exchangeCity sits
      // inside exchangeAddressLayout.
      id = R.id.contact_item_exchange_address_layout;
      LinearLayout exchangeAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAddressLayout == null) {
        break missingId;
      }

      id = R.id.contact_item_exchange_city;
      NorrizoGenricEditText exchangeCity = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCity == null) {
        break missingId;
      }

      id = R.id.contact_item_exchange_country;
      NorrizoGenricEditText exchangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCountry == null) {
        break missingId;
      }

      id = R.id.contact_item_exchange_postal_code;
      NorrizoGenricEditText exchangePostalCode = ViewBindings.findChildViewById(rootView, id);
      if (exchangePostalCode == null) {
        break missingId;
      }

      id = R.id.contact_item_exchange_state;
      NorrizoGenricEditText exchangeState = ViewBindings.findChildViewById(rootView, id);
      if (exchangeState == null) {
        break missingId;
      }

      id = R.id.contact_item_exchange_street;
      NorrizoGenricEditText exchangeStreet = ViewBindings.findChildViewById(rootView, id);
      if (exchangeStreet == null) {
        break missingId;
      }

      id = R.id.contact_item_phone;
      NorrizoGenricEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.contact_item_phone_identity;
      Spinner phoneIdentity = ViewBindings.findChildViewById(rootView, id);
      if (phoneIdentity == null) {
        break missingId;
      }

      id = R.id.contact_item_phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.contact_item_phone_type;
      Spinner phoneType = ViewBindings.findChildViewById(rootView, id);
      if (phoneType == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root throws
      // ClassCastException here, after all lookups have passed.
      return new ContactEditItemBinding((LinearLayout) rootView, address, addressFieldLayout,
          addressType, callUsing, category, customAddressType, customEmailType, customPhoneType,
          delete, email, emailLayout, emailType, exchangeAddressLayout, exchangeCity,
          exchangeCountry, exchangePostalCode, exchangeState, exchangeStreet, phone, phoneIdentity,
          phoneLayout, phoneType);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if
    // contact_item_email is absent, id still holds R.id.contact_item_email when the block is left,
    // and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of bind and inflate never receive a
    // binding that has absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
