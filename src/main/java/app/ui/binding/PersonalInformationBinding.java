/*
 * Binds the setting_e911_personal_information layout: a LinearLayout root holding seven
 * NorrizoGenricEditText inputs for name and address data, a state Spinner, a prompt TextView and
 * six nested LinearLayouts. Both inflate overloads end in bind, which resolves all fifteen
 * children by id in a fixed order and passes them to the private constructor. Any absent child
 * stops binding with a NullPointerException. Otherwise it returns a holder whose final fields are
 * read directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class PersonalInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NorrizoGenricEditText address1;

  @NonNull
  public final NorrizoGenricEditText address2;

  @NonNull
  public final NorrizoGenricEditText city;

  @NonNull
  public final TextView e911MessagePrompt;

  @NonNull
  public final LinearLayout enterpriseEmail;

  @NonNull
  public final LinearLayout enterprisePassword;

  @NonNull
  public final NorrizoGenricEditText firstName;

  @NonNull
  public final NorrizoGenricEditText lastName;

  /**
   * rootContainer is found by a lookup under the root, so it is a descendant view, separate from
   * the LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final NorrizoGenricEditText postalCode;

  @NonNull
  public final LinearLayout signupAdvancedModeLayout;

  @NonNull
  public final LinearLayout signupMessageLayout;

  @NonNull
  public final LinearLayout signupPhoneInfoLayout;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final NorrizoGenricEditText unitNumber;

  /**
   * There are sixteen parameters: the root, followed by the children in the same order bind finds
   * them. Adding a view means keeping the field, parameter, assignment and lookup in step.
   */
  private PersonalInformationBinding(@NonNull LinearLayout rootView,
      @NonNull NorrizoGenricEditText address1, @NonNull NorrizoGenricEditText address2,
      @NonNull NorrizoGenricEditText city, @NonNull TextView e911MessagePrompt,
      @NonNull LinearLayout enterpriseEmail, @NonNull LinearLayout enterprisePassword,
      @NonNull NorrizoGenricEditText firstName, @NonNull NorrizoGenricEditText lastName,
      @NonNull LinearLayout rootContainer, @NonNull NorrizoGenricEditText postalCode,
      @NonNull LinearLayout signupAdvancedModeLayout, @NonNull LinearLayout signupMessageLayout,
      @NonNull LinearLayout signupPhoneInfoLayout, @NonNull Spinner stateSpinner,
      @NonNull NorrizoGenricEditText unitNumber) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.e911MessagePrompt = e911MessagePrompt;
    this.enterpriseEmail = enterpriseEmail;
    this.enterprisePassword = enterprisePassword;
    this.firstName = firstName;
    this.lastName = lastName;
    this.rootContainer = rootContainer;
    this.postalCode = postalCode;
    this.signupAdvancedModeLayout = signupAdvancedModeLayout;
    this.signupMessageLayout = signupMessageLayout;
    this.signupPhoneInfoLayout = signupPhoneInfoLayout;
    this.stateSpinner = stateSpinner;
    this.unitNumber = unitNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that the binding root stays the inflated layout. An
    // attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.setting_e911_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInformationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The fifteen lookups run in sequence, and each overwrites id before searching. As a result,
    // id always names the view that was being sought when the block is left.
    missingId: {
      id = R.id.address1;
      // The found view is cast to the type of the assigned variable. A view of another class under
      // this id therefore fails with ClassCastException rather than the missing-view exception.
      NorrizoGenricEditText address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address2;
      NorrizoGenricEditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.city;
      NorrizoGenricEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The prompt is a plain TextView, looked up between the address fields and the enterprise
      // layouts. Its place in the sequence only decides which id is reported first when several
      // are absent.
      id = R.id.e911_message_prompt;
      TextView e911MessagePrompt = ViewBindings.findChildViewById(rootView, id);
      if (e911MessagePrompt == null) {
        break missingId;
      }

      id = R.id.enterprise_email;
      LinearLayout enterpriseEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseEmail == null) {
        break missingId;
      }

      id = R.id.enterprise_password;
      LinearLayout enterprisePassword = ViewBindings.findChildViewById(rootView, id);
      if (enterprisePassword == null) {
        break missingId;
      }

      id = R.id.firstname;
      NorrizoGenricEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastname;
      NorrizoGenricEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.llRootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.postalcode;
      NorrizoGenricEditText postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.signup_advanced_mode_layout;
      LinearLayout signupAdvancedModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupAdvancedModeLayout == null) {
        break missingId;
      }

      id = R.id.signup_message_layout;
      LinearLayout signupMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupMessageLayout == null) {
        break missingId;
      }

      id = R.id.signup_phone_info_layout;
      LinearLayout signupPhoneInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupPhoneInfoLayout == null) {
        break missingId;
      }

      id = R.id.statespinner;
      // stateSpinner is the only Spinner. Like every other child it is required, so a layout
      // without statespinner cannot be bound.
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.unitnumber;
      NorrizoGenricEditText unitNumber = ViewBindings.findChildViewById(rootView, id);
      if (unitNumber == null) {
        break missingId;
      }

      // This is reached only after all fifteen children are found. The cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new PersonalInformationBinding((LinearLayout) rootView, address1, address2, city,
          e911MessagePrompt, enterpriseEmail, enterprisePassword, firstName, lastName,
          rootContainer, postalCode, signupAdvancedModeLayout, signupMessageLayout,
          signupPhoneInfoLayout, stateSpinner, unitNumber);
    }
    // Example: with address1 through firstname present but lastname absent, id is R.id.lastname at
    // the break, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
