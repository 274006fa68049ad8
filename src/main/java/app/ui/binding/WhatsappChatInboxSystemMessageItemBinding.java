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

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for whatsapp_chat_inbox_system_message_item. contentRoot and the private root are the
 * same LinearLayout. All eight child views are required, so a layout variant lacking any of them
 * fails in bind.
 */
public final class WhatsappChatInboxSystemMessageItemBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final LinearLayout actionButtonsYesOrNo;

  @m0_2
  public final RelativeLayout messageBubble;

  @m0_2
  public final LinkEnabledTextView messageContent;

  @m0_2
  public final TextView messageDate;

  @m0_2
  public final LinearLayout contentRoot;

  @m0_2
  public final TextView resendOptinRequest;

  @m0_2
  public final TextView sendNormalMessageNo;

  @m0_2
  public final TextView sendNormalMessageYes;

  @m0_2
  public final ImageView whatsappInfoIcon;

  private WhatsappChatInboxSystemMessageItemBinding(@m0_2 LinearLayout rootView,
      @m0_2 LinearLayout actionButtonsYesOrNo, @m0_2 RelativeLayout messageBubble,
      @m0_2 LinkEnabledTextView messageContent, @m0_2 TextView messageDate,
      @m0_2 LinearLayout contentRoot, @m0_2 TextView resendOptinRequest,
      @m0_2 TextView sendNormalMessageNo, @m0_2 TextView sendNormalMessageYes,
      @m0_2 ImageView whatsappInfoIcon) {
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
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static WhatsappChatInboxSystemMessageItemBinding inflate(
      @m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static WhatsappChatInboxSystemMessageItemBinding inflate(
      @m0_2 LayoutInflater inflater, @o0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets a null parent work. attachToParent set to true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.whatsapp_chat_inbox_system_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static WhatsappChatInboxSystemMessageItemBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_buttons_yes_or_no;
      LinearLayout actionButtonsYesOrNo = d_2.a(rootView, id);
      if (actionButtonsYesOrNo == null) {
        break missingId;
      }

      id = R.id.message_bubble;
      RelativeLayout messageBubble = d_2.a(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.message_content;
      // The field type is LinkEnabledTextView, so the view with this id must be one. A plain
      // TextView there fails when assigned.
      LinkEnabledTextView messageContent = d_2.a(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = d_2.a(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a view missing among the first four is reported
      // before a wrong root type. Past that point a root that is not a LinearLayout throws
      // ClassCastException before the last four views are checked.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.resend_optin_request;
      TextView resendOptinRequest = d_2.a(rootView, id);
      if (resendOptinRequest == null) {
        break missingId;
      }

      // No is checked before yes, so if both are missing the message names send_normal_message_no.
      id = R.id.send_normal_message_no;
      TextView sendNormalMessageNo = d_2.a(rootView, id);
      if (sendNormalMessageNo == null) {
        break missingId;
      }

      id = R.id.send_normal_message_yes;
      TextView sendNormalMessageYes = d_2.a(rootView, id);
      if (sendNormalMessageYes == null) {
        break missingId;
      }

      id = R.id.whatsappInfoIcon;
      ImageView whatsappInfoIcon = d_2.a(rootView, id);
      if (whatsappInfoIcon == null) {
        break missingId;
      }

      return new WhatsappChatInboxSystemMessageItemBinding((LinearLayout) rootView,
          actionButtonsYesOrNo, messageBubble, messageContent, messageDate, contentRoot,
          resendOptinRequest, sendNormalMessageNo, sendNormalMessageYes, whatsappInfoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
