/*
 * Gives typed, non-null access to the six required views of the SMS-only call forwarding layout.
 * The inflate overloads inflate that layout and hand the root to bind, which searches for each
 * child in a fixed order and stops at the first one absent. The private constructor runs only
 * after all six lookups succeed, so callers can use every field without null checks. Both the
 * onboarding and the settings sections must be present in the layout, even if a caller shows only
 * one of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/identity_call_forwarding_smsonly_client.xml"
 */
public final class CallForwardingSmsOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout messageLayout;

  /**
   * Filled from the view with ID call_forwarding_number_smsonly; the field name differs from the
   * layout ID.
   */
  @NonNull
  public final NorrizoGenricEditText smsNumberInput;

  @NonNull
  public final LinearLayout cfOnboardingLayout;

  @NonNull
  public final LinearLayout cfSettingsLayout;

  /**
   * Filled from the view with ID enter_callforwarding_phone_number, the last lookup in bind.
   */
  @NonNull
  public final NorrizoGenricEditText phoneNumberInput;

  private CallForwardingSmsOnlyBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView messageText, @NonNull LinearLayout messageLayout,
      @NonNull NorrizoGenricEditText smsNumberInput, @NonNull LinearLayout cfOnboardingLayout,
      @NonNull LinearLayout cfSettingsLayout, @NonNull NorrizoGenricEditText phoneNumberInput) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.messageLayout = messageLayout;
    this.smsNumberInput = smsNumberInput;
    this.cfOnboardingLayout = cfOnboardingLayout;
    this.cfSettingsLayout = cfSettingsLayout;
    this.phoneNumberInput = phoneNumberInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CallForwardingSmsOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallForwardingSmsOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; with
    // attachToParent true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.identity_call_forwarding_smsonly_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallForwardingSmsOnlyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view. For example,
    // if the message text and its layout exist but call_forwarding_number_smsonly does not, that
    // ID is reported and the remaining three are never searched.
    missingId: {
      id = R.id.call_forwarding_message;
      TextView callForwardingMessage = ViewBindings.findChildViewById(rootView, id);
      if (callForwardingMessage == null) {
        break missingId;
      }

      id = R.id.call_forwarding_message_layout;
      LinearLayout callForwardingMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (callForwardingMessageLayout == null) {
        break missingId;
      }

      id = R.id.call_forwarding_number_smsonly;
      NorrizoGenricEditText callForwardingNumberSmsonly = ViewBindings.findChildViewById(rootView, id);
      if (callForwardingNumberSmsonly == null) {
        break missingId;
      }

      id = R.id.cf_for_onboarding;
      LinearLayout cfForOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (cfForOnboarding == null) {
        break missingId;
      }

      id = R.id.cf_for_settings;
      LinearLayout cfForSettings = ViewBindings.findChildViewById(rootView, id);
      if (cfForSettings == null) {
        break missingId;
      }

      id = R.id.enter_callforwarding_phone_number;
      NorrizoGenricEditText enterCallforwardingPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (enterCallforwardingPhoneNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException after
      // every lookup has succeeded.
      return new CallForwardingSmsOnlyBinding((LinearLayout) rootView, callForwardingMessage,
          callForwardingMessageLayout, callForwardingNumberSmsonly, cfForOnboarding, cfForSettings,
          enterCallforwardingPhoneNumber);
    }
    // Only reachable by a break out of the labeled block, which always leaves id holding the ID
    // that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
