/*
 * Binds the msg_expandable_list_item layout. inflate builds the tree, and bind fetches ten
 * descendant layouts and one text view by id, holding them with the root in final fields.
 * contentLayout is not looked up but is the root view itself, so it and getRoot return the same
 * object. Lookups stop at the first absent id, whose resource name goes into the exception
 * message. The binding is built once per view tree and never updated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class MsgExpandableListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout addContactLayout;

  @NonNull
  public final LinearLayout blockLayout;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * Same object as root; bind assigns it from the cast root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout playVmLayout;

  @NonNull
  public final LinearLayout unblockLayout;

  @NonNull
  public final LinearLayout updateContactLayout;

  @NonNull
  public final LinearLayout viewDetailsLayout;

  @NonNull
  public final LinearLayout viewContactLayout;

  @NonNull
  public final TextView viewContactTitleText;

  private MsgExpandableListItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout addContactLayout, @NonNull LinearLayout blockLayout,
      @NonNull LinearLayout callLayout, @NonNull LinearLayout deleteLayout,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout playVmLayout,
      @NonNull LinearLayout unblockLayout, @NonNull LinearLayout updateContactLayout,
      @NonNull LinearLayout viewDetailsLayout, @NonNull LinearLayout viewContactLayout,
      @NonNull TextView viewContactTitleText) {
    this.root = root;
    this.addContactLayout = addContactLayout;
    this.blockLayout = blockLayout;
    this.callLayout = callLayout;
    this.deleteLayout = deleteLayout;
    this.contentLayout = contentLayout;
    this.playVmLayout = playVmLayout;
    this.unblockLayout = unblockLayout;
    this.updateContactLayout = updateContactLayout;
    this.viewDetailsLayout = viewDetailsLayout;
    this.viewContactLayout = viewContactLayout;
    this.viewContactTitleText = viewContactTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MsgExpandableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgExpandableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without attaching. Attachment, when
    // asked for, is the explicit addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.msg_expandable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgExpandableListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so its resource name can be reported.
    int id;
    // Any break leaves id at the value set just before the failing lookup. For example, if the
    // first three layouts are found but delete_layout is not, the exception reports
    // R.id.delete_layout.
    missingId: {
      id = R.id.add_contact_layout;
      LinearLayout addContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (addContactLayout == null) {
        break missingId;
      }

      id = R.id.block_layout;
      LinearLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here. It does so even when the later ids from playVMLayout to
      // viewcontacttitle would also be missing, and that failure is never reported as a missing
      // view.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.playVMLayout;
      LinearLayout playVmLayout = ViewBindings.findChildViewById(rootView, id);
      if (playVmLayout == null) {
        break missingId;
      }

      id = R.id.unblock_layout;
      LinearLayout unblockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unblockLayout == null) {
        break missingId;
      }

      id = R.id.updatecontact_layout;
      LinearLayout updateContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateContactLayout == null) {
        break missingId;
      }

      id = R.id.view_details_layout;
      LinearLayout viewDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsLayout == null) {
        break missingId;
      }

      id = R.id.viewcontact_layout;
      LinearLayout viewContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewContactLayout == null) {
        break missingId;
      }

      id = R.id.viewcontacttitle;
      TextView viewContactTitleText = ViewBindings.findChildViewById(rootView, id);
      if (viewContactTitleText == null) {
        break missingId;
      }

      // The root is cast again for the root field, giving the same reference that contentLayout
      // already holds.
      return new MsgExpandableListItemBinding((LinearLayout) rootView, addContactLayout,
          blockLayout, callLayout, deleteLayout, contentLayout, playVmLayout, unblockLayout,
          updateContactLayout, viewDetailsLayout, viewContactLayout, viewContactTitleText);
    }
    // id is the one left by the break, so only the first missing view of the eleven is named even
    // if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
