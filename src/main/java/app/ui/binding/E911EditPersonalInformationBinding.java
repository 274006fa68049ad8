/*
 * Connects the views of the e911_edit_personal_information layout to typed fields. inflate builds
 * the tree from that layout and hands it to bind, which finds each required descendant by ID and
 * fails on the first one missing. One found view, the master view, is not stored as it is: it is
 * passed to MasterAppbarLayoutBinding.bind, and the resulting binding is kept instead.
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

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every field it
 * fills is final.
 */
public final class E911EditPersonalInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueOnboard;

  @NonNull
  public final TextView e911Address;

  @NonNull
  public final CheckBox e911AddressCheckbox;

  @NonNull
  public final TextView e911MessagePrompt;

  @NonNull
  public final LinearLayout e911Layout;

  @NonNull
  public final LinearLayout enterpriseEmail;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Unlike the other fields, this holds a binding object rather than a view, built from the view
   * found under R.id.master.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final LinearLayout signupMessageLayout;

  /**
   * Only assigns; the presence of every argument is already checked by bind.
   */
  private E911EditPersonalInformationBinding(@NonNull LinearLayout rootView,
      @NonNull Button continueOnboard, @NonNull TextView e911Address,
      @NonNull CheckBox e911AddressCheckbox, @NonNull TextView e911MessagePrompt,
      @NonNull LinearLayout e911Layout, @NonNull LinearLayout enterpriseEmail,
      @NonNull LinearLayout rootContainer, @NonNull MasterAppbarLayoutBinding master,
      @NonNull LinearLayout nextButton, @NonNull LinearLayout signupMessageLayout) {
    this.rootView = rootView;
    this.continueOnboard = continueOnboard;
    this.e911Address = e911Address;
    this.e911AddressCheckbox = e911AddressCheckbox;
    this.e911MessagePrompt = e911MessagePrompt;
    this.e911Layout = e911Layout;
    this.enterpriseEmail = enterpriseEmail;
    this.rootContainer = rootContainer;
    this.master = master;
    this.nextButton = nextButton;
    this.signupMessageLayout = signupMessageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E911EditPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E911EditPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to the addView call below, while a non-null parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.e911_edit_personal_information, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E911EditPersonalInformationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.continueonboard;
      Button continueOnboard = ViewBindings.findChildViewById(rootView, id);
      if (continueOnboard == null) {
        break missingId;
      }

      id = R.id.e911Address;
      TextView e911Address = ViewBindings.findChildViewById(rootView, id);
      if (e911Address == null) {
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
      LinearLayout enterpriseEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseEmail == null) {
        break missingId;
      }

      id = R.id.llRootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. It receives only the master view, so
      // its own lookups search that subtree; if it throws, the lookups after it never run.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      id = R.id.next_button;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.signup_message_layout;
      LinearLayout signupMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupMessageLayout == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout's root element must be one; otherwise
      // ClassCastException is thrown even though every lookup passed.
      return new E911EditPersonalInformationBinding((LinearLayout) rootView, continueOnboard,
          e911Address, e911AddressCheckbox, e911MessagePrompt, e911Layout, enterpriseEmail,
          rootContainer, binding_master, nextButton, signupMessageLayout);
    }
    // id still holds the last ID tried when the block was left. For example, a missing next_button
    // view yields a message ending in that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
