package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for fragment_tab_contacts_item. container and the private root refer to the same view
 * object.
 */
public final class ContactItemBinding implements c_2 {
  @m0_2
  private final RelativeLayout rootView;

  @m0_2
  public final RelativeLayout container;

  @m0_2
  public final ImageView iconCall;

  @m0_2
  public final LinearLayout callContact;

  @m0_2
  public final ImageView favourite;

  @m0_2
  public final ImageView picture;

  @m0_2
  public final RelativeLayout newRelativeLayout;

  @m0_2
  public final TextView name;

  @m0_2
  public final TextView phoneNumber;

  private ContactItemBinding(@m0_2 RelativeLayout rootView, @m0_2 RelativeLayout container,
      @m0_2 ImageView iconCall, @m0_2 LinearLayout callContact,
      @m0_2 ImageView favourite, @m0_2 ImageView picture,
      @m0_2 RelativeLayout newRelativeLayout, @m0_2 TextView name,
      @m0_2 TextView phoneNumber) {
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
  @m0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static ContactItemBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static ContactItemBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets a null parent work whenever attachToParent
    // is false.
    View root = inflater.inflate(R.layout.fragment_tab_contacts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static ContactItemBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if child views are missing too.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon_call;
      ImageView iconCall = d_2.a(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      // The ids keep their iv and tv prefixes while the fields drop them, so match the layout by
      // id.
      id = R.id.ivCallContact;
      LinearLayout callContact = d_2.a(rootView, id);
      if (callContact == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView favourite = d_2.a(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView picture = d_2.a(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.newrl;
      RelativeLayout newRelativeLayout = d_2.a(rootView, id);
      if (newRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = d_2.a(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView phoneNumber = d_2.a(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      return new ContactItemBinding((RelativeLayout) rootView, container, iconCall, callContact,
          favourite, picture, newRelativeLayout, name, phoneNumber);
    }
    // The name has the form package:id/entry, for example ending in id/tvName when only the last
    // view is missing. An id the resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
