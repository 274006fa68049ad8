/*
 * Binds R.layout.thread_adapter_details, a LinearLayout row with a circular avatar, name and
 * number texts, a checkbox with ID remove_participant_checkbox, a drop-down image, an icon, an
 * ExpandableLayout and two content LinearLayouts. inflate builds the tree and hands it to bind.
 * bind resolves ten descendants in a fixed order and creates the binding only if all of them are
 * found. The fields are public and final, so callers read the views directly; the root is
 * reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

public final class ThreadDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactNumberText;

  @NonNull
  public final LinearLayout detailsContent;

  @NonNull
  public final ImageView dropDownImage;

  /**
   * bind finds expandableLayout and expandableContent independently by ID and does not check that
   * one lies inside the other.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final CheckBox removeParticipantCheckbox;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView whatsAppContactIcon;

  /**
   * Looked up by ID xpandable_layout, which is a separate ID from the expandablelayout_parent used
   * for expandableLayout.
   */
  @NonNull
  public final LinearLayout expandableContent;

  private ThreadDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactNumberText, @NonNull LinearLayout detailsContent,
      @NonNull ImageView dropDownImage, @NonNull ExpandableLayout expandableLayout,
      @NonNull CircularImageView avatarImage, @NonNull LinearLayout nameLayout,
      @NonNull CheckBox removeParticipantCheckbox, @NonNull TextView nameText,
      @NonNull ImageView whatsAppContactIcon, @NonNull LinearLayout expandableContent) {
    this.rootView = rootView;
    this.contactNumberText = contactNumberText;
    this.detailsContent = detailsContent;
    this.dropDownImage = dropDownImage;
    this.expandableLayout = expandableLayout;
    this.avatarImage = avatarImage;
    this.nameLayout = nameLayout;
    this.removeParticipantCheckbox = removeParticipantCheckbox;
    this.nameText = nameText;
    this.whatsAppContactIcon = whatsAppContactIcon;
    this.expandableContent = expandableContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; attaching happens only through addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.thread_adapter_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadDetailsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow the order of the IDs below, and the exception names only the first one
    // absent. For example, if both details_content and tvName are gone, only details_content is
    // reported.
    missingId: {
      id = R.id.contactNumber;
      TextView contactNumberText = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberText == null) {
        break missingId;
      }

      id = R.id.details_content;
      LinearLayout detailsContent = ViewBindings.findChildViewById(rootView, id);
      if (detailsContent == null) {
        break missingId;
      }

      id = R.id.dropDownImage;
      ImageView dropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImage == null) {
        break missingId;
      }

      id = R.id.expandablelayout_parent;
      // ExpandableLayout and CircularImageView are custom view types, so the views with these IDs
      // must be those classes or subclasses, or the assignment throws ClassCastException.
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.remove_participant_checkbox;
      CheckBox removeParticipantCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (removeParticipantCheckbox == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.whatsAppContactIcon;
      ImageView whatsAppContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppContactIcon == null) {
        break missingId;
      }

      id = R.id.xpandable_layout;
      LinearLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      // Reached only after all ten lookups pass; the root must be a LinearLayout, or this cast
      // throws.
      return new ThreadDetailsBinding((LinearLayout) rootView, contactNumberText, detailsContent,
          dropDownImage, expandableLayout, avatarImage, nameLayout, removeParticipantCheckbox,
          nameText, whatsAppContactIcon, expandableContent);
    }
    // The resource name is resolved only on failure, so a successful bind never looks up ID names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
