/*
 * Gives typed access to the 22 views of the fragment_incoming_call_screen layout: eleven
 * CallControlView controls, six LinearLayout containers, two ImageViews and three TextViews.
 * Inflation produces the view tree, and bind looks up each child by an id with the ics_ prefix.
 * bind then hands the results to the private constructor, and getRoot returns the top
 * LinearLayout. No instance exists unless all 22 lookups succeed; the first missing id ends bind
 * with an exception. Each instance carries no state beyond its final fields.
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

/**
 * Field names drop the ics_ prefix and reorder the words of their ids: addCallerButton comes from
 * ics_call_button_add_caller and callButtonLayout from ics_call_button_layout. To tie a field to
 * its id, read the bind code, not the field name.
 */
public final class IncomingCallScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallControlView addCallerButton;

  @NonNull
  public final CallControlView answerButton;

  @NonNull
  public final CallControlView dialpadButton;

  @NonNull
  public final CallControlView forwardCallButton;

  @NonNull
  public final CallControlView hangupButton;

  /**
   * A LinearLayout container, not a CallControlView, although it sits among the button fields.
   */
  @NonNull
  public final LinearLayout callButtonLayout;

  @NonNull
  public final CallControlView messageButton;

  @NonNull
  public final CallControlView micButton;

  @NonNull
  public final CallControlView pauseButton;

  @NonNull
  public final CallControlView pickupButton;

  @NonNull
  public final CallControlView remindButton;

  @NonNull
  public final CallControlView speakerButton;

  @NonNull
  public final LinearLayout callControlLayout;

  @NonNull
  public final LinearLayout callInfoLayout;

  @NonNull
  public final LinearLayout callerInfoLayout;

  @NonNull
  public final LinearLayout callerLayout;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final ImageView identityIcon;

  @NonNull
  public final LinearLayout identityLayout;

  @NonNull
  public final TextView incomingText;

  /**
   * Eleven parameters share type CallControlView and six share LinearLayout, so the compiler
   * cannot catch two swapped arguments in the call inside bind. The argument order must match this
   * list.
   */
  private IncomingCallScreenBinding2(@NonNull LinearLayout rootView,
      @NonNull CallControlView addCallerButton, @NonNull CallControlView answerButton,
      @NonNull CallControlView dialpadButton, @NonNull CallControlView forwardCallButton,
      @NonNull CallControlView hangupButton, @NonNull LinearLayout callButtonLayout,
      @NonNull CallControlView messageButton, @NonNull CallControlView micButton,
      @NonNull CallControlView pauseButton, @NonNull CallControlView pickupButton,
      @NonNull CallControlView remindButton, @NonNull CallControlView speakerButton,
      @NonNull LinearLayout callControlLayout, @NonNull LinearLayout callInfoLayout,
      @NonNull LinearLayout callerInfoLayout, @NonNull LinearLayout callerLayout,
      @NonNull ImageView contactIcon, @NonNull TextView contactName,
      @NonNull TextView contactNumber, @NonNull ImageView identityIcon,
      @NonNull LinearLayout identityLayout, @NonNull TextView incomingText) {
    this.rootView = rootView;
    this.addCallerButton = addCallerButton;
    this.answerButton = answerButton;
    this.dialpadButton = dialpadButton;
    this.forwardCallButton = forwardCallButton;
    this.hangupButton = hangupButton;
    this.callButtonLayout = callButtonLayout;
    this.messageButton = messageButton;
    this.micButton = micButton;
    this.pauseButton = pauseButton;
    this.pickupButton = pickupButton;
    this.remindButton = remindButton;
    this.speakerButton = speakerButton;
    this.callControlLayout = callControlLayout;
    this.callInfoLayout = callInfoLayout;
    this.callerInfoLayout = callerInfoLayout;
    this.callerLayout = callerLayout;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.identityIcon = identityIcon;
    this.identityLayout = identityLayout;
    this.incomingText = incomingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, typed as LinearLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static IncomingCallScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent to build its LayoutParams from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingCallScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the layout's own root, which bind
    // casts. When a parent is given, it still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_incoming_call_screen, parent, false);
    if (attachToParent) {
      // Attaching is manual, so a null parent with attachToParent true throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomingCallScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // A break from this labeled block skips the return and reaches the exception code with id
    // holding the failed lookup.
    missingId: {
      id = R.id.ics_call_button_add_caller;
      // Each assignment casts the found view to the declared type, so a view of another class
      // under the id throws ClassCastException instead of counting as missing.
      CallControlView addCallerButton = ViewBindings.findChildViewById(rootView, id);
      if (addCallerButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_answer;
      CallControlView answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_dialpad;
      CallControlView dialpadButton = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_forward_call;
      CallControlView forwardCallButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardCallButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_hangup;
      CallControlView hangupButton = ViewBindings.findChildViewById(rootView, id);
      if (hangupButton == null) {
        break missingId;
      }

      // The lookups run in the listed order, and only the first missing id is reported. Moving a
      // lookup changes which id the message names when several views are absent.
      id = R.id.ics_call_button_layout;
      LinearLayout callButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (callButtonLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_button_message;
      CallControlView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_mic;
      CallControlView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_pause;
      CallControlView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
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

      id = R.id.ics_call_button_speaker;
      CallControlView speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.ics_call_control_layout;
      LinearLayout callControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (callControlLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_info_layout;
      LinearLayout callInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_caller_info_layout;
      LinearLayout callerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callerInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_caller_layout;
      LinearLayout callerLayout = ViewBindings.findChildViewById(rootView, id);
      if (callerLayout == null) {
        break missingId;
      }

      id = R.id.ics_contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.ics_contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.ics_contact_number;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.ics_identity_icon;
      ImageView identityIcon = ViewBindings.findChildViewById(rootView, id);
      if (identityIcon == null) {
        break missingId;
      }

      id = R.id.ics_identity_layout;
      LinearLayout identityLayout = ViewBindings.findChildViewById(rootView, id);
      if (identityLayout == null) {
        break missingId;
      }

      id = R.id.ics_incoming_text;
      TextView incomingText = ViewBindings.findChildViewById(rootView, id);
      if (incomingText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all 22 lookups pass, so a root of another type
      // throws ClassCastException at this point.
      return new IncomingCallScreenBinding2((LinearLayout) rootView, addCallerButton, answerButton,
          dialpadButton, forwardCallButton, hangupButton, callButtonLayout, messageButton, micButton,
          pauseButton, pickupButton, remindButton, speakerButton, callControlLayout, callInfoLayout,
          callerInfoLayout, callerLayout, contactIcon, contactName, contactNumber, identityIcon,
          identityLayout, incomingText);
    }
    // Only reachable through a break. Example: if the answer view exists but the dialpad view does
    // not, id holds ics_call_button_dialpad. getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
