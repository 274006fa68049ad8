/*
 * Binds the setting_view_e911_personal_information layout, giving typed access to its continue
 * button, address text and checkbox, message prompt and four inner LinearLayouts. inflate builds
 * the layout detached and optionally adds it to a parent before calling bind. bind looks up the
 * eight required children in a set order and casts the root to LinearLayout. The first child not
 * found ends the search and is named in a NullPointerException, so a returned binding always has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class E911PersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView e911AddressText;

  @NonNull
  public final CheckBox e911AddressCheckbox;

  @NonNull
  public final TextView e911MessagePrompt;

  @NonNull
  public final LinearLayout e911Layout;

  @NonNull
  public final LinearLayout enterpriseEmailLayout;

  /**
   * This child is found by id llRootContainer among the root's descendants, so it is a separate
   * view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout signupMessageLayout;

  private E911PersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull Button continueBtn,
      @NonNull TextView e911AddressText, @NonNull CheckBox e911AddressCheckbox,
      @NonNull TextView e911MessagePrompt, @NonNull LinearLayout e911Layout,
      @NonNull LinearLayout enterpriseEmailLayout, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout signupMessageLayout) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.e911AddressText = e911AddressText;
    this.e911AddressCheckbox = e911AddressCheckbox;
    this.e911MessagePrompt = e911MessagePrompt;
    this.e911Layout = e911Layout;
    this.enterpriseEmailLayout = enterpriseEmailLayout;
    this.rootContainer = rootContainer;
    this.signupMessageLayout = signupMessageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E911PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E911PersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so bind always receives the layout's own
    // root. When attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.setting_view_e911_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E911PersonalInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order, and a null result breaks to the throw after the block. The
    // return inside runs only when all eight views exist.
    missingId: {
      // The id continueonboard, not the field name, is what must exist in the layout, and it is
      // requested as a Button.
      id = R.id.continueonboard;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.e911Address;
      TextView e911AddressText = ViewBindings.findChildViewById(rootView, id);
      if (e911AddressText == null) {
        break missingId;
      }

      id = R.id.e911_address_checkbox;
      CheckBox e911AddressCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (e911AddressCheckbox == null) {
        break missingId;
      }

      id = R.id.e911_message_prompt;
      TextView e911MessagePrompt = ViewBindings.findChildViewById(rootView, id);
      if (e911MessagePrompt == null) {
        break missingId;
      }

      id = R.id.e911linearlayout;
      LinearLayout e911Layout = ViewBindings.findChildViewById(rootView, id);
      if (e911Layout == null) {
        break missingId;
      }

      id = R.id.enterprise_email;
      LinearLayout enterpriseEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseEmailLayout == null) {
        break missingId;
      }

      id = R.id.llRootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.signup_message_layout;
      LinearLayout signupMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupMessageLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new E911PersonalInfoBinding((LinearLayout) rootView, continueBtn, e911AddressText,
          e911AddressCheckbox, e911MessagePrompt, e911Layout, enterpriseEmailLayout, rootContainer,
          signupMessageLayout);
    }
    // id names the failed lookup. For example, if e911_address_checkbox is missing, the message
    // carries its full resource name and the later ids are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
