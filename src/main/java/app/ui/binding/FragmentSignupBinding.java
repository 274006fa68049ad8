/*
 * Inflates the fragment_signup layout and holds typed references to its root LinearLayout and 20
 * views found beneath it: spinners, text views, buttons, a checkbox, nested LinearLayouts, a
 * TextInputLayout and several NorrizoGenricEditText fields. inflate builds the view tree and
 * passes its root to bind, or a caller can pass an existing tree to bind directly. bind resolves
 * the ids one at a time in a fixed order, casts each result to its field type, and stops at the
 * first one that is absent. Only a complete set reaches the private constructor, so every public
 * field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class FragmentSignupBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final Spinner country;

  @androidx.annotation.NonNull
  public final TextView countryCode;

  @androidx.annotation.NonNull
  public final LinearLayout enterpriseEmail;

  @androidx.annotation.NonNull
  public final LinearLayout enterprisePassword;

  @androidx.annotation.NonNull
  public final Button errorGoBack;

  @androidx.annotation.NonNull
  public final LinearLayout errorLayout;

  @androidx.annotation.NonNull
  public final TextView errorText;

  @androidx.annotation.NonNull
  public final TextInputLayout inputLayoutName;

  @androidx.annotation.NonNull
  public final LinearLayout rootContainer;

  /**
   * Like signupEmail, signupIp, signupOrgid and signupPassword, this is cast to
   * NorrizoGenricEditText in bind, so the layout must use that class under each of these ids.
   */
  @androidx.annotation.NonNull
  public final NorrizoGenricEditText mobile;

  @androidx.annotation.NonNull
  public final CheckBox showPasswordImg;

  @androidx.annotation.NonNull
  public final LinearLayout signupAdvancedModeLayout;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText signupEmail;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText signupIp;

  @androidx.annotation.NonNull
  public final LinearLayout signupMessageLayout;

  @androidx.annotation.NonNull
  public final TextView signupMessagePrompt;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText signupOrgid;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText signupPassword;

  @androidx.annotation.NonNull
  public final LinearLayout signupPhoneInfoLayout;

  /**
   * Declared as plain View, so bind accepts any view class under this id and performs no cast.
   */
  @androidx.annotation.NonNull
  public final View spinnerSeparator;

  /**
   * Private, so instances come only from bind, and only after all 20 lookups have returned
   * non-null views.
   */
  private FragmentSignupBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull Spinner country,
      @androidx.annotation.NonNull TextView countryCode, @androidx.annotation.NonNull LinearLayout enterpriseEmail,
      @androidx.annotation.NonNull LinearLayout enterprisePassword, @androidx.annotation.NonNull Button errorGoBack,
      @androidx.annotation.NonNull LinearLayout errorLayout, @androidx.annotation.NonNull TextView errorText,
      @androidx.annotation.NonNull TextInputLayout inputLayoutName, @androidx.annotation.NonNull LinearLayout rootContainer,
      @androidx.annotation.NonNull NorrizoGenricEditText mobile, @androidx.annotation.NonNull CheckBox showPasswordImg,
      @androidx.annotation.NonNull LinearLayout signupAdvancedModeLayout, @androidx.annotation.NonNull NorrizoGenricEditText signupEmail,
      @androidx.annotation.NonNull NorrizoGenricEditText signupIp, @androidx.annotation.NonNull LinearLayout signupMessageLayout,
      @androidx.annotation.NonNull TextView signupMessagePrompt, @androidx.annotation.NonNull NorrizoGenricEditText signupOrgid,
      @androidx.annotation.NonNull NorrizoGenricEditText signupPassword, @androidx.annotation.NonNull LinearLayout signupPhoneInfoLayout,
      @androidx.annotation.NonNull View spinnerSeparator) {
    this.rootView = rootView;
    this.country = country;
    this.countryCode = countryCode;
    this.enterpriseEmail = enterpriseEmail;
    this.enterprisePassword = enterprisePassword;
    this.errorGoBack = errorGoBack;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.inputLayoutName = inputLayoutName;
    this.rootContainer = rootContainer;
    this.mobile = mobile;
    this.showPasswordImg = showPasswordImg;
    this.signupAdvancedModeLayout = signupAdvancedModeLayout;
    this.signupEmail = signupEmail;
    this.signupIp = signupIp;
    this.signupMessageLayout = signupMessageLayout;
    this.signupMessagePrompt = signupMessagePrompt;
    this.signupOrgid = signupOrgid;
    this.signupPassword = signupPassword;
    this.signupPhoneInfoLayout = signupPhoneInfoLayout;
    this.spinnerSeparator = spinnerSeparator;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentSignupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentSignupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      // Added only on request; if attachToParent is true while parent is null, this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentSignupBinding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id being resolved, so when the block is left early it still names the lookup that
    // failed.
    int id;
    // Each failed lookup leaves this labelled block with break, which skips the constructor and
    // reaches the exception below; full success returns from inside the block.
    missingId: {
      id = R.id.country;
      // A view that exists under this id but is not a Spinner fails the cast with
      // ClassCastException, not the missing-id path.
      Spinner country = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_code;
      TextView countryCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.enterprise_email;
      LinearLayout enterpriseEmail = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (enterpriseEmail == null) {
        break missingId;
      }

      id = R.id.enterprise_password;
      LinearLayout enterprisePassword = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (enterprisePassword == null) {
        break missingId;
      }

      id = R.id.error_go_back;
      Button errorGoBack = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorGoBack == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      // The llRootContainer id is stored in rootContainer; it is found by a child lookup like the
      // others, so it is a view below the root and not rootView itself.
      id = R.id.llRootContainer;
      LinearLayout rootContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.mobile;
      NorrizoGenricEditText mobile = (NorrizoGenricEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.show_password_img;
      CheckBox showPasswordImg = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showPasswordImg == null) {
        break missingId;
      }

      id = R.id.signup_advanced_mode_layout;
      LinearLayout signupAdvancedModeLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupAdvancedModeLayout == null) {
        break missingId;
      }

      id = R.id.signup_email;
      NorrizoGenricEditText signupEmail = (NorrizoGenricEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_ip;
      NorrizoGenricEditText signupIp = (NorrizoGenricEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupIp == null) {
        break missingId;
      }

      id = R.id.signup_message_layout;
      LinearLayout signupMessageLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupMessageLayout == null) {
        break missingId;
      }

      id = R.id.signup_message_prompt;
      TextView signupMessagePrompt = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupMessagePrompt == null) {
        break missingId;
      }

      id = R.id.signup_orgid;
      NorrizoGenricEditText signupOrgid = (NorrizoGenricEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupOrgid == null) {
        break missingId;
      }

      id = R.id.signup_password;
      NorrizoGenricEditText signupPassword = (NorrizoGenricEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signup_phone_info_layout;
      LinearLayout signupPhoneInfoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signupPhoneInfoLayout == null) {
        break missingId;
      }

      // Resolved under the id spinnerSeperator, while the field is named spinnerSeparator, so the
      // layout and this class use different spellings for the same view.
      id = R.id.spinnerSeperator;
      View spinnerSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spinnerSeparator == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; seven LinearLayout children, five
      // NorrizoGenricEditText views and three TextViews share types, so a swap would still compile
      // but bind the wrong views.
      return new FragmentSignupBinding((LinearLayout) rootView, country, countryCode,
          enterpriseEmail, enterprisePassword, errorGoBack, errorLayout, errorText,
          inputLayoutName, rootContainer, mobile, showPasswordImg, signupAdvancedModeLayout,
          signupEmail, signupIp, signupMessageLayout, signupMessagePrompt, signupOrgid,
          signupPassword, signupPhoneInfoLayout, spinnerSeparator);
    }
    // Lookups run in a fixed order, so if both country and mobile are absent, only country is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
