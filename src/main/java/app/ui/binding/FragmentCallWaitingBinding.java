/*
 * Holds typed references to the 21 required views of the fragment_call_waiting layout under a
 * LinearLayout root. These are ten CallControlView controls, six LinearLayout containers, two
 * ImageViews and three TextViews. inflate builds the tree and passes its root to bind. bind
 * resolves each id in a fixed order, then either constructs the binding with all of them or throws
 * for the first one missing.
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
import com.sydera.myids.datacalls.ui.customviews.CallControlView;

public final class FragmentCallWaitingBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view passed to bind, cast to LinearLayout, and is returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the ten CallControlView fields is bound to an id of the form ics_call_button_*;
   * answerButton, for example, comes from ics_call_button_answer. Field names therefore do not
   * match ids one to one.
   */
  @NonNull
  public final CallControlView answerButton;

  @NonNull
  public final CallControlView hangupButton;

  @NonNull
  public final CallControlView holdButton;

  /**
   * Found by id like the buttons. bind checks only that each id exists below the root, not that
   * the buttons sit inside this layout.
   */
  @NonNull
  public final LinearLayout icsCallButtonLayout;

  @NonNull
  public final CallControlView mergeButton;

  @NonNull
  public final CallControlView messageButton;

  @NonNull
  public final CallControlView pickupButton;

  @NonNull
  public final CallControlView remindButton;

  @NonNull
  public final CallControlView transferButton;

  @NonNull
  public final CallControlView transferCallButton;

  @NonNull
  public final CallControlView voicemailButton;

  @NonNull
  public final LinearLayout icsCallControlLayout;

  @NonNull
  public final LinearLayout icsCallInfoLayout;

  @NonNull
  public final LinearLayout icsCallerInfoLayout;

  @NonNull
  public final LinearLayout icsCallerLayout;

  @NonNull
  public final ImageView icsContactIcon;

  @NonNull
  public final TextView icsContactName;

  @NonNull
  public final TextView icsContactNumber;

  @NonNull
  public final ImageView icsIdentityIcon;

  @NonNull
  public final LinearLayout icsIdentityLayout;

  @NonNull
  public final TextView icsIncomingText;

  /**
   * Private. The argument order must match the call at the end of bind: eleven parameters are
   * CallControlView, so swapping two of them would still compile and silently bind the wrong
   * views.
   */
  private FragmentCallWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull CallControlView answerButton,
      @NonNull CallControlView hangupButton,
      @NonNull CallControlView holdButton,
      @NonNull LinearLayout icsCallButtonLayout,
      @NonNull CallControlView mergeButton,
      @NonNull CallControlView messageButton,
      @NonNull CallControlView pickupButton,
      @NonNull CallControlView remindButton,
      @NonNull CallControlView transferButton,
      @NonNull CallControlView transferCallButton,
      @NonNull CallControlView voicemailButton,
      @NonNull LinearLayout icsCallControlLayout,
      @NonNull LinearLayout icsCallInfoLayout,
      @NonNull LinearLayout icsCallerInfoLayout,
      @NonNull LinearLayout icsCallerLayout,
      @NonNull ImageView icsContactIcon, @NonNull TextView icsContactName,
      @NonNull TextView icsContactNumber,
      @NonNull ImageView icsIdentityIcon,
      @NonNull LinearLayout icsIdentityLayout,
      @NonNull TextView icsIncomingText) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.hangupButton = hangupButton;
    this.holdButton = holdButton;
    this.icsCallButtonLayout = icsCallButtonLayout;
    this.mergeButton = mergeButton;
    this.messageButton = messageButton;
    this.pickupButton = pickupButton;
    this.remindButton = remindButton;
    this.transferButton = transferButton;
    this.transferCallButton = transferCallButton;
    this.voicemailButton = voicemailButton;
    this.icsCallControlLayout = icsCallControlLayout;
    this.icsCallInfoLayout = icsCallInfoLayout;
    this.icsCallerInfoLayout = icsCallerInfoLayout;
    this.icsCallerLayout = icsCallerLayout;
    this.icsContactIcon = icsContactIcon;
    this.icsContactName = icsContactName;
    this.icsContactNumber = icsContactNumber;
    this.icsIdentityIcon = icsIdentityIcon;
    this.icsIdentityLayout = icsIdentityLayout;
    this.icsIncomingText = icsIncomingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallWaitingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attaching is done by hand below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_call_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallWaitingBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    // Lookups run in the order written below. If both the hold and merge buttons are missing, only
    // ics_call_button_hold is reported, because the block ends at the first failure.
    missingId: {
      id = R.id.ics_call_button_answer;
      CallControlView answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_hangup;
      CallControlView hangupButton = ViewBindings.findChildViewById(rootView, id);
      if (hangupButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_hold;
      CallControlView holdButton = ViewBindings.findChildViewById(rootView, id);
      if (holdButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_layout;
      LinearLayout icsCallButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_button_merge;
      CallControlView mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_message;
      CallControlView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_pickup;
      CallControlView pickupButton = ViewBindings.findChildViewById(rootView, id);
      if (pickupButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_remind;
      CallControlView remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_transfer;
      CallControlView transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      // A separate id from ics_call_button_transfer above; both must exist, each bound to its own
      // field.
      id = R.id.ics_call_button_transfer_call;
      CallControlView transferCallButton = ViewBindings.findChildViewById(rootView, id);
      if (transferCallButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_voicemail;
      CallControlView voicemailButton = ViewBindings.findChildViewById(rootView, id);
      if (voicemailButton == null) {
        break missingId;
      }

      // From here the lookups move from buttons to container layouts and caller details. Each one
      // is still required; no view in this binding is optional.
      id = R.id.ics_call_control_layout;
      LinearLayout icsCallControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallControlLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_info_layout;
      LinearLayout icsCallInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_caller_info_layout;
      LinearLayout icsCallerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallerInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_caller_layout;
      LinearLayout icsCallerLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallerLayout == null) {
        break missingId;
      }

      id = R.id.ics_contact_icon;
      ImageView icsContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (icsContactIcon == null) {
        break missingId;
      }

      id = R.id.ics_contact_name;
      TextView icsContactName = ViewBindings.findChildViewById(rootView, id);
      if (icsContactName == null) {
        break missingId;
      }

      id = R.id.ics_contact_number;
      TextView icsContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (icsContactNumber == null) {
        break missingId;
      }

      id = R.id.ics_identity_icon;
      ImageView icsIdentityIcon = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityIcon == null) {
        break missingId;
      }

      id = R.id.ics_identity_layout;
      LinearLayout icsIdentityLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityLayout == null) {
        break missingId;
      }

      id = R.id.ics_incoming_text;
      TextView icsIncomingText = ViewBindings.findChildViewById(rootView, id);
      if (icsIncomingText == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCallWaitingBinding((LinearLayout) rootView, answerButton, hangupButton,
          holdButton, icsCallButtonLayout, mergeButton, messageButton, pickupButton, remindButton,
          transferButton, transferCallButton, voicemailButton, icsCallControlLayout,
          icsCallInfoLayout, icsCallerInfoLayout, icsCallerLayout, icsContactIcon, icsContactName,
          icsContactNumber, icsIdentityIcon, icsIdentityLayout, icsIncomingText);
    }
    // Resolves the id of the failed lookup to its full resource name. For example, if only the
    // last lookup fails, the message ends in "id/ics_incoming_text".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any partial binding, so every field of a returned binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
