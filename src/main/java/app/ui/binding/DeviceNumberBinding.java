/*
 * Exposes the device-number screen's views: a toolbar, name and country-code TextViews, a Material
 * text field with its wrapper, a LinearLayout and a send-verification button. inflate builds the
 * fragment_device_number tree and passes it to bind, which resolves the seven children in a fixed
 * order and aborts at the first missing one. Every field is final and set once, so a binding
 * always reflects the tree it was built from.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;

public final class DeviceNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countryCodeTv;

  @NonNull
  public final TextInputEditText deviceNumberEdt;

  @NonNull
  public final TextInputLayout deviceNumberWrapper;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final Button sendVerificationBtn;

  @NonNull
  public final LinearLayout telephoneLl;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private; instances come only from bind, which has already checked every
   * argument for null.
   */
  private DeviceNumberBinding(@NonNull RelativeLayout rootView, @NonNull TextView countryCodeTv,
      @NonNull TextInputEditText deviceNumberEdt,
      @NonNull TextInputLayout deviceNumberWrapper, @NonNull TextView nameTv,
      @NonNull Button sendVerificationBtn, @NonNull LinearLayout telephoneLl,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countryCodeTv = countryCodeTv;
    this.deviceNumberEdt = deviceNumberEdt;
    this.deviceNumberWrapper = deviceNumberWrapper;
    this.nameTv = nameTv;
    this.sendVerificationBtn = sendVerificationBtn;
    this.telephoneLl = telephoneLl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is appended with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceNumberBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.country_code_tv;
      // Lookups run in this order, so when several views are absent the first in this sequence is
      // the one reported.
      TextView countryCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTv == null) {
        break missingId;
      }

      id = R.id.device_number_edt;
      TextInputEditText deviceNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberEdt == null) {
        break missingId;
      }

      id = R.id.device_number_wrapper;
      TextInputLayout deviceNumberWrapper = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberWrapper == null) {
        break missingId;
      }

      // The nameTv field is filled from the view with id R.id.name, so renaming the field does not
      // change which id the layout must declare.
      id = R.id.name;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.send_verification_btn;
      Button sendVerificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendVerificationBtn == null) {
        break missingId;
      }

      id = R.id.telephone_ll;
      LinearLayout telephoneLl = ViewBindings.findChildViewById(rootView, id);
      if (telephoneLl == null) {
        break missingId;
      }

      // The toolbar id comes from the com.solmetro.gd.resources R class rather than the app's own. The
      // layout must carry that library id for the lookup to succeed, and the missing-id message
      // then names it under that package.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root itself must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new DeviceNumberBinding((RelativeLayout) rootView, countryCodeTv, deviceNumberEdt,
          deviceNumberWrapper, nameTv, sendVerificationBtn, telephoneLl, toolbar);
    }
    // Only the id of the failed lookup reaches here, since each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
