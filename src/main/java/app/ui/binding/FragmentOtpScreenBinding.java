/*
 * Inflates a layout rooted in a ConstraintLayout and binds twenty-one required children: a Button,
 * six EditTexts et1 to et6, nine TextViews, three LinearLayouts, a ProgressBar and a Toolbar. Both
 * inflate overloads end in bind, which looks each child up under the root in field order. It
 * aborts with a NullPointerException naming the first id it cannot find, and otherwise passes
 * every view to the private constructor. A returned binding therefore holds a non-null reference
 * in each field, set once and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class FragmentOtpScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activateBtn;

  @NonNull
  public final TextView countdowntimerTv;

  @NonNull
  public final TextView enterPinMsgTv;

  /**
   * et1 to et6 are six separate fields rather than an array, so code that reads all of them must
   * name each one, and bind looks up and null-checks each on its own.
   */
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

  /**
   * Bound from id havent_received_pin_tv, which splits the words differently from the field name;
   * search by the id when tracing this view in the layout.
   */
  @NonNull
  public final TextView havenTReceivedPinTv;

  @NonNull
  public final TextView inTv;

  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final LinearLayout otpLl;

  /**
   * Bound from id otp_ll_2, with an underscore the field name drops.
   */
  @NonNull
  public final LinearLayout otpLl2;

  @NonNull
  public final TextView pbText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendPinTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The six EditText parameters sit in a row, so the order of et1 to et6 in bind's call alone
   * decides which view each field holds; a swap would compile without warning.
   */
  private FragmentOtpScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button activateBtn,
      @NonNull TextView countdowntimerTv, @NonNull TextView enterPinMsgTv, @NonNull EditText et1,
      @NonNull EditText et2, @NonNull EditText et3, @NonNull EditText et4, @NonNull EditText et5,
      @NonNull EditText et6, @NonNull TextView getPinViaCallTv,
      @NonNull TextView havenTReceivedPinTv, @NonNull TextView inTv,
      @NonNull LinearLayout llProgressBar, @NonNull TextView name, @NonNull TextView orTv,
      @NonNull LinearLayout otpLl, @NonNull LinearLayout otpLl2, @NonNull TextView pbText,
      @NonNull ProgressBar progressBar, @NonNull TextView resendPinTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activateBtn = activateBtn;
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
    this.pbText = pbText;
    this.progressBar = progressBar;
    this.resendPinTv = resendPinTv;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added by hand, so parent must be non-null whenever
   * attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentOtpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fragment_o_t_p_screen, a name that differs from the class name, so
    // renaming the class leaves this reference unchanged.
    View root = inflater.inflate(R.layout.fragment_o_t_p_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast happens only in the final return, so a root of
   * another type passes all twenty-one lookups before throwing ClassCastException.
   */
  @NonNull
  public static FragmentOtpScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Success returns from inside this block; a break lands after it with id still set to the
    // failed lookup, so only the first absent id in this order is reported.
    missingId: {
      id = R.id.activate_btn;
      Button activateBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateBtn == null) {
        break missingId;
      }

      id = R.id.countdowntimer_tv;
      TextView countdowntimerTv = ViewBindings.findChildViewById(rootView, id);
      if (countdowntimerTv == null) {
        break missingId;
      }

      id = R.id.enter_pin_msg_tv;
      TextView enterPinMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (enterPinMsgTv == null) {
        break missingId;
      }

      // The six fields are checked one by one from et1 to et6; if et4 is absent after et1 to et3
      // were found, binding stops there and et5 and et6 are never looked up.
      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.get_pin_via_call_tv;
      TextView getPinViaCallTv = ViewBindings.findChildViewById(rootView, id);
      if (getPinViaCallTv == null) {
        break missingId;
      }

      id = R.id.havent_received_pin_tv;
      TextView havenTReceivedPinTv = ViewBindings.findChildViewById(rootView, id);
      if (havenTReceivedPinTv == null) {
        break missingId;
      }

      id = R.id.in_tv;
      TextView inTv = ViewBindings.findChildViewById(rootView, id);
      if (inTv == null) {
        break missingId;
      }

      id = R.id.llProgressBar;
      LinearLayout llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.or_tv;
      TextView orTv = ViewBindings.findChildViewById(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.otp_ll;
      LinearLayout otpLl = ViewBindings.findChildViewById(rootView, id);
      if (otpLl == null) {
        break missingId;
      }

      id = R.id.otp_ll_2;
      LinearLayout otpLl2 = ViewBindings.findChildViewById(rootView, id);
      if (otpLl2 == null) {
        break missingId;
      }

      id = R.id.pbText;
      TextView pbText = ViewBindings.findChildViewById(rootView, id);
      if (pbText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend_pin_tv;
      TextView resendPinTv = ViewBindings.findChildViewById(rootView, id);
      if (resendPinTv == null) {
        break missingId;
      }

      // The toolbar id is taken from com.solmetro.gd.resources.R rather than the app's R, so the
      // layout must reuse that resource id for its toolbar.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, including et1 to et6
      // in sequence.
      return new FragmentOtpScreenBinding((ConstraintLayout) rootView, activateBtn,
          countdowntimerTv, enterPinMsgTv, et1, et2, et3, et4, et5, et6, getPinViaCallTv,
          havenTReceivedPinTv, inTv, llProgressBar, name, orTv, otpLl, otpLl2, pbText, progressBar,
          resendPinTv, toolbar);
    }
    // getResourceName expands the int id into its full package:type/name form, so the et4 case
    // above produces a message ending in id/et4.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the NullPointerException propagates to whoever called inflate or
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
