/*
 * Inflates or binds contact_display_layout and keeps typed references to its root LinearLayout and
 * ten child views, including a CircularImageView and a CheckBox. inflate creates the view tree and
 * delegates to bind. bind resolves each child by id in a fixed order and constructs the binding
 * only after every lookup succeeds; otherwise it throws, naming the first id not found. The public
 * fields are final and assigned once in the private constructor, so callers can use any of them
 * without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout contactContent;

  @NonNull
  public final RelativeLayout contactItemLayout;

  @NonNull
  public final LinearLayout contactsCountLayout;

  @NonNull
  public final TextView contactsCountText;

  /**
   * Declared as a LinearLayout and looked up by R.id.ivCallContact. The field name does not follow
   * the id, so search by the id when changing the layout.
   */
  @NonNull
  public final LinearLayout callContactLayout;

  /**
   * Resolved from R.id.ivCheckBoxContact. The layout must declare that id on a CheckBox, because
   * the lookup result is assigned to this type.
   */
  @NonNull
  public final CheckBox checkBoxContact;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final CircularImageView picture;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNumber;

  private ContactDisplayBinding(@NonNull LinearLayout root, @NonNull LinearLayout contactContent,
      @NonNull RelativeLayout contactItemLayout, @NonNull LinearLayout contactsCountLayout,
      @NonNull TextView contactsCountText, @NonNull LinearLayout callContactLayout,
      @NonNull CheckBox checkBoxContact, @NonNull ImageView favouriteIcon,
      @NonNull CircularImageView picture, @NonNull TextView name, @NonNull TextView phoneNumber) {
    this.root = root;
    this.contactContent = contactContent;
    this.contactItemLayout = contactItemLayout;
    this.contactsCountLayout = contactsCountLayout;
    this.contactsCountText = contactsCountText;
    this.callContactLayout = callContactLayout;
    this.checkBoxContact = checkBoxContact;
    this.favouriteIcon = favouriteIcon;
    this.picture = picture;
    this.name = name;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind casts to
    // LinearLayout. A non-null parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.contact_display_layout, parent, false);
    // Attaching after inflation keeps root pointing at the new view, so bind receives the layout's
    // root whether or not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDisplayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The lookup order decides which id is reported. If both ivFavourite and tvName are absent,
    // the message names ivFavourite because it is tried first.
    missingId: {
      // The id is spelled with a capital C, contact_Content, and must match the layout exactly.
      id = R.id.contact_Content;
      LinearLayout contactContent = ViewBindings.findChildViewById(rootView, id);
      if (contactContent == null) {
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

      id = R.id.ivCallContact;
      LinearLayout callContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (callContactLayout == null) {
        break missingId;
      }

      id = R.id.ivCheckBoxContact;
      CheckBox checkBoxContact = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxContact == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      CircularImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The cast happens only after all ten children are found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      return new ContactDisplayBinding((LinearLayout) rootView, contactContent, contactItemLayout,
          contactsCountLayout, contactsCountText, callContactLayout, checkBoxContact, favouriteIcon,
          picture, name, phoneNumber);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
