/*
 * Binds the contact_expandable_list_item layout to typed fields. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up twelve child views by id and passes them,
 * with the root cast to LinearLayout, to the private constructor. A binding exists only when every
 * lookup succeeded, so each public field is set once and is non-null from then on. A layout change
 * that drops an id surfaces in bind as a NullPointerException, and one that changes a view's type
 * surfaces there as a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ContactExpandableListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addContactLayout;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final LinearLayout callDetailsLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout expandableLinearLayout;

  @NonNull
  public final ImageView markFavIcon;

  @NonNull
  public final TextView markFavText;

  @NonNull
  public final LinearLayout markFavoriteLayout;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final LinearLayout updateContactLayout;

  @NonNull
  public final LinearLayout viewContactLayout;

  @NonNull
  public final TextView viewContactTitle;

  /**
   * Private, so the only route to an instance is bind, which has already checked that every
   * argument was found; the parameters follow the same order as the lookups in bind.
   */
  private ContactExpandableListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addContactLayout, @NonNull LinearLayout callLayout,
      @NonNull LinearLayout callDetailsLayout, @NonNull LinearLayout deleteLayout,
      @NonNull LinearLayout expandableLinearLayout, @NonNull ImageView markFavIcon,
      @NonNull TextView markFavText, @NonNull LinearLayout markFavoriteLayout,
      @NonNull LinearLayout messageLayout, @NonNull LinearLayout updateContactLayout,
      @NonNull LinearLayout viewContactLayout, @NonNull TextView viewContactTitle) {
    this.rootView = rootView;
    this.addContactLayout = addContactLayout;
    this.callLayout = callLayout;
    this.callDetailsLayout = callDetailsLayout;
    this.deleteLayout = deleteLayout;
    this.expandableLinearLayout = expandableLinearLayout;
    this.markFavIcon = markFavIcon;
    this.markFavText = markFavText;
    this.markFavoriteLayout = markFavoriteLayout;
    this.messageLayout = messageLayout;
    this.updateContactLayout = updateContactLayout;
    this.viewContactLayout = viewContactLayout;
    this.viewContactTitle = viewContactTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactExpandableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the views are inflated standalone
    // and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactExpandableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it, but attaching is
    // always false here and is done by hand below; with attach true, inflate would return the
    // parent, and bind would then receive the parent rather than the layout root.
    View root = inflater.inflate(R.layout.contact_expandable_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactExpandableListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing,
      // because only the first absent one is named.
      id = R.id.add_contact_layout;
      LinearLayout addContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (addContactLayout == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.calldetails_layout;
      LinearLayout callDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsLayout == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.expandable_linear_layout;
      LinearLayout expandableLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLinearLayout == null) {
        break missingId;
      }

      id = R.id.mark_fav_icon;
      ImageView markFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (markFavIcon == null) {
        break missingId;
      }

      id = R.id.mark_fav_text;
      TextView markFavText = ViewBindings.findChildViewById(rootView, id);
      if (markFavText == null) {
        break missingId;
      }

      id = R.id.mark_favorite_layout;
      LinearLayout markFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (markFavoriteLayout == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.updatecontact_layout;
      LinearLayout updateContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateContactLayout == null) {
        break missingId;
      }

      id = R.id.viewcontact_layout;
      LinearLayout viewContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewContactLayout == null) {
        break missingId;
      }

      id = R.id.viewcontacttitle;
      TextView viewContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewContactTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when every child was found.
      return new ContactExpandableListItemBinding((LinearLayout) rootView, addContactLayout,
          callLayout, callDetailsLayout, deleteLayout, expandableLinearLayout, markFavIcon,
          markFavText, markFavoriteLayout, messageLayout, updateContactLayout, viewContactLayout,
          viewContactTitle);
    }
    // Reached only through a break, so id holds the failed lookup's id. For example, if
    // add_contact_layout matched but call_layout is absent, id is R.id.call_layout, and its
    // resource name ends in id/call_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended, so the message tells which id in the layout no longer matches
    // this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
