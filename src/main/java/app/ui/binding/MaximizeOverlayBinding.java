/*
 * Gives typed, non-null references to the views of the maximize_overlay layout. inflate builds the
 * view tree and hands it to bind, which looks up each required child by id and passes them all to
 * the private constructor. If a child is missing, bind throws a NullPointerException naming the
 * first absent id, so a returned binding holds every view. getRoot returns the outer
 * RelativeLayout so a caller can place the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class MaximizeOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView callerImage;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TextView fromNumber;

  @NonNull
  public final LinearLayout hardCallTransfer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout imageMax;

  @NonNull
  public final LinearLayout maximize;

  @NonNull
  public final ImageView mergeButton;

  @NonNull
  public final TextView onHoldText;

  @NonNull
  public final LinearLayout openDialpad;

  /**
   * Refers to the same object as rootView. bind sets it by casting the root itself rather than
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout rootView_1;

  @NonNull
  public final LinearLayout softCallTransfer;

  @NonNull
  public final LinearLayout transferButtons;

  @NonNull
  public final ImageView voicemail;

  /**
   * Parameters follow the field order. amount, callerName, fromNumber and onHoldText are all
   * TextView, so swapping two of them in the call from bind would still compile and would silently
   * store the wrong views.
   */
  private MaximizeOverlayBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull ImageView callerImage, @NonNull TextView callerName, @NonNull TextView fromNumber,
      @NonNull LinearLayout hardCallTransfer, @NonNull ImageView iconImage,
      @NonNull LinearLayout imageMax, @NonNull LinearLayout maximize, @NonNull ImageView mergeButton,
      @NonNull TextView onHoldText, @NonNull LinearLayout openDialpad,
      @NonNull RelativeLayout rootView_1, @NonNull LinearLayout softCallTransfer,
      @NonNull LinearLayout transferButtons, @NonNull ImageView voicemail) {
    this.rootView = rootView;
    this.amount = amount;
    this.callerImage = callerImage;
    this.callerName = callerName;
    this.fromNumber = fromNumber;
    this.hardCallTransfer = hardCallTransfer;
    this.iconImage = iconImage;
    this.imageMax = imageMax;
    this.maximize = maximize;
    this.mergeButton = mergeButton;
    this.onHoldText = onHoldText;
    this.openDialpad = openDialpad;
    this.rootView_1 = rootView_1;
    this.softCallTransfer = softCallTransfer;
    this.transferButtons = transferButtons;
    this.voicemail = voicemail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaximizeOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaximizeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root that suit that
    // container. Attaching is always left to the explicit addView below, so when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.maximize_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaximizeOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each check stores its id in the outer variable before searching, so a break leaves id
    // holding the view that was not found. Checks run top to bottom, so when several views are
    // missing, the earliest one in this order is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Field names do not always match the ids: callerImage is found under callerimg, mergeButton
      // under merge, onHoldText under onHoldTextView, and transferButtons under
      // transferButtonsLayout.
      id = R.id.callerimg;
      ImageView callerImage = ViewBindings.findChildViewById(rootView, id);
      if (callerImage == null) {
        break missingId;
      }

      id = R.id.callername;
      TextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.fromnumber;
      TextView fromNumber = ViewBindings.findChildViewById(rootView, id);
      if (fromNumber == null) {
        break missingId;
      }

      id = R.id.hardCallTransfer;
      LinearLayout hardCallTransfer = ViewBindings.findChildViewById(rootView, id);
      if (hardCallTransfer == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imagemax;
      LinearLayout imageMax = ViewBindings.findChildViewById(rootView, id);
      if (imageMax == null) {
        break missingId;
      }

      id = R.id.maximize;
      LinearLayout maximize = ViewBindings.findChildViewById(rootView, id);
      if (maximize == null) {
        break missingId;
      }

      id = R.id.merge;
      ImageView mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
        break missingId;
      }

      id = R.id.onHoldTextView;
      TextView onHoldText = ViewBindings.findChildViewById(rootView, id);
      if (onHoldText == null) {
        break missingId;
      }

      id = R.id.opendialpad;
      LinearLayout openDialpad = ViewBindings.findChildViewById(rootView, id);
      if (openDialpad == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, but only after the eleven lookups above have succeeded.
      RelativeLayout rootView_1 = (RelativeLayout) rootView;

      id = R.id.softCallTransfer;
      LinearLayout softCallTransfer = ViewBindings.findChildViewById(rootView, id);
      if (softCallTransfer == null) {
        break missingId;
      }

      id = R.id.transferButtonsLayout;
      LinearLayout transferButtons = ViewBindings.findChildViewById(rootView, id);
      if (transferButtons == null) {
        break missingId;
      }

      id = R.id.voicemail;
      ImageView voicemail = ViewBindings.findChildViewById(rootView, id);
      if (voicemail == null) {
        break missingId;
      }

      return new MaximizeOverlayBinding((RelativeLayout) rootView, amount, callerImage, callerName,
          fromNumber, hardCallTransfer, iconImage, imageMax, maximize, mergeButton, onHoldText,
          openDialpad, rootView_1, softCallTransfer, transferButtons, voicemail);
    }
    // Reached only through a break. getResourceName turns the stored integer into a
    // package:id/name string, so a missing voicemail, checked last after thirteen successful
    // lookups, yields a message ending in id/voicemail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
