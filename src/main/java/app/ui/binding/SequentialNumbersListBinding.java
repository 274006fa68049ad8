package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for sequential_numbers_list_display. contentRoot and the private root are the same
 * LinearLayout.
 */
public final class SequentialNumbersListBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final TextView contactName;

  @m0_2
  public final ImageView deleteExtensionNumber;

  @m0_2
  public final LinearLayout deleteExtensionNumberLayout;

  @m0_2
  public final LinearLayout contactNamePhoneNumberLayout;

  @m0_2
  public final LinearLayout onlyPhoneNumberLayout;

  @m0_2
  public final CardView extensionList;

  @m0_2
  public final LinearLayout contentRoot;

  @m0_2
  public final TextView phoneNumberType;

  @m0_2
  public final ImageView swipeIcon;

  @m0_2
  public final TextView text;

  private SequentialNumbersListBinding(@m0_2 LinearLayout rootView,
      @m0_2 TextView contactName, @m0_2 ImageView deleteExtensionNumber,
      @m0_2 LinearLayout deleteExtensionNumberLayout,
      @m0_2 LinearLayout contactNamePhoneNumberLayout,
      @m0_2 LinearLayout onlyPhoneNumberLayout, @m0_2 CardView extensionList,
      @m0_2 LinearLayout contentRoot, @m0_2 TextView phoneNumberType,
      @m0_2 ImageView swipeIcon, @m0_2 TextView text) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.deleteExtensionNumber = deleteExtensionNumber;
    this.deleteExtensionNumberLayout = deleteExtensionNumberLayout;
    this.contactNamePhoneNumberLayout = contactNamePhoneNumberLayout;
    this.onlyPhoneNumberLayout = onlyPhoneNumberLayout;
    this.extensionList = extensionList;
    this.contentRoot = contentRoot;
    this.phoneNumberType = phoneNumberType;
    this.swipeIcon = swipeIcon;
    this.text = text;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static SequentialNumbersListBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static SequentialNumbersListBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sequential_numbers_list_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SequentialNumbersListBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each break follows an assignment to id, so the name after the block matches the view just
    // checked. Keep that pairing when adding views.
    missingId: {
      id = R.id.contactname;
      TextView contactName = d_2.a(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.delete_extension_number;
      ImageView deleteExtensionNumber = d_2.a(rootView, id);
      if (deleteExtensionNumber == null) {
        break missingId;
      }

      id = R.id.delete_extension_number_layout;
      LinearLayout deleteExtensionNumberLayout = d_2.a(rootView, id);
      if (deleteExtensionNumberLayout == null) {
        break missingId;
      }

      // The ids keep the disply spelling and the fields use other names, so match the layout by
      // id.
      id = R.id.disply_contactName_phonenumber;
      LinearLayout contactNamePhoneNumberLayout = d_2.a(rootView, id);
      if (contactNamePhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.disply_only_phonenumber;
      LinearLayout onlyPhoneNumberLayout = d_2.a(rootView, id);
      if (onlyPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.extension_list;
      CardView extensionList = d_2.a(rootView, id);
      if (extensionList == null) {
        break missingId;
      }

      // This cast sits between lookups. If any of the first six views is missing, the missing-view
      // exception is thrown first. Otherwise a root that is not a LinearLayout throws
      // ClassCastException here, before the last three views are checked.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.phone_number_type;
      TextView phoneNumberType = d_2.a(rootView, id);
      if (phoneNumberType == null) {
        break missingId;
      }

      id = R.id.swipeIcon;
      ImageView swipeIcon = d_2.a(rootView, id);
      if (swipeIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = d_2.a(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as contentRoot.
      return new SequentialNumbersListBinding((LinearLayout) rootView, contactName,
          deleteExtensionNumber, deleteExtensionNumberLayout, contactNamePhoneNumberLayout,
          onlyPhoneNumberLayout, extensionList, contentRoot, phoneNumberType, swipeIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
