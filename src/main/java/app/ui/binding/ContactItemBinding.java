/*
 * Holds typed references to the views of the fragment_tab_contacts_item layout, so callers can
 * reach them without repeated lookups. Both inflate overloads end in bind. bind can also be called
 * on its own with a view already inflated from that layout. It looks up seven child views by id in
 * a fixed order and, if any is absent, throws instead of returning a half-filled binding. All
 * fields are final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, because bind casts the root rather than
   * searching for it by id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final LinearLayout callContact;

  @NonNull
  public final ImageView favourite;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final RelativeLayout newRelativeLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNumber;

  private ContactItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView iconCall, @NonNull LinearLayout callContact,
      @NonNull ImageView favourite, @NonNull ImageView picture,
      @NonNull RelativeLayout newRelativeLayout, @NonNull TextView name,
      @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.container = container;
    this.iconCall = iconCall;
    this.callContact = callContact;
    this.favourite = favourite;
    this.picture = picture;
    this.newRelativeLayout = newRelativeLayout;
    this.name = name;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout's own root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.fragment_tab_contacts_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is taken by cast, not by id. A root that is not a RelativeLayout therefore fails
      // here with ClassCastException before any lookup runs.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon_call;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.ivCallContact;
      LinearLayout callContact = ViewBindings.findChildViewById(rootView, id);
      if (callContact == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView favourite = ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.newrl;
      RelativeLayout newRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (newRelativeLayout == null) {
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

      return new ContactItemBinding((RelativeLayout) rootView, container, iconCall, callContact,
          favourite, picture, newRelativeLayout, name, phoneNumber);
    }
    // Reached only through a break. For example, if the layout lacks ivFavourite, id still holds
    // R.id.ivFavourite and the message ends with a name of the form package:id/ivFavourite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
