/*
 * Binds the block-callers settings layout, covering two ListViews, several TextViews and
 * LinearLayouts, an ImageView, a NorrizoGenricEditText and the included app-bar layout. bind
 * resolves all twelve children under the root in alphabetical-by-id order, wraps the master
 * include in MasterAppbarLayoutBinding, and throws at the first id it cannot find. Callers read
 * the results through final public fields, while the root stays private behind getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class IdentityBlockCallersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView blockContactsList;

  @NonNull
  public final LinearLayout blockListLayout;

  @NonNull
  public final ListView cnmContactsAutoSearchList;

  @NonNull
  public final TextView cnmNoContacts;

  @NonNull
  public final LinearLayout e911MsgLayout;

  @NonNull
  public final NorrizoGenricEditText enterNumber;

  /**
   * Holds a nested binding rather than a view, so the included layout's views are reached as
   * master plus that binding's own fields.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  @NonNull
  public final TextView noNumbersLabel;

  @NonNull
  public final ImageView picContactIcon;

  @NonNull
  public final LinearLayout searchbox;

  @NonNull
  public final LinearLayout spacebar;

  /**
   * Typed as TextView and looked up as one in bind, so the element with id underline_layout must
   * be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView underlineLayout;

  private IdentityBlockCallersBinding(@NonNull LinearLayout rootView,
      @NonNull ListView blockContactsList, @NonNull LinearLayout blockListLayout,
      @NonNull ListView cnmContactsAutoSearchList, @NonNull TextView cnmNoContacts,
      @NonNull LinearLayout e911MsgLayout, @NonNull NorrizoGenricEditText enterNumber,
      @NonNull MasterAppbarLayoutBinding master, @NonNull TextView noNumbersLabel,
      @NonNull ImageView picContactIcon, @NonNull LinearLayout searchbox,
      @NonNull LinearLayout spacebar, @NonNull TextView underlineLayout) {
    this.rootView = rootView;
    this.blockContactsList = blockContactsList;
    this.blockListLayout = blockListLayout;
    this.cnmContactsAutoSearchList = cnmContactsAutoSearchList;
    this.cnmNoContacts = cnmNoContacts;
    this.e911MsgLayout = e911MsgLayout;
    this.enterNumber = enterNumber;
    this.master = master;
    this.noNumbersLabel = noNumbersLabel;
    this.picContactIcon = picContactIcon;
    this.searchbox = searchbox;
    this.spacebar = spacebar;
    this.underlineLayout = underlineLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityBlockCallersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityBlockCallersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attachment, when requested, goes through
    // addView, so a null parent is valid only with attachToParent false.
    View root = inflater.inflate(R.layout.identity_block_callers_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityBlockCallersBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Each of the twelve lookups below assigns id first and then searches under the root; the
      // first null breaks out, so later views are not looked up at all.
      id = R.id.block_contacts_list;
      ListView blockContactsList = ViewBindings.findChildViewById(rootView, id);
      if (blockContactsList == null) {
        break missingId;
      }

      id = R.id.block_list_layout;
      LinearLayout blockListLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockListLayout == null) {
        break missingId;
      }

      id = R.id.cnm_contacts_auto_search_list;
      ListView cnmContactsAutoSearchList = ViewBindings.findChildViewById(rootView, id);
      if (cnmContactsAutoSearchList == null) {
        break missingId;
      }

      id = R.id.cnm_no_contacts;
      TextView cnmNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (cnmNoContacts == null) {
        break missingId;
      }

      id = R.id.e911_msg_layout;
      LinearLayout e911MsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (e911MsgLayout == null) {
        break missingId;
      }

      id = R.id.enter_number;
      // findChildViewById is generic, so the result is cast to NorrizoGenricEditText on
      // assignment; a view of another type under this id throws ClassCastException rather than
      // reaching the null check.
      NorrizoGenricEditText enterNumber = ViewBindings.findChildViewById(rootView, id);
      if (enterNumber == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // The master view is wrapped before the remaining lookups run, so an exception from the
      // nested bind stops this method before no_numbers_label and the later ids are checked.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      id = R.id.no_numbers_label;
      TextView noNumbersLabel = ViewBindings.findChildViewById(rootView, id);
      if (noNumbersLabel == null) {
        break missingId;
      }

      id = R.id.pic_contact_icon;
      ImageView picContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (picContactIcon == null) {
        break missingId;
      }

      id = R.id.searchbox;
      LinearLayout searchbox = ViewBindings.findChildViewById(rootView, id);
      if (searchbox == null) {
        break missingId;
      }

      id = R.id.spacebar;
      LinearLayout spacebar = ViewBindings.findChildViewById(rootView, id);
      if (spacebar == null) {
        break missingId;
      }

      id = R.id.underline_layout;
      TextView underlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (underlineLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; swapping two same-typed arguments, such
      // as the two ListViews or two of the LinearLayouts, would compile but assign the wrong
      // fields.
      return new IdentityBlockCallersBinding((LinearLayout) rootView, blockContactsList,
          blockListLayout, cnmContactsAutoSearchList, cnmNoContacts, e911MsgLayout, enterNumber,
          binding_master, noNumbersLabel, picContactIcon, searchbox, spacebar, underlineLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
