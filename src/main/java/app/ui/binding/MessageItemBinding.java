/*
 * Binds a message list item whose tree holds thirteen typed children: icons, text fields, nested
 * layouts, a custom ExpandableLayout and a SimpleDraweeView. inflate creates the tree from its
 * layout resource and calls bind. bind checks twelve IDs in a fixed order and takes the remaining
 * reference, tabInbox, from the root itself. All fields are final and set from that single bind
 * pass.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydera.moviusgood.R;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropDownImage;

  @NonNull
  public final LinearLayout expandableLayout;

  /**
   * Distinct from expandableLayout: this field holds the custom ExpandableLayout found by
   * expandablelayout_parent, while expandableLayout is a plain LinearLayout found by
   * expandable_layout.
   */
  @NonNull
  public final ExpandableLayout expandablelayoutParent;

  @NonNull
  public final LinearLayout messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messagePersonName;

  @NonNull
  public final SimpleDraweeView messageProfileIcon;

  @NonNull
  public final ImageView messageTypeIcon;

  @NonNull
  public final ImageView offlineIcon;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView snippet;

  /**
   * Refers to the same object as rootView; no ID lookup is done for it.
   */
  @NonNull
  public final LinearLayout tabInbox;

  @NonNull
  public final ImageView threadTypeIcon;

  private MessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dropDownImage,
      @NonNull LinearLayout expandableLayout, @NonNull ExpandableLayout expandablelayoutParent,
      @NonNull LinearLayout messageContent, @NonNull TextView messageDate,
      @NonNull TextView messagePersonName, @NonNull SimpleDraweeView messageProfileIcon,
      @NonNull ImageView messageTypeIcon, @NonNull ImageView offlineIcon,
      @NonNull TextView senderName, @NonNull TextView snippet, @NonNull LinearLayout tabInbox,
      @NonNull ImageView threadTypeIcon) {
    this.rootView = rootView;
    this.dropDownImage = dropDownImage;
    this.expandableLayout = expandableLayout;
    this.expandablelayoutParent = expandablelayoutParent;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messagePersonName = messagePersonName;
    this.messageProfileIcon = messageProfileIcon;
    this.messageTypeIcon = messageTypeIcon;
    this.offlineIcon = offlineIcon;
    this.senderName = senderName;
    this.snippet = snippet;
    this.tabInbox = tabInbox;
    this.threadTypeIcon = threadTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name; this binding stays paired with that
    // resource, since bind expects its IDs.
    View root = inflater.inflate(R.layout.fragment_tab_messages_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Lookups run in the order below, so when several children are absent only the earliest one in
    // this sequence is named. For example, with both message_date and snippet absent, the
    // exception names message_date.
    missingId: {
      id = R.id.drop_down_image;
      ImageView dropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImage == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.expandablelayout_parent;
      ExpandableLayout expandablelayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (expandablelayoutParent == null) {
        break missingId;
      }

      id = R.id.message_content;
      LinearLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_person_name;
      TextView messagePersonName = ViewBindings.findChildViewById(rootView, id);
      if (messagePersonName == null) {
        break missingId;
      }

      id = R.id.message_profile_icon;
      // The generic lookup casts to SimpleDraweeView on assignment, so a view with this ID but of
      // another type throws ClassCastException instead of being reported as missing.
      SimpleDraweeView messageProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageProfileIcon == null) {
        break missingId;
      }

      id = R.id.message_type_icon;
      ImageView messageTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeIcon == null) {
        break missingId;
      }

      id = R.id.offline_icon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      // The root doubles as tabInbox. This cast fails only if the root is not a LinearLayout, and
      // the same cast is repeated in the constructor call below.
      LinearLayout tabInbox = (LinearLayout) rootView;

      // Checked after tabInbox is assigned, but that step never breaks, so the order of reported
      // IDs is unchanged: threadTypeIcon is named only if all eleven earlier lookups succeeded.
      id = R.id.threadTypeIcon;
      ImageView threadTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (threadTypeIcon == null) {
        break missingId;
      }

      return new MessageItemBinding((LinearLayout) rootView, dropDownImage, expandableLayout,
          expandablelayoutParent, messageContent, messageDate, messagePersonName,
          messageProfileIcon, messageTypeIcon, offlineIcon, senderName, snippet, tabInbox,
          threadTypeIcon);
    }
    // id here is whichever lookup set it last before the break. It can be any of the twelve
    // checked IDs, but never one for tabInbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
