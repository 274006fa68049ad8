/*
 * Holds typed references to the views of the e911_personal_information_enter layout, so callers
 * can reach them without repeated id lookups. Either inflate call builds the view tree and hands
 * its top view to bind. bind finds each required child by id, wraps the master child in a
 * MasterBinding, and passes all of them to the private constructor. An instance is created only
 * after every lookup succeeds; otherwise bind throws first. The fields are final, so each instance
 * stays tied to the one tree it was bound from.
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

public final class E911PersonalInfoBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view bind received, cast to
   * LinearLayout.
   */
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
  public final NorrizoGenricEditText firstname;

  @NonNull
  public final NorrizoGenricEditText lastname;

  @NonNull
  public final LinearLayout llRootContainer;

  /**
   * Holds a nested binding built from the view with id master rather than a view, so that subtree
   * is reached through its own fields.
   */
  @NonNull
  public final MasterBinding master;

  @NonNull
  public final NorrizoGenricEditText postalcode;

  @NonNull
  public final LinearLayout signupAdvancedModeLayout;

  @NonNull
  public final LinearLayout signupMessageLayout;

  @NonNull
  public final LinearLayout signupPhoneInfoLayout;

  /**
   * Bound from id statespinner, and unitNumber from unitnumber; when searching the layout, use the
   * lowercase ids.
   */
  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final NorrizoGenricEditText unitNumber;

  /**
   * Arguments are positional, and many share the type NorrizoGenricEditText. Swapping two of them
   * in the call inside bind still compiles but wires the wrong field.
   */
  private E911PersonalInfoBinding2(@NonNull LinearLayout rootView,
      @NonNull NorrizoGenricEditText address1, @NonNull NorrizoGenricEditText address2,
      @NonNull NorrizoGenricEditText city, @NonNull TextView e911MessagePrompt,
      @NonNull LinearLayout enterpriseEmail, @NonNull LinearLayout enterprisePassword,
      @NonNull NorrizoGenricEditText firstname, @NonNull NorrizoGenricEditText lastname,
      @NonNull LinearLayout llRootContainer, @NonNull MasterBinding master,
      @NonNull NorrizoGenricEditText postalcode, @NonNull LinearLayout signupAdvancedModeLayout,
      @NonNull LinearLayout signupMessageLayout, @NonNull LinearLayout signupPhoneInfoLayout,
      @NonNull Spinner stateSpinner, @NonNull NorrizoGenricEditText unitNumber) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.e911MessagePrompt = e911MessagePrompt;
    this.enterpriseEmail = enterpriseEmail;
    this.enterprisePassword = enterprisePassword;
    this.firstname = firstname;
    this.lastname = lastname;
    this.llRootContainer = llRootContainer;
    this.master = master;
    this.postalcode = postalcode;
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
  public static E911PersonalInfoBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent builds LayoutParams for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E911PersonalInfoBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent, not
    // the layout's own top view that bind needs. Passing parent still lets it build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.e911_personal_information_enter, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E911PersonalInfoBinding2 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // A break from this labeled block skips the return below and lands on the exception code with
    // id still set.
    missingId: {
      id = R.id.address1;
      // The generic result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of counting as missing.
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
      NorrizoGenricEditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.lastname;
      NorrizoGenricEditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.llRootContainer;
      LinearLayout llRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRootContainer == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // MasterBinding.bind runs here, before the remaining lookups, so it runs even when a later
      // view such as postalcode turns out to be missing.
      MasterBinding masterBinding = MasterBinding.bind(master);

      id = R.id.postalcode;
      NorrizoGenricEditText postalcode = ViewBindings.findChildViewById(rootView, id);
      if (postalcode == null) {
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
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.unitnumber;
      NorrizoGenricEditText unitNumber = ViewBindings.findChildViewById(rootView, id);
      if (unitNumber == null) {
        break missingId;
      }

      // The cast means bind succeeds only when the root is a LinearLayout.
      return new E911PersonalInfoBinding2((LinearLayout) rootView, address1, address2, city,
          e911MessagePrompt, enterpriseEmail, enterprisePassword, firstname, lastname,
          llRootContainer, masterBinding, postalcode, signupAdvancedModeLayout, signupMessageLayout,
          signupPhoneInfoLayout, stateSpinner, unitNumber);
    }
    // Reached only through a break. Example: if address1 is found but address2 is not, the message
    // names address2, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
