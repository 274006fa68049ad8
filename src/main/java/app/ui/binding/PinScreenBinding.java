/*
 * Binds the fragment_pin_screen layout under a ConstraintLayout root: six EditTexts et1 to et6,
 * the activate Button, a Toolbar, nine TextViews, two LinearLayout rows, and an included progress
 * section held as its own LoadingProgressBinding. inflate builds the tree and calls bind, which
 * resolves twenty children in a fixed order and returns a fully populated, immutable binding, or
 * throws on the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its layout id: bind looks it up as R.id.activate_btn.
   */
  @NonNull
  public final Button activateButton;

  @NonNull
  public final TextView countdowntimerTv;

  @NonNull
  public final TextView enterPinMsgTv;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  @NonNull
  public final TextView getPinViaCallTv;

  @NonNull
  public final TextView havenTReceivedPinTv;

  @NonNull
  public final TextView inTv;

  /**
   * Holds a nested binding for the included progress layout rather than a View; its inner views
   * are reached through LoadingProgressBinding.
   */
  @NonNull
  public final LoadingProgressBinding llProgressBar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final LinearLayout otpLl;

  @NonNull
  public final LinearLayout otpLl2;

  @NonNull
  public final TextView policyLink;

  @NonNull
  public final TextView resendPinTv;

  @NonNull
  public final Toolbar toolbar;

  private PinScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button activateButton,
      @NonNull TextView countdowntimerTv, @NonNull TextView enterPinMsgTv, @NonNull EditText et1,
      @NonNull EditText et2, @NonNull EditText et3, @NonNull EditText et4, @NonNull EditText et5,
      @NonNull EditText et6, @NonNull TextView getPinViaCallTv, @NonNull TextView havenTReceivedPinTv,
      @NonNull TextView inTv, @NonNull LoadingProgressBinding llProgressBar, @NonNull TextView name,
      @NonNull TextView orTv, @NonNull LinearLayout otpLl, @NonNull LinearLayout otpLl2,
      @NonNull TextView policyLink, @NonNull TextView resendPinTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.countdowntimerTv = countdowntimerTv;
    this.enterPinMsgTv = enterPinMsgTv;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.getPinViaCallTv = getPinViaCallTv;
    this.havenTReceivedPinTv = havenTReceivedPinTv;
    this.inTv = inTv;
    this.llProgressBar = llProgressBar;
    this.name = name;
    this.orTv = orTv;
    this.otpLl = otpLl;
    this.otpLl2 = otpLl2;
    this.policyLink = policyLink;
    this.resendPinTv = resendPinTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pin_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so on a break id names the first missing view in
    // this order and nothing after it is looked up.
    missingId: {
      id = R.id.activate_btn;
      Button activateBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (activateBtn == null) {
        break missingId;
      }

      id = R.id.countdowntimer_tv;
      TextView countdowntimerTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countdowntimerTv == null) {
        break missingId;
      }

      id = R.id.enter_pin_msg_tv;
      TextView enterPinMsgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterPinMsgTv == null) {
        break missingId;
      }

      // All six of et1 to et6 are required: a layout with only et1 to et5 passes five lookups and
      // then stops here at R.id.et6.
      id = R.id.et1;
      EditText et1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      EditText et5 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      EditText et6 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.get_pin_via_call_tv;
      TextView getPinViaCallTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (getPinViaCallTv == null) {
        break missingId;
      }

      id = R.id.havent_received_pin_tv;
      TextView havenTReceivedPinTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (havenTReceivedPinTv == null) {
        break missingId;
      }

      id = R.id.in_tv;
      TextView inTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inTv == null) {
        break missingId;
      }

      id = R.id.llProgressBar;
      // Kept as a plain View with no cast because it is handed whole to
      // LoadingProgressBinding.bind.
      View llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and any exception it throws leaves this
      // method directly rather than through the missingId block.
      LoadingProgressBinding binding_llProgressBar = LoadingProgressBinding.bind(llProgressBar);

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.or_tv;
      TextView orTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.otp_ll;
      LinearLayout otpLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpLl == null) {
        break missingId;
      }

      id = R.id.otp_ll_2;
      LinearLayout otpLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpLl2 == null) {
        break missingId;
      }

      id = R.id.policy_link;
      TextView policyLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (policyLink == null) {
        break missingId;
      }

      id = R.id.resend_pin_tv;
      TextView resendPinTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resendPinTv == null) {
        break missingId;
      }

      // This id comes from com.solmetro.gd.resources.R rather than the app's own R class.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The local activateBtn fills activateButton and binding_llProgressBar fills llProgressBar;
      // the order must match the constructor's parameters.
      return new PinScreenBinding((ConstraintLayout) rootView, activateBtn, countdowntimerTv,
          enterPinMsgTv, et1, et2, et3, et4, et5, et6, getPinViaCallTv, havenTReceivedPinTv, inTv,
          binding_llProgressBar, name, orTv, otpLl, otpLl2, policyLink, resendPinTv, toolbar);
    }
    // Converts the int id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
