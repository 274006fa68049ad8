/*
 * Binds R.layout.custom_incoming_notification: a LinearLayout root with a LinearLayout for call
 * buttons, two FrameLayout buttons and two TextViews for a contact name and a message. Both
 * inflate overloads build the tree and pass it to bind. bind resolves the five views in field
 * order and constructs the binding only when all of them are present. The fields are public and
 * final, so callers read the views directly once bind has returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class CustomIncomingNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout callButtonLayout;

  @NonNull
  public final FrameLayout answerButton;

  @NonNull
  public final FrameLayout dismissButton;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView messageText;

  private CustomIncomingNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callButtonLayout, @NonNull FrameLayout answerButton,
      @NonNull FrameLayout dismissButton, @NonNull TextView contactNameText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.callButtonLayout = callButtonLayout;
    this.answerButton = answerButton;
    this.dismissButton = dismissButton;
    this.contactNameText = contactNameText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIncomingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIncomingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; attaching is done by addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_incoming_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIncomingNotificationBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order decides which ID is reported. When several views are absent, the break
    // leaves the block at the first null, so only that view's ID appears in the exception.
    missingId: {
      id = R.id.ics_call_button_layout;
      LinearLayout callButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (callButtonLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_button_notification_answer;
      FrameLayout answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_notification_dismiss;
      FrameLayout dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.ics_contact_name;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.messsage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null; the cast requires a LinearLayout
      // at the top of the layout, or it throws ClassCastException.
      return new CustomIncomingNotificationBinding((LinearLayout) rootView, callButtonLayout,
          answerButton, dismissButton, contactNameText, messageText);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, and that name is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
