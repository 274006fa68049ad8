/*
 * Binds a chat inbox system message item layout, rooted at a LinearLayout, to nine final view
 * fields: a LinearLayout, a RelativeLayout, a LinkEnabledTextView, four text views, an image view
 * and the root again as contentRoot. inflate builds the tree and passes its root to bind. bind
 * resolves eight ids in a fixed order, casts the root partway through them, and throws, naming the
 * id, at the first one absent.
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
import com.sydera.myids.views.LinkEnabledTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WhatsappChatInboxSystemMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsYesOrNo;

  @NonNull
  public final RelativeLayout messageBubble;

  /**
   * The view with id message_content must be a LinkEnabledTextView in the layout. Assigning the
   * generic result of findChildViewById to this type throws ClassCastException otherwise.
   */
  @NonNull
  public final LinkEnabledTextView messageContent;

  @NonNull
  public final TextView messageDate;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TextView resendOptinRequest;

  @NonNull
  public final TextView sendNormalMessageNo;

  @NonNull
  public final TextView sendNormalMessageYes;

  @NonNull
  public final ImageView whatsappInfoIcon;

  private WhatsappChatInboxSystemMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtonsYesOrNo, @NonNull RelativeLayout messageBubble,
      @NonNull LinkEnabledTextView messageContent, @NonNull TextView messageDate,
      @NonNull LinearLayout contentRoot, @NonNull TextView resendOptinRequest,
      @NonNull TextView sendNormalMessageNo, @NonNull TextView sendNormalMessageYes,
      @NonNull ImageView whatsappInfoIcon) {
    this.rootView = rootView;
    this.actionButtonsYesOrNo = actionButtonsYesOrNo;
    this.messageBubble = messageBubble;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.contentRoot = contentRoot;
    this.resendOptinRequest = resendOptinRequest;
    this.sendNormalMessageNo = sendNormalMessageNo;
    this.sendNormalMessageYes = sendNormalMessageYes;
    this.whatsappInfoIcon = whatsappInfoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappChatInboxSystemMessageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappChatInboxSystemMessageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root for bind; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.whatsapp_chat_inbox_system_message_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappChatInboxSystemMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_buttons_yes_or_no;
      LinearLayout actionButtonsYesOrNo = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsYesOrNo == null) {
        break missingId;
      }

      id = R.id.message_bubble;
      RelativeLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.message_content;
      LinkEnabledTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      // The root cast comes after four lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once those pass.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.resend_optin_request;
      TextView resendOptinRequest = ViewBindings.findChildViewById(rootView, id);
      if (resendOptinRequest == null) {
        break missingId;
      }

      id = R.id.send_normal_message_no;
      TextView sendNormalMessageNo = ViewBindings.findChildViewById(rootView, id);
      if (sendNormalMessageNo == null) {
        break missingId;
      }

      id = R.id.send_normal_message_yes;
      TextView sendNormalMessageYes = ViewBindings.findChildViewById(rootView, id);
      if (sendNormalMessageYes == null) {
        break missingId;
      }

      id = R.id.whatsappInfoIcon;
      ImageView whatsappInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappInfoIcon == null) {
        break missingId;
      }

      // rootView and contentRoot receive the same cast view.
      return new WhatsappChatInboxSystemMessageItemBinding((LinearLayout) rootView,
          actionButtonsYesOrNo, messageBubble, messageContent, messageDate, contentRoot,
          resendOptinRequest, sendNormalMessageNo, sendNormalMessageYes, whatsappInfoIcon);
    }
    // For example, if resend_optin_request is absent, the first four lookups and the cast pass,
    // and the message names resend_optin_request.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
