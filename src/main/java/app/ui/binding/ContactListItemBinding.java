/*
 * Binds the contact list row layout by finding thirteen child views by id and holding them as
 * final fields beside the LinearLayout root. The inflate overloads inflate the layout and hand its
 * root to bind, the only place that checks each child exists. A binding is built only once all
 * thirteen are found, so no field is null afterward.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

public final class ContactListItemBinding implements ViewBinding {
  /**
   * Kept apart from the public fields and exposed through getRoot; bind fills it by casting the
   * view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactContent;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final RelativeLayout contactItemLayout;

  @NonNull
  public final LinearLayout contactsCountLayout;

  @NonNull
  public final TextView contactsCountText;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final ExpandableLayout expandablelayoutParent;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final CircularImageView ivPicture;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final RelativeLayout newrl;

  @NonNull
  public final TextView orgEmail;

  @NonNull
  public final TextView tvName;

  private ContactListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactContent, @NonNull TextView contactInfo,
      @NonNull RelativeLayout contactItemLayout, @NonNull LinearLayout contactsCountLayout,
      @NonNull TextView contactsCountText, @NonNull LinearLayout expandableLayout,
      @NonNull ExpandableLayout expandablelayoutParent, @NonNull ImageView ivFavourite,
      @NonNull CircularImageView ivPicture, @NonNull TextView jobTitle,
      @NonNull RelativeLayout newrl, @NonNull TextView orgEmail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.contactContent = contactContent;
    this.contactInfo = contactInfo;
    this.contactItemLayout = contactItemLayout;
    this.contactsCountLayout = contactsCountLayout;
    this.contactsCountText = contactsCountText;
    this.expandableLayout = expandableLayout;
    this.expandablelayoutParent = expandablelayoutParent;
    this.ivFavourite = ivFavourite;
    this.ivPicture = ivPicture;
    this.jobTitle = jobTitle;
    this.newrl = newrl;
    this.orgEmail = orgEmail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it while the
    // caller decides about attaching. When attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirteen ids in a fixed order and stops at the first one with no matching view. For
   * example, if both contactInfo and tvName are absent, the error names the contactInfo id,
   * because that check runs second and breaks out first.
   */
  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.contact_Content;
      // findChildViewById returns null when no view with the id is found, and each null check
      // below relies on that.
      LinearLayout contactContent = ViewBindings.findChildViewById(rootView, id);
      if (contactContent == null) {
        break missingId;
      }

      id = R.id.contactInfo;
      TextView contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.contact_item_layout;
      RelativeLayout contactItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactItemLayout == null) {
        break missingId;
      }

      id = R.id.contacts_count_layout;
      LinearLayout contactsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsCountLayout == null) {
        break missingId;
      }

      id = R.id.contacts_count_text;
      TextView contactsCountText = ViewBindings.findChildViewById(rootView, id);
      if (contactsCountText == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.expandablelayout_parent;
      // Declared as the project's ExpandableLayout, so the view under this id must be that class
      // or a subclass for the assignment to hold.
      ExpandableLayout expandablelayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (expandablelayoutParent == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView ivFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      CircularImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.jobTitle;
      TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.newrl;
      RelativeLayout newrl = ViewBindings.findChildViewById(rootView, id);
      if (newrl == null) {
        break missingId;
      }

      id = R.id.orgEmail;
      TextView orgEmail = ViewBindings.findChildViewById(rootView, id);
      if (orgEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of another type fails here
      // with a ClassCastException rather than a missing-id message.
      return new ContactListItemBinding((LinearLayout) rootView, contactContent, contactInfo,
          contactItemLayout, contactsCountLayout, contactsCountText, expandableLayout,
          expandablelayoutParent, ivFavourite, ivPicture, jobTitle, newrl, orgEmail, tvName);
    }
    // id still holds the value set just before the failing lookup, and its full resource name,
    // with package, type and entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
