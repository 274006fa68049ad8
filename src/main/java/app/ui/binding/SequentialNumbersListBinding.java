/*
 * Binds the sequential_numbers_list_display layout, rooted at a LinearLayout, to ten final view
 * fields: three text views, two image views, three inner LinearLayouts, a CardView and the root
 * again as contentRoot. inflate creates the tree and passes its root to bind, which can also be
 * given a tree inflated elsewhere. bind resolves nine ids in a fixed order; the tenth field comes
 * from casting the root itself. Any absent id stops the remaining lookups and raises an exception
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SequentialNumbersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView deleteExtensionNumber;

  @NonNull
  public final LinearLayout deleteExtensionNumberLayout;

  @NonNull
  public final LinearLayout contactNamePhoneNumberLayout;

  @NonNull
  public final LinearLayout onlyPhoneNumberLayout;

  @NonNull
  public final CardView extensionList;

  /**
   * Same object as rootView, which is also reachable through getRoot.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TextView phoneNumberType;

  @NonNull
  public final ImageView swipeIcon;

  @NonNull
  public final TextView text;

  private SequentialNumbersListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactName, @NonNull ImageView deleteExtensionNumber,
      @NonNull LinearLayout deleteExtensionNumberLayout,
      @NonNull LinearLayout contactNamePhoneNumberLayout,
      @NonNull LinearLayout onlyPhoneNumberLayout, @NonNull CardView extensionList,
      @NonNull LinearLayout contentRoot, @NonNull TextView phoneNumberType,
      @NonNull ImageView swipeIcon, @NonNull TextView text) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SequentialNumbersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SequentialNumbersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root. parent, when given, only supplies layout
    // params at this step.
    View root = inflater.inflate(R.layout.sequential_numbers_list_display, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SequentialNumbersListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contactname;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.delete_extension_number;
      ImageView deleteExtensionNumber = ViewBindings.findChildViewById(rootView, id);
      if (deleteExtensionNumber == null) {
        break missingId;
      }

      id = R.id.delete_extension_number_layout;
      LinearLayout deleteExtensionNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteExtensionNumberLayout == null) {
        break missingId;
      }

      // The ids disply_contactName_phonenumber and disply_only_phonenumber must match the layout
      // exactly, including spelling and case, or bind throws.
      id = R.id.disply_contactName_phonenumber;
      LinearLayout contactNamePhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactNamePhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.disply_only_phonenumber;
      LinearLayout onlyPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.extension_list;
      CardView extensionList = ViewBindings.findChildViewById(rootView, id);
      if (extensionList == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException only after the first six lookups pass.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.phone_number_type;
      TextView phoneNumberType = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberType == null) {
        break missingId;
      }

      id = R.id.swipeIcon;
      ImageView swipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipeIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView and contentRoot are given the same cast view.
      return new SequentialNumbersListBinding((LinearLayout) rootView, contactName,
          deleteExtensionNumber, deleteExtensionNumberLayout, contactNamePhoneNumberLayout,
          onlyPhoneNumberLayout, extensionList, contentRoot, phoneNumberType, swipeIcon, text);
    }
    // For example, a layout with every id except swipeIcon passes eight lookups, and the message
    // names swipeIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
