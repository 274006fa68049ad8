/*
 * Inflates a layout rooted in a RelativeLayout and keeps typed references to its required
 * children: five CheckBoxes, each with an outer and an inner RelativeLayout, four TextViews and
 * one EditText sharing those boxes' name prefixes, a TextView in its own RelativeLayout, a close
 * ImageView and a submit Button. Both inflate overloads end in bind, which looks each child up by
 * id under the given root and hands them all to the private constructor. An instance therefore
 * exists only once every view was found. The first id that matches no view aborts binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Every field is final and assigned once in the private constructor, so the references never
 * change after bind returns, although the views they point to stay mutable.
 */
public final class CallFeedbackBottomSheetBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout; it is private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox callDroppedCheckbox;

  @NonNull
  public final RelativeLayout callDroppedRelativeLayout;

  @NonNull
  public final RelativeLayout callDroppedRelativeLayoutInner;

  @NonNull
  public final TextView callDroppedTextview;

  /**
   * Filled from id call_exp rather than an id matching the field name, so renaming either side
   * means updating the lookup in bind.
   */
  @NonNull
  public final TextView callExpTextview;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final CheckBox oneWayAudioCheckbox;

  @NonNull
  public final RelativeLayout oneWayAudioRelativeLayout;

  @NonNull
  public final RelativeLayout oneWayAudioRelativeLayoutInner;

  @NonNull
  public final TextView oneWayAudioTextview;

  @NonNull
  public final CheckBox otherCheckbox;

  @NonNull
  public final EditText otherEditText;

  @NonNull
  public final RelativeLayout otherRelativeLayout;

  @NonNull
  public final RelativeLayout otherRelativeLayoutInner;

  @NonNull
  public final RelativeLayout rlCallExp;

  /**
   * Not found by id: bind fills it by casting the root itself, so it always refers to the same
   * view as getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox spamCallCheckbox;

  @NonNull
  public final RelativeLayout spamCallRelativeLayout;

  @NonNull
  public final RelativeLayout spamCallRelativeLayoutInner;

  @NonNull
  public final TextView spamCallTextview;

  @NonNull
  public final CheckBox speechDelayCheckbox;

  @NonNull
  public final RelativeLayout speechDelayRelativeLayout;

  @NonNull
  public final RelativeLayout speechDelayRelativeLayoutInner;

  @NonNull
  public final TextView speechDelayTextview;

  /**
   * Its id is the camel-case submitButton, unlike the snake_case ids of most other children, so
   * the layout must keep that exact spelling.
   */
  @NonNull
  public final Button submitButton;

  /**
   * Arguments are stored in the order bind passes them; many neighbours share a type
   * (RelativeLayout, CheckBox, TextView), so swapping two in bind's call would still compile and
   * silently bind the wrong views.
   */
  private CallFeedbackBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox callDroppedCheckbox, @NonNull RelativeLayout callDroppedRelativeLayout,
      @NonNull RelativeLayout callDroppedRelativeLayoutInner, @NonNull TextView callDroppedTextview,
      @NonNull TextView callExpTextview, @NonNull ImageView closeImg,
      @NonNull CheckBox oneWayAudioCheckbox, @NonNull RelativeLayout oneWayAudioRelativeLayout,
      @NonNull RelativeLayout oneWayAudioRelativeLayoutInner,
      @NonNull TextView oneWayAudioTextview, @NonNull CheckBox otherCheckbox,
      @NonNull EditText otherEditText, @NonNull RelativeLayout otherRelativeLayout,
      @NonNull RelativeLayout otherRelativeLayoutInner, @NonNull RelativeLayout rlCallExp,
      @NonNull RelativeLayout rootLayout, @NonNull CheckBox spamCallCheckbox,
      @NonNull RelativeLayout spamCallRelativeLayout,
      @NonNull RelativeLayout spamCallRelativeLayoutInner, @NonNull TextView spamCallTextview,
      @NonNull CheckBox speechDelayCheckbox, @NonNull RelativeLayout speechDelayRelativeLayout,
      @NonNull RelativeLayout speechDelayRelativeLayoutInner,
      @NonNull TextView speechDelayTextview, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.callDroppedCheckbox = callDroppedCheckbox;
    this.callDroppedRelativeLayout = callDroppedRelativeLayout;
    this.callDroppedRelativeLayoutInner = callDroppedRelativeLayoutInner;
    this.callDroppedTextview = callDroppedTextview;
    this.callExpTextview = callExpTextview;
    this.closeImg = closeImg;
    this.oneWayAudioCheckbox = oneWayAudioCheckbox;
    this.oneWayAudioRelativeLayout = oneWayAudioRelativeLayout;
    this.oneWayAudioRelativeLayoutInner = oneWayAudioRelativeLayoutInner;
    this.oneWayAudioTextview = oneWayAudioTextview;
    this.otherCheckbox = otherCheckbox;
    this.otherEditText = otherEditText;
    this.otherRelativeLayout = otherRelativeLayout;
    this.otherRelativeLayoutInner = otherRelativeLayoutInner;
    this.rlCallExp = rlCallExp;
    this.rootLayout = rootLayout;
    this.spamCallCheckbox = spamCallCheckbox;
    this.spamCallRelativeLayout = spamCallRelativeLayout;
    this.spamCallRelativeLayoutInner = spamCallRelativeLayoutInner;
    this.spamCallTextview = spamCallTextview;
    this.speechDelayCheckbox = speechDelayCheckbox;
    this.speechDelayRelativeLayout = speechDelayRelativeLayout;
    this.speechDelayRelativeLayoutInner = speechDelayRelativeLayoutInner;
    this.speechDelayTextview = speechDelayTextview;
    this.submitButton = submitButton;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast to use the
   * root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout parameters are not built against any
   * container and the view comes back detached.
   */
  @NonNull
  public static CallFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is forced to false in the inflate call so the parent only shapes layout
   * parameters; the root is then added by hand, so parent must be non-null whenever attachToParent
   * is true or addView throws a NullPointerException.
   */
  @NonNull
  public static CallFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_call_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; a root of another type passes the first fifteen lookups and
   * then throws ClassCastException at the rootLayout cast, unless an earlier id was already
   * missing.
   */
  @NonNull
  public static CallFeedbackBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Success returns from inside this labeled block, so the lines after it run only on a break,
    // with id still holding the lookup that failed; if both call_exp and submitButton are absent,
    // the sequence stops at call_exp and only that id is reported.
    missingId: {
      id = R.id.call_dropped_checkbox;
      CheckBox callDroppedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (callDroppedCheckbox == null) {
        break missingId;
      }

      id = R.id.call_dropped_relative_layout;
      RelativeLayout callDroppedRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDroppedRelativeLayout == null) {
        break missingId;
      }

      id = R.id.call_dropped_relative_layout_inner;
      RelativeLayout callDroppedRelativeLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (callDroppedRelativeLayoutInner == null) {
        break missingId;
      }

      id = R.id.call_dropped_textview;
      TextView callDroppedTextview = ViewBindings.findChildViewById(rootView, id);
      if (callDroppedTextview == null) {
        break missingId;
      }

      id = R.id.call_exp;
      TextView callExpTextview = ViewBindings.findChildViewById(rootView, id);
      if (callExpTextview == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.one_way_audio_checkbox;
      CheckBox oneWayAudioCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (oneWayAudioCheckbox == null) {
        break missingId;
      }

      id = R.id.one_way_audio_relative_layout;
      RelativeLayout oneWayAudioRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneWayAudioRelativeLayout == null) {
        break missingId;
      }

      id = R.id.one_way_audio_relative_layout_inner;
      RelativeLayout oneWayAudioRelativeLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (oneWayAudioRelativeLayoutInner == null) {
        break missingId;
      }

      id = R.id.one_way_audio_textview;
      TextView oneWayAudioTextview = ViewBindings.findChildViewById(rootView, id);
      if (oneWayAudioTextview == null) {
        break missingId;
      }

      id = R.id.other_checkbox;
      CheckBox otherCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherCheckbox == null) {
        break missingId;
      }

      // This id mixes cases (other_editText), so the layout must match it exactly for the lookup
      // to succeed.
      id = R.id.other_editText;
      EditText otherEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherEditText == null) {
        break missingId;
      }

      id = R.id.other_relative_layout;
      RelativeLayout otherRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherRelativeLayout == null) {
        break missingId;
      }

      id = R.id.other_relative_layout_inner;
      RelativeLayout otherRelativeLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (otherRelativeLayoutInner == null) {
        break missingId;
      }

      id = R.id.rl_call_exp;
      RelativeLayout rlCallExp = ViewBindings.findChildViewById(rootView, id);
      if (rlCallExp == null) {
        break missingId;
      }

      // The root is cast rather than searched for and needs no null check, since it is the view
      // passed in.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.spam_call_checkbox;
      CheckBox spamCallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (spamCallCheckbox == null) {
        break missingId;
      }

      id = R.id.spam_call_relative_layout;
      RelativeLayout spamCallRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (spamCallRelativeLayout == null) {
        break missingId;
      }

      id = R.id.spam_call_relative_layout_inner;
      RelativeLayout spamCallRelativeLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (spamCallRelativeLayoutInner == null) {
        break missingId;
      }

      id = R.id.spam_call_textview;
      TextView spamCallTextview = ViewBindings.findChildViewById(rootView, id);
      if (spamCallTextview == null) {
        break missingId;
      }

      id = R.id.speech_delay_checkbox;
      CheckBox speechDelayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (speechDelayCheckbox == null) {
        break missingId;
      }

      id = R.id.speech_delay_relative_layout;
      RelativeLayout speechDelayRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (speechDelayRelativeLayout == null) {
        break missingId;
      }

      id = R.id.speech_delay_relative_layout_inner;
      RelativeLayout speechDelayRelativeLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (speechDelayRelativeLayoutInner == null) {
        break missingId;
      }

      id = R.id.speech_delay_textview;
      TextView speechDelayTextview = ViewBindings.findChildViewById(rootView, id);
      if (speechDelayTextview == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as rootLayout, both the same cast object; the
      // argument list must follow the constructor's parameter order.
      return new CallFeedbackBottomSheetBinding((RelativeLayout) rootView, callDroppedCheckbox,
          callDroppedRelativeLayout, callDroppedRelativeLayoutInner, callDroppedTextview,
          callExpTextview, closeImg, oneWayAudioCheckbox, oneWayAudioRelativeLayout,
          oneWayAudioRelativeLayoutInner, oneWayAudioTextview, otherCheckbox, otherEditText,
          otherRelativeLayout, otherRelativeLayoutInner, rlCallExp, rootLayout, spamCallCheckbox,
          spamCallRelativeLayout, spamCallRelativeLayoutInner, spamCallTextview, speechDelayCheckbox,
          speechDelayRelativeLayout, speechDelayRelativeLayoutInner, speechDelayTextview,
          submitButton);
    }
    // getResourceName expands the int id into its full package:type/name form, so a missing
    // close_img yields a message ending in id/close_img.
    String missingId = rootView.getResources().getResourceName(id);
    // No other exception type signals a missing view here, so callers recovering from a malformed
    // layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
