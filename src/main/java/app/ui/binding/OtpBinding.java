/*
 * Binds the fragment_otp layout's four NorrizoGenricEditText views and its resend button to typed
 * fields under a RelativeLayout root. inflate creates the view tree and passes its root to bind.
 * bind fetches each child by id in order, stops at the first missing one and throws with that id's
 * resource name. The resulting object only holds references; it reads no text and sets no
 * listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class OtpBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout; bind casts rootView to that type only after all five children are
   * found.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final NorrizoGenricEditText emailEditText;

  @NonNull
  public final NorrizoGenricEditText newPasswordEditText;

  @NonNull
  public final NorrizoGenricEditText otpEditText;

  @NonNull
  public final NorrizoGenricEditText repasswordEditText;

  @NonNull
  public final Button resendButton;

  private OtpBinding(@NonNull RelativeLayout root, @NonNull NorrizoGenricEditText emailEditText,
      @NonNull NorrizoGenricEditText newPasswordEditText, @NonNull NorrizoGenricEditText otpEditText,
      @NonNull NorrizoGenricEditText repasswordEditText, @NonNull Button resendButton) {
    this.root = root;
    this.emailEditText = emailEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.otpEditText = otpEditText;
    this.repasswordEditText = repasswordEditText;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent while attachToRoot stays false; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so its resource name can be reported.
    int id;
    // Lookups run in the order email, newp, otp, repass, resend. The exception names whichever of
    // these is absent first, not every missing one.
    missingId: {
      id = R.id.email;
      NorrizoGenricEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.newp;
      NorrizoGenricEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.otp;
      NorrizoGenricEditText otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.repass;
      NorrizoGenricEditText repasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (repasswordEditText == null) {
        break missingId;
      }

      id = R.id.resend;
      // Assigned as Button, so a view at this id of another type fails with ClassCastException
      // instead of the missing-view message.
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      return new OtpBinding((RelativeLayout) rootView, emailEditText, newPasswordEditText,
          otpEditText, repasswordEditText, resendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
