/*
 * Connects the views of the fragment_call_management_screen layout to typed final fields, so
 * callers can reach each child without their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, both of which end in bind, or hands an already inflated
 * root straight to bind. bind finds every required child by id under the root, and only when all
 * of them are present does it call the private constructor, which stores the root and each child.
 * If any child is absent, bind throws a NullPointerException naming the resource of the first id
 * it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.datacalls.ui.customviews.AutoResizeTextView;
import com.sydera.myids.datacalls.ui.customviews.CMControlView;
import com.sydera.myids.datacalls.ui.customviews.NumpadView;

/**
 * Instances never change after construction: every field is final and set once by the constructor,
 * so a binding stays tied to the one view tree it was built from. Implementing ViewBinding lets
 * generic code get the root through getRoot without knowing this class.
 */
public final class CallManagementScreenBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its static type is RelativeLayout because bind
   * casts the layout root to that type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badWifiText;

  @NonNull
  public final LinearLayout badnetworkErrorLinearLayout;

  @NonNull
  public final ImageView badnetworkIcon;

  @NonNull
  public final LinearLayout callSettingsChanged;

  @NonNull
  public final TextView connectedOver;

  /**
   * Both caller icons share the CircularImageView type, so the compiler cannot catch a swap
   * between contactIconCallerOne and contactIconCallerTwo; the ids in bind decide which is which.
   */
  @NonNull
  public final CircularImageView contactIconCallerOne;

  @NonNull
  public final CircularImageView contactIconCallerTwo;

  @NonNull
  public final RelativeLayout contactOneLayout;

  @NonNull
  public final RelativeLayout contacttwoLayout;

  @NonNull
  public final LinearLayout errorLinearLayout;

  /**
   * Typed as a plain Button, unlike the CMControlView fields below, so code that treats every call
   * control alike must not cast this one to CMControlView.
   */
  @NonNull
  public final Button icsCallAbortTransfer;

  @NonNull
  public final CMControlView icsCallAddButton;

  @NonNull
  public final CMControlView icsCallButtonBluetooth;

  @NonNull
  public final CMControlView icsCallButtonDialpad;

  /**
   * Hangup, pickup and reject are held as ImageView rather than CMControlView; handlers written
   * for the CMControlView controls cannot take these three without a change of type.
   */
  @NonNull
  public final ImageView icsCallButtonHangup;

  @NonNull
  public final CMControlView icsCallButtonHold;

  @NonNull
  public final LinearLayout icsCallButtonLayout;

  @NonNull
  public final CMControlView icsCallButtonMerge;

  @NonNull
  public final CMControlView icsCallButtonMic;

  @NonNull
  public final CMControlView icsCallButtonMore;

  @NonNull
  public final ImageView icsCallButtonPickup;

  @NonNull
  public final ImageView icsCallButtonReject;

  @NonNull
  public final CMControlView icsCallButtonSpeaker;

  @NonNull
  public final CMControlView icsCallButtonSwap;

  @NonNull
  public final CMControlView icsCallButtonTransfer;

  @NonNull
  public final CMControlView icsCallButtonTransferCall;

  @NonNull
  public final Button icsCallConfirmTransfer;

  @NonNull
  public final LinearLayout icsCallControlLayout;

  @NonNull
  public final TextView icsCallDuration;

  /**
   * Bound from its own id, separate from icsCallDuration, so these are two distinct TextView
   * objects and text set on one does not appear on the other.
   */
  @NonNull
  public final TextView icsCallDurationForTransferlayout;

  @NonNull
  public final LinearLayout icsCallInfoLayout;

  @NonNull
  public final LinearLayout icsCallMoreLayout;

  /**
   * A LinearLayout found by id ics_call_numpad; the NumpadView lives in icsNumpad under a
   * different id, so the two fields refer to different views.
   */
  @NonNull
  public final LinearLayout icsCallNumpad;

  @NonNull
  public final LinearLayout icsCallerInfoLayout;

  @NonNull
  public final CircularImageView icsContactIcon;

  @NonNull
  public final TextView icsContactName;

  @NonNull
  public final TextView icsContactNumber;

  @NonNull
  public final ImageView icsIdentityIcon;

  @NonNull
  public final LinearLayout icsIdentityIconLayout;

  @NonNull
  public final LinearLayout icsIdentityLayout;

  @NonNull
  public final TextView icsIdentityName;

  @NonNull
  public final NumpadView icsNumpad;

  @NonNull
  public final LinearLayout icsOtherCallInfo;

  @NonNull
  public final TextView icsOtherContact;

  @NonNull
  public final TextView icsOtherContactTwo;

  @NonNull
  public final TextView icsOtherStatus;

  @NonNull
  public final TextView icsOtherStatusTwo;

  @NonNull
  public final LinearLayout icsTransferControlLayout;

  @NonNull
  public final TextView icsTransferStatus;

  /**
   * The field name ends in Layout while bind finds it by id new_call_controles; a search for the
   * field name in the layout file will not find the id.
   */
  @NonNull
  public final LinearLayout newCallControlesLayout;

  @NonNull
  public final TextView newIncomingContactName;

  @NonNull
  public final TextView newIncomingContactNumber;

  @NonNull
  public final CircularImageView newIncomingContactPhoto;

  /**
   * Held as a CardView, the only field of that type, so any layout change to this view must keep
   * it a CardView or the typed lookup in bind fails.
   */
  @NonNull
  public final CardView newIncomingLayout;

  @NonNull
  public final RelativeLayout othercallInfoTwo;

  @NonNull
  public final TextView transferCallOneName;

  @NonNull
  public final CircularImageView transferCallOnePicture;

  @NonNull
  public final TextView transferCallOneStatus;

  @NonNull
  public final TextView transferCallTwoName;

  @NonNull
  public final CircularImageView transferCallTwoPicture;

  /**
   * Typed as AutoResizeTextView while the other text fields are TextView; changing the tag in the
   * layout to a plain TextView would make bind throw a ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView zombiWifiText;

  private CallManagementScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView badWifiText,
      @NonNull LinearLayout badnetworkErrorLinearLayout, @NonNull ImageView badnetworkIcon,
      @NonNull LinearLayout callSettingsChanged, @NonNull TextView connectedOver,
      @NonNull CircularImageView contactIconCallerOne,
      @NonNull CircularImageView contactIconCallerTwo, @NonNull RelativeLayout contactOneLayout,
      @NonNull RelativeLayout contacttwoLayout, @NonNull LinearLayout errorLinearLayout,
      @NonNull Button icsCallAbortTransfer, @NonNull CMControlView icsCallAddButton,
      @NonNull CMControlView icsCallButtonBluetooth, @NonNull CMControlView icsCallButtonDialpad,
      @NonNull ImageView icsCallButtonHangup, @NonNull CMControlView icsCallButtonHold,
      @NonNull LinearLayout icsCallButtonLayout, @NonNull CMControlView icsCallButtonMerge,
      @NonNull CMControlView icsCallButtonMic, @NonNull CMControlView icsCallButtonMore,
      @NonNull ImageView icsCallButtonPickup, @NonNull ImageView icsCallButtonReject,
      @NonNull CMControlView icsCallButtonSpeaker, @NonNull CMControlView icsCallButtonSwap,
      @NonNull CMControlView icsCallButtonTransfer,
      @NonNull CMControlView icsCallButtonTransferCall, @NonNull Button icsCallConfirmTransfer,
      @NonNull LinearLayout icsCallControlLayout, @NonNull TextView icsCallDuration,
      @NonNull TextView icsCallDurationForTransferlayout, @NonNull LinearLayout icsCallInfoLayout,
      @NonNull LinearLayout icsCallMoreLayout, @NonNull LinearLayout icsCallNumpad,
      @NonNull LinearLayout icsCallerInfoLayout, @NonNull CircularImageView icsContactIcon,
      @NonNull TextView icsContactName, @NonNull TextView icsContactNumber,
      @NonNull ImageView icsIdentityIcon, @NonNull LinearLayout icsIdentityIconLayout,
      @NonNull LinearLayout icsIdentityLayout, @NonNull TextView icsIdentityName,
      @NonNull NumpadView icsNumpad, @NonNull LinearLayout icsOtherCallInfo,
      @NonNull TextView icsOtherContact, @NonNull TextView icsOtherContactTwo,
      @NonNull TextView icsOtherStatus, @NonNull TextView icsOtherStatusTwo,
      @NonNull LinearLayout icsTransferControlLayout, @NonNull TextView icsTransferStatus,
      @NonNull LinearLayout newCallControlesLayout, @NonNull TextView newIncomingContactName,
      @NonNull TextView newIncomingContactNumber,
      @NonNull CircularImageView newIncomingContactPhoto, @NonNull CardView newIncomingLayout,
      @NonNull RelativeLayout othercallInfoTwo, @NonNull TextView transferCallOneName,
      @NonNull CircularImageView transferCallOnePicture,
      @NonNull TextView transferCallOneStatus, @NonNull TextView transferCallTwoName,
      @NonNull CircularImageView transferCallTwoPicture,
      @NonNull AutoResizeTextView zombiWifiText) {
    // Each assignment stores the reference to a view already in the tree; the binding holds no
    // views of its own, and every field points into the tree under rootView.
    this.rootView = rootView;
    this.badWifiText = badWifiText;
    this.badnetworkErrorLinearLayout = badnetworkErrorLinearLayout;
    this.badnetworkIcon = badnetworkIcon;
    this.callSettingsChanged = callSettingsChanged;
    this.connectedOver = connectedOver;
    this.contactIconCallerOne = contactIconCallerOne;
    this.contactIconCallerTwo = contactIconCallerTwo;
    this.contactOneLayout = contactOneLayout;
    this.contacttwoLayout = contacttwoLayout;
    this.errorLinearLayout = errorLinearLayout;
    this.icsCallAbortTransfer = icsCallAbortTransfer;
    this.icsCallAddButton = icsCallAddButton;
    this.icsCallButtonBluetooth = icsCallButtonBluetooth;
    this.icsCallButtonDialpad = icsCallButtonDialpad;
    this.icsCallButtonHangup = icsCallButtonHangup;
    this.icsCallButtonHold = icsCallButtonHold;
    this.icsCallButtonLayout = icsCallButtonLayout;
    this.icsCallButtonMerge = icsCallButtonMerge;
    this.icsCallButtonMic = icsCallButtonMic;
    this.icsCallButtonMore = icsCallButtonMore;
    this.icsCallButtonPickup = icsCallButtonPickup;
    this.icsCallButtonReject = icsCallButtonReject;
    this.icsCallButtonSpeaker = icsCallButtonSpeaker;
    this.icsCallButtonSwap = icsCallButtonSwap;
    this.icsCallButtonTransfer = icsCallButtonTransfer;
    this.icsCallButtonTransferCall = icsCallButtonTransferCall;
    this.icsCallConfirmTransfer = icsCallConfirmTransfer;
    this.icsCallControlLayout = icsCallControlLayout;
    this.icsCallDuration = icsCallDuration;
    this.icsCallDurationForTransferlayout = icsCallDurationForTransferlayout;
    this.icsCallInfoLayout = icsCallInfoLayout;
    this.icsCallMoreLayout = icsCallMoreLayout;
    this.icsCallNumpad = icsCallNumpad;
    this.icsCallerInfoLayout = icsCallerInfoLayout;
    this.icsContactIcon = icsContactIcon;
    this.icsContactName = icsContactName;
    this.icsContactNumber = icsContactNumber;
    this.icsIdentityIcon = icsIdentityIcon;
    this.icsIdentityIconLayout = icsIdentityIconLayout;
    this.icsIdentityLayout = icsIdentityLayout;
    this.icsIdentityName = icsIdentityName;
    this.icsNumpad = icsNumpad;
    this.icsOtherCallInfo = icsOtherCallInfo;
    this.icsOtherContact = icsOtherContact;
    this.icsOtherContactTwo = icsOtherContactTwo;
    this.icsOtherStatus = icsOtherStatus;
    this.icsOtherStatusTwo = icsOtherStatusTwo;
    this.icsTransferControlLayout = icsTransferControlLayout;
    this.icsTransferStatus = icsTransferStatus;
    this.newCallControlesLayout = newCallControlesLayout;
    this.newIncomingContactName = newIncomingContactName;
    this.newIncomingContactNumber = newIncomingContactNumber;
    this.newIncomingContactPhoto = newIncomingContactPhoto;
    this.newIncomingLayout = newIncomingLayout;
    this.othercallInfoTwo = othercallInfoTwo;
    this.transferCallOneName = transferCallOneName;
    this.transferCallOnePicture = transferCallOnePicture;
    this.transferCallOneStatus = transferCallOneStatus;
    this.transferCallTwoName = transferCallTwoName;
    this.transferCallTwoPicture = transferCallTwoPicture;
    this.zombiWifiText = zombiWifiText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use the
   * root as that layout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated tree is attached nowhere; with no parent, the
   * inflater has nothing to build layout params from, and the root's layout attributes take effect
   * only once the caller adds it to a container.
   */
  @NonNull
  public static CallManagementScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves two purposes: the inflater uses it to build the root's layout params, and,
   * when attachToParent is true, the root is added to it. Parent may be null only when
   * attachToParent is false; with true and null, addView throws a NullPointerException.
   */
  @NonNull
  public static CallManagementScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on every call, so inflate returns the layout's own root
    // rather than the parent; bind needs that root, since it casts it to RelativeLayout and
    // searches its children.
    View root = inflater.inflate(R.layout.fragment_call_management_screen, parent, false);
    // Attaching is done by hand after inflation. The root is added to the parent before bind runs,
    // so if bind then throws, the view stays attached even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required child fails at inflation time
    // instead of leaving null fields behind.
    return bind(root);
  }

  /**
   * Takes a root that was already inflated elsewhere, for example one a fragment framework
   * created. ViewBindings.findChildViewById searches the root's children and their descendants,
   * not the root itself. Each result is assigned to a typed local, so a view of the wrong class
   * throws ClassCastException at that assignment, before the null check.
   */
  @NonNull
  public static CallManagementScreenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the search.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below while id
    // still holds the id that failed. The label and the String declared after the block share the
    // name missingId but live in separate namespaces, so they do not clash.
    missingId: {
      // The lookup order fixes which id the error names when several are absent. For example, if
      // both bad_wifi_text and zombi_wifi_text are missing, the first check breaks out at once,
      // and the message names only bad_wifi_text.
      id = R.id.bad_wifi_text;
      TextView badWifiText = ViewBindings.findChildViewById(rootView, id);
      if (badWifiText == null) {
        break missingId;
      }

      id = R.id.badnetwork_error_linearLayout;
      LinearLayout badnetworkErrorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (badnetworkErrorLinearLayout == null) {
        break missingId;
      }

      id = R.id.badnetwork_icon;
      ImageView badnetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (badnetworkIcon == null) {
        break missingId;
      }

      id = R.id.call_settings_changed;
      LinearLayout callSettingsChanged = ViewBindings.findChildViewById(rootView, id);
      if (callSettingsChanged == null) {
        break missingId;
      }

      id = R.id.connected_over;
      TextView connectedOver = ViewBindings.findChildViewById(rootView, id);
      if (connectedOver == null) {
        break missingId;
      }

      id = R.id.contact_icon_caller_one;
      CircularImageView contactIconCallerOne = ViewBindings.findChildViewById(rootView, id);
      if (contactIconCallerOne == null) {
        break missingId;
      }

      id = R.id.contact_icon_caller_two;
      CircularImageView contactIconCallerTwo = ViewBindings.findChildViewById(rootView, id);
      if (contactIconCallerTwo == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike most ids here, so the id name and the field name
      // are identical in this case.
      id = R.id.contactOneLayout;
      RelativeLayout contactOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactOneLayout == null) {
        break missingId;
      }

      // contacttwoLayout keeps its lower-case t in both the id and the field; a search for
      // contactTwoLayout will find neither.
      id = R.id.contacttwoLayout;
      RelativeLayout contacttwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contacttwoLayout == null) {
        break missingId;
      }

      id = R.id.error_linearLayout;
      LinearLayout errorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLinearLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_abort_transfer;
      Button icsCallAbortTransfer = ViewBindings.findChildViewById(rootView, id);
      if (icsCallAbortTransfer == null) {
        break missingId;
      }

      id = R.id.ics_call_add_button;
      CMControlView icsCallAddButton = ViewBindings.findChildViewById(rootView, id);
      if (icsCallAddButton == null) {
        break missingId;
      }

      id = R.id.ics_call_button_bluetooth;
      CMControlView icsCallButtonBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonBluetooth == null) {
        break missingId;
      }

      id = R.id.ics_call_button_dialpad;
      CMControlView icsCallButtonDialpad = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonDialpad == null) {
        break missingId;
      }

      id = R.id.ics_call_button_hangup;
      ImageView icsCallButtonHangup = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonHangup == null) {
        break missingId;
      }

      id = R.id.ics_call_button_hold;
      CMControlView icsCallButtonHold = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonHold == null) {
        break missingId;
      }

      id = R.id.ics_call_button_layout;
      LinearLayout icsCallButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_button_merge;
      CMControlView icsCallButtonMerge = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonMerge == null) {
        break missingId;
      }

      id = R.id.ics_call_button_mic;
      CMControlView icsCallButtonMic = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonMic == null) {
        break missingId;
      }

      id = R.id.ics_call_button_more;
      CMControlView icsCallButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonMore == null) {
        break missingId;
      }

      id = R.id.ics_call_button_pickup;
      ImageView icsCallButtonPickup = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonPickup == null) {
        break missingId;
      }

      id = R.id.ics_call_button_reject;
      ImageView icsCallButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonReject == null) {
        break missingId;
      }

      id = R.id.ics_call_button_speaker;
      CMControlView icsCallButtonSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonSpeaker == null) {
        break missingId;
      }

      id = R.id.ics_call_button_swap;
      CMControlView icsCallButtonSwap = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonSwap == null) {
        break missingId;
      }

      id = R.id.ics_call_button_transfer;
      CMControlView icsCallButtonTransfer = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonTransfer == null) {
        break missingId;
      }

      // ics_call_button_transfer_call is a separate id from ics_call_button_transfer a few lines
      // up, and each is bound to its own CMControlView field.
      id = R.id.ics_call_button_transfer_call;
      CMControlView icsCallButtonTransferCall = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonTransferCall == null) {
        break missingId;
      }

      id = R.id.ics_call_confirm_transfer;
      Button icsCallConfirmTransfer = ViewBindings.findChildViewById(rootView, id);
      if (icsCallConfirmTransfer == null) {
        break missingId;
      }

      id = R.id.ics_call_control_layout;
      LinearLayout icsCallControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallControlLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_duration;
      TextView icsCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (icsCallDuration == null) {
        break missingId;
      }

      id = R.id.ics_call_duration_for_transferlayout;
      TextView icsCallDurationForTransferlayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallDurationForTransferlayout == null) {
        break missingId;
      }

      id = R.id.ics_call_info_layout;
      LinearLayout icsCallInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_more_layout;
      LinearLayout icsCallMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallMoreLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_numpad;
      LinearLayout icsCallNumpad = ViewBindings.findChildViewById(rootView, id);
      if (icsCallNumpad == null) {
        break missingId;
      }

      id = R.id.ics_caller_info_layout;
      LinearLayout icsCallerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallerInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_contact_icon;
      CircularImageView icsContactIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ics_identity_icon_layout;
      LinearLayout icsIdentityIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityIconLayout == null) {
        break missingId;
      }

      id = R.id.ics_identity_layout;
      LinearLayout icsIdentityLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityLayout == null) {
        break missingId;
      }

      id = R.id.ics_identity_name;
      TextView icsIdentityName = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityName == null) {
        break missingId;
      }

      // The NumpadView lookup is typed, so the view under ics_numpad must be a NumpadView or a
      // subclass; any other class fails the cast here.
      id = R.id.ics_numpad;
      NumpadView icsNumpad = ViewBindings.findChildViewById(rootView, id);
      if (icsNumpad == null) {
        break missingId;
      }

      id = R.id.ics_other_call_info;
      LinearLayout icsOtherCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (icsOtherCallInfo == null) {
        break missingId;
      }

      id = R.id.ics_other_contact;
      TextView icsOtherContact = ViewBindings.findChildViewById(rootView, id);
      if (icsOtherContact == null) {
        break missingId;
      }

      id = R.id.ics_other_contact_two;
      TextView icsOtherContactTwo = ViewBindings.findChildViewById(rootView, id);
      if (icsOtherContactTwo == null) {
        break missingId;
      }

      id = R.id.ics_other_status;
      TextView icsOtherStatus = ViewBindings.findChildViewById(rootView, id);
      if (icsOtherStatus == null) {
        break missingId;
      }

      id = R.id.ics_other_status_two;
      TextView icsOtherStatusTwo = ViewBindings.findChildViewById(rootView, id);
      if (icsOtherStatusTwo == null) {
        break missingId;
      }

      id = R.id.ics_transfer_control_layout;
      LinearLayout icsTransferControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsTransferControlLayout == null) {
        break missingId;
      }

      id = R.id.ics_transfer_status;
      TextView icsTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (icsTransferStatus == null) {
        break missingId;
      }

      // The id is new_call_controles, but the local and the field are named
      // newCallControlesLayout; the name check below uses the local.
      id = R.id.new_call_controles;
      LinearLayout newCallControlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (newCallControlesLayout == null) {
        break missingId;
      }

      id = R.id.new_incoming_contact_name;
      TextView newIncomingContactName = ViewBindings.findChildViewById(rootView, id);
      if (newIncomingContactName == null) {
        break missingId;
      }

      id = R.id.new_incoming_contact_number;
      TextView newIncomingContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (newIncomingContactNumber == null) {
        break missingId;
      }

      id = R.id.new_incoming_contact_photo;
      CircularImageView newIncomingContactPhoto = ViewBindings.findChildViewById(rootView, id);
      if (newIncomingContactPhoto == null) {
        break missingId;
      }

      // The only lookup typed as CardView; if the layout held some other view type under this id,
      // the assignment would throw instead of reaching the null check.
      id = R.id.new_incoming_layout;
      CardView newIncomingLayout = ViewBindings.findChildViewById(rootView, id);
      if (newIncomingLayout == null) {
        break missingId;
      }

      id = R.id.othercall_info_two;
      RelativeLayout othercallInfoTwo = ViewBindings.findChildViewById(rootView, id);
      if (othercallInfoTwo == null) {
        break missingId;
      }

      id = R.id.transfer_call_one_name;
      TextView transferCallOneName = ViewBindings.findChildViewById(rootView, id);
      if (transferCallOneName == null) {
        break missingId;
      }

      id = R.id.transfer_call_one_picture;
      CircularImageView transferCallOnePicture = ViewBindings.findChildViewById(rootView, id);
      if (transferCallOnePicture == null) {
        break missingId;
      }

      id = R.id.transfer_call_one_status;
      TextView transferCallOneStatus = ViewBindings.findChildViewById(rootView, id);
      if (transferCallOneStatus == null) {
        break missingId;
      }

      id = R.id.transfer_call_two_name;
      TextView transferCallTwoName = ViewBindings.findChildViewById(rootView, id);
      if (transferCallTwoName == null) {
        break missingId;
      }

      id = R.id.transfer_call_two_picture;
      CircularImageView transferCallTwoPicture = ViewBindings.findChildViewById(rootView, id);
      if (transferCallTwoPicture == null) {
        break missingId;
      }

      // Last required lookup; only when it succeeds does control fall through to construct the
      // binding, so every earlier local is known to be non-null there.
      id = R.id.zombi_wifi_text;
      AutoResizeTextView zombiWifiText = ViewBindings.findChildViewById(rootView, id);
      if (zombiWifiText == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a root that is not a
      // RelativeLayout throws a ClassCastException instead of the missing-view error. Arguments
      // must match the constructor's parameter order. Many share a type, such as TextView, so
      // swapping two of them would still compile but would store the wrong view in a field.
      return new CallManagementScreenBinding((RelativeLayout) rootView, badWifiText,
          badnetworkErrorLinearLayout, badnetworkIcon, callSettingsChanged, connectedOver,
          contactIconCallerOne, contactIconCallerTwo, contactOneLayout, contacttwoLayout,
          errorLinearLayout, icsCallAbortTransfer, icsCallAddButton, icsCallButtonBluetooth,
          icsCallButtonDialpad, icsCallButtonHangup, icsCallButtonHold, icsCallButtonLayout,
          icsCallButtonMerge, icsCallButtonMic, icsCallButtonMore, icsCallButtonPickup,
          icsCallButtonReject, icsCallButtonSpeaker, icsCallButtonSwap, icsCallButtonTransfer,
          icsCallButtonTransferCall, icsCallConfirmTransfer, icsCallControlLayout, icsCallDuration,
          icsCallDurationForTransferlayout, icsCallInfoLayout, icsCallMoreLayout, icsCallNumpad,
          icsCallerInfoLayout, icsContactIcon, icsContactName, icsContactNumber, icsIdentityIcon,
          icsIdentityIconLayout, icsIdentityLayout, icsIdentityName, icsNumpad, icsOtherCallInfo,
          icsOtherContact, icsOtherContactTwo, icsOtherStatus, icsOtherStatusTwo,
          icsTransferControlLayout, icsTransferStatus, newCallControlesLayout, newIncomingContactName,
          newIncomingContactNumber, newIncomingContactPhoto, newIncomingLayout, othercallInfoTwo,
          transferCallOneName, transferCallOnePicture, transferCallOneStatus, transferCallTwoName,
          transferCallTwoPicture, zombiWifiText);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // the integer id into its full resource name, which is easier to find in the layout than the
    // number. It throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never get a binding with some fields
    // unset; the message carries the full resource name taken just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
