/*
 * Binds R.layout.fragment_security_pin: a RelativeLayout screen with a top bar, a PIN edit text, a
 * TextInputLayout, TextViews with IDs security, resend and havent_received_pin, and an error area
 * with its own text and go-back button. inflate creates the tree and passes it to bind. bind
 * resolves nine descendants in a fixed order and constructs the binding only if every lookup
 * succeeds. The fields are final and assigned once, so a binding always refers to the views found
 * at bind time; the root is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class SecurityPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button goBackButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView havenReceivedPinText;

  /**
   * bind looks up the TextInputLayout and pinInput separately and does not check whether one
   * contains the other.
   */
  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final NorrizoGenricEditText pinInput;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final TextView securityText;

  private SecurityPinBinding(@NonNull RelativeLayout rootView, @NonNull Button goBackButton,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText,
      @NonNull TextView havenReceivedPinText, @NonNull TextInputLayout inputLayoutName,
      @NonNull LinearLayout topBar, @NonNull NorrizoGenricEditText pinInput,
      @NonNull TextView resendText, @NonNull TextView securityText) {
    this.rootView = rootView;
    this.goBackButton = goBackButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.havenReceivedPinText = havenReceivedPinText;
    this.inputLayoutName = inputLayoutName;
    this.topBar = topBar;
    this.pinInput = pinInput;
    this.resendText = resendText;
    this.securityText = securityText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view while a non-null parent still supplies
    // layout parameters; the addView call below attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_security_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityPinBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // With nine lookups, the first failure sets id. For example, if both error_text and pin are
    // absent, the break fires after error_text and the message names only error_text.
    missingId: {
      id = R.id.error_go_back;
      Button goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.havent_received_pin;
      TextView havenReceivedPinText = ViewBindings.findChildViewById(rootView, id);
      if (havenReceivedPinText == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      // findChildViewById returns the type inferred from the variable, so a view with this ID of
      // an unrelated class fails with ClassCastException at this assignment, not through the
      // missing-ID path.
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.pin;
      // pinInput has the app's custom edit text type, so the view with ID pin must be that class
      // or a subclass of it.
      NorrizoGenricEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.security;
      TextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a RelativeLayout, or this
      // cast throws.
      return new SecurityPinBinding((RelativeLayout) rootView, goBackButton, errorLayout, errorText,
          havenReceivedPinText, inputLayoutName, topBar, pinInput, resendText, securityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
