/*
 * Binds the fragment_device_number_screen layout, exposing its text fields, button, telephone row
 * and nested progress section as typed fields. The inflate overloads inflate the layout detached,
 * attach it on request and then defer to bind, which looks up each required child by id in a fixed
 * order. The first missing child stops the lookups and raises a NullPointerException naming that
 * id. Otherwise the instance holds every view in final fields for the life of the layout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;

public final class DeviceNumberScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countryCodeTv;

  @NonNull
  public final TextInputEditText deviceNumberEdt;

  @NonNull
  public final TextInputLayout deviceNumberWrapper;

  /**
   * This field is a nested binding built from the view with id llProgressBar, not a plain view.
   */
  @NonNull
  public final LoadingProgressBinding progressLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final Button sendVerificationBtn;

  @NonNull
  public final LinearLayout telephoneLayout;

  private DeviceNumberScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countryCodeTv, @NonNull TextInputEditText deviceNumberEdt,
      @NonNull TextInputLayout deviceNumberWrapper, @NonNull LoadingProgressBinding progressLayout,
      @NonNull TextView nameTv, @NonNull Button sendVerificationBtn,
      @NonNull LinearLayout telephoneLayout) {
    this.rootView = rootView;
    this.countryCodeTv = countryCodeTv;
    this.deviceNumberEdt = deviceNumberEdt;
    this.deviceNumberWrapper = deviceNumberWrapper;
    this.progressLayout = progressLayout;
    this.nameTv = nameTv;
    this.sendVerificationBtn = sendVerificationBtn;
    this.telephoneLayout = telephoneLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNumberScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceNumberScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and attaching happens next. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_number_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceNumberScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup that finds nothing breaks out of this block to the throw below. The return
    // inside is reached only when all seven lookups succeed.
    missingId: {
      id = R.id.country_code_tv;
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

      id = R.id.llProgressBar;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The found include root is handed to LoadingProgressBinding.bind, and only the resulting
      // binding is kept, so callers reach its children through progressLayout.
      LoadingProgressBinding binding_progressLayout = LoadingProgressBinding.bind(progressLayout);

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
      LinearLayout telephoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (telephoneLayout == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a RelativeLayout.
      return new DeviceNumberScreenBinding((RelativeLayout) rootView, countryCodeTv,
          deviceNumberEdt, deviceNumberWrapper, binding_progressLayout, nameTv, sendVerificationBtn,
          telephoneLayout);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // a missing device_number_edt reports that resource's full name, and the views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
