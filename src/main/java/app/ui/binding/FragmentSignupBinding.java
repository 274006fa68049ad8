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

/**
 * Holds references to the views of R.layout.fragment_signup so callers skip repeated lookups.
 * Instances come only from bind, so every field is set once there and holds a view whose lookup
 * returned non-null.
 */
public final class FragmentSignupBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final Spinner country;

  @c.m0_2
  public final TextView countryCode;

  @c.m0_2
  public final LinearLayout enterpriseEmail;

  @c.m0_2
  public final LinearLayout enterprisePassword;

  @c.m0_2
  public final Button errorGoBack;

  @c.m0_2
  public final LinearLayout errorLayout;

  @c.m0_2
  public final TextView errorText;

  @c.m0_2
  public final TextInputLayout inputLayoutName;

  @c.m0_2
  public final LinearLayout rootContainer;

  @c.m0_2
  public final NorrizoGenricEditText mobile;

  @c.m0_2
  public final CheckBox showPasswordImg;

  @c.m0_2
  public final LinearLayout signupAdvancedModeLayout;

  @c.m0_2
  public final NorrizoGenricEditText signupEmail;

  @c.m0_2
  public final NorrizoGenricEditText signupIp;

  @c.m0_2
  public final LinearLayout signupMessageLayout;

  @c.m0_2
  public final TextView signupMessagePrompt;

  @c.m0_2
  public final NorrizoGenricEditText signupOrgid;

  @c.m0_2
  public final NorrizoGenricEditText signupPassword;

  @c.m0_2
  public final LinearLayout signupPhoneInfoLayout;

  /**
   * Typed as plain View because bind takes whatever the lookup returns for this id, with no cast.
   */
  @c.m0_2
  public final View spinnerSeparator;

  private FragmentSignupBinding(@c.m0_2 LinearLayout rootView, @c.m0_2 Spinner country,
      @c.m0_2 TextView countryCode, @c.m0_2 LinearLayout enterpriseEmail,
      @c.m0_2 LinearLayout enterprisePassword, @c.m0_2 Button errorGoBack,
      @c.m0_2 LinearLayout errorLayout, @c.m0_2 TextView errorText,
      @c.m0_2 TextInputLayout inputLayoutName, @c.m0_2 LinearLayout rootContainer,
      @c.m0_2 NorrizoGenricEditText mobile, @c.m0_2 CheckBox showPasswordImg,
      @c.m0_2 LinearLayout signupAdvancedModeLayout, @c.m0_2 NorrizoGenricEditText signupEmail,
      @c.m0_2 NorrizoGenricEditText signupIp, @c.m0_2 LinearLayout signupMessageLayout,
      @c.m0_2 TextView signupMessagePrompt, @c.m0_2 NorrizoGenricEditText signupOrgid,
      @c.m0_2 NorrizoGenricEditText signupPassword, @c.m0_2 LinearLayout signupPhoneInfoLayout,
      @c.m0_2 View spinnerSeparator) {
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
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static FragmentSignupBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise addView throws
   * NullPointerException.
   */
  @c.m0_2
  public static FragmentSignupBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root as the layout's own top view,
    // which bind needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order. The first lookup that returns null ends the labelled
   * block, and only that id is reported. rootView must be a LinearLayout, or the constructor call
   * throws ClassCastException after all lookups succeed.
   */
  @c.m0_2
  public static FragmentSignupBinding bind(@c.m0_2 View rootView) {
    // Holds the id of the last lookup tried, so after a break it names exactly the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.country;
      Spinner country = (Spinner) n1.d_2.a(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_code;
      TextView countryCode = (TextView) n1.d_2.a(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.enterprise_email;
      LinearLayout enterpriseEmail = (LinearLayout) n1.d_2.a(rootView, id);
      if (enterpriseEmail == null) {
        break missingId;
      }

      id = R.id.enterprise_password;
      LinearLayout enterprisePassword = (LinearLayout) n1.d_2.a(rootView, id);
      if (enterprisePassword == null) {
        break missingId;
      }

      id = R.id.error_go_back;
      Button errorGoBack = (Button) n1.d_2.a(rootView, id);
      if (errorGoBack == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) n1.d_2.a(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) n1.d_2.a(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = (TextInputLayout) n1.d_2.a(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      // The field is rootContainer but the layout id is llRootContainer. Search by the id when
      // editing the XML.
      id = R.id.llRootContainer;
      LinearLayout rootContainer = (LinearLayout) n1.d_2.a(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.mobile;
      NorrizoGenricEditText mobile = (NorrizoGenricEditText) n1.d_2.a(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.show_password_img;
      CheckBox showPasswordImg = (CheckBox) n1.d_2.a(rootView, id);
      if (showPasswordImg == null) {
        break missingId;
      }

      id = R.id.signup_advanced_mode_layout;
      LinearLayout signupAdvancedModeLayout = (LinearLayout) n1.d_2.a(rootView, id);
      if (signupAdvancedModeLayout == null) {
        break missingId;
      }

      id = R.id.signup_email;
      NorrizoGenricEditText signupEmail = (NorrizoGenricEditText) n1.d_2.a(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_ip;
      NorrizoGenricEditText signupIp = (NorrizoGenricEditText) n1.d_2.a(rootView, id);
      if (signupIp == null) {
        break missingId;
      }

      id = R.id.signup_message_layout;
      LinearLayout signupMessageLayout = (LinearLayout) n1.d_2.a(rootView, id);
      if (signupMessageLayout == null) {
        break missingId;
      }

      id = R.id.signup_message_prompt;
      TextView signupMessagePrompt = (TextView) n1.d_2.a(rootView, id);
      if (signupMessagePrompt == null) {
        break missingId;
      }

      id = R.id.signup_orgid;
      NorrizoGenricEditText signupOrgid = (NorrizoGenricEditText) n1.d_2.a(rootView, id);
      if (signupOrgid == null) {
        break missingId;
      }

      id = R.id.signup_password;
      NorrizoGenricEditText signupPassword = (NorrizoGenricEditText) n1.d_2.a(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signup_phone_info_layout;
      LinearLayout signupPhoneInfoLayout = (LinearLayout) n1.d_2.a(rootView, id);
      if (signupPhoneInfoLayout == null) {
        break missingId;
      }

      // The id is spelled spinnerSeperator, unlike the field name. Renaming the XML id means
      // changing this constant too.
      id = R.id.spinnerSeperator;
      View spinnerSeparator = n1.d_2.a(rootView, id);
      if (spinnerSeparator == null) {
        break missingId;
      }

      return new FragmentSignupBinding((LinearLayout) rootView, country, countryCode,
          enterpriseEmail, enterprisePassword, errorGoBack, errorLayout, errorText,
          inputLayoutName, rootContainer, mobile, showPasswordImg, signupAdvancedModeLayout,
          signupEmail, signupIp, signupMessageLayout, signupMessagePrompt, signupOrgid,
          signupPassword, signupPhoneInfoLayout, spinnerSeparator);
    }
    // getResourceName gives "package:type/entry", e.g. "<package>:id/country" when the spinner is
    // absent. The message therefore names the XML id, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
