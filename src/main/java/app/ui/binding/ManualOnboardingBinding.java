package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Holds the views of fragment_manual_onboarding. Every field is set once in the constructor and
 * points into the tree under rootView.
 */
public final class ManualOnboardingBinding implements c_2 {
  @m0_2
  private final ConstraintLayout rootView;

  @m0_2
  public final TextInputEditText companyIdEdt;

  @m0_2
  public final TextInputLayout companyIdWrapper;

  @m0_2
  public final TextView enterDetailsTv;

  @m0_2
  public final TextInputEditText etPassword;

  @m0_2
  public final TextInputLayout etPasswordWrapper;

  @m0_2
  public final Toolbar toolbar;

  @m0_2
  public final TextInputEditText usernameEdt;

  @m0_2
  public final TextInputLayout usernameWrapper;

  @m0_2
  public final Button verifyMeBtn;

  private ManualOnboardingBinding(@m0_2 ConstraintLayout rootView,
      @m0_2 TextInputEditText companyIdEdt, @m0_2 TextInputLayout companyIdWrapper,
      @m0_2 TextView enterDetailsTv, @m0_2 TextInputEditText etPassword,
      @m0_2 TextInputLayout etPasswordWrapper, @m0_2 Toolbar toolbar,
      @m0_2 TextInputEditText usernameEdt, @m0_2 TextInputLayout usernameWrapper,
      @m0_2 Button verifyMeBtn) {
    this.rootView = rootView;
    this.companyIdEdt = companyIdEdt;
    this.companyIdWrapper = companyIdWrapper;
    this.enterDetailsTv = enterDetailsTv;
    this.etPassword = etPassword;
    this.etPasswordWrapper = etPasswordWrapper;
    this.toolbar = toolbar;
    this.usernameEdt = usernameEdt;
    this.usernameWrapper = usernameWrapper;
    this.verifyMeBtn = verifyMeBtn;
  }

  @Override
  @m0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static ManualOnboardingBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static ManualOnboardingBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. A non-null parent still supplies
    // the layout params, and the view is added below only when asked.
    View root = inflater.inflate(R.layout.fragment_manual_onboarding, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The one-argument
    // inflate always passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, so when several views are missing only the first one's id is named
   * in the exception.
   */
  @m0_2
  public static ManualOnboardingBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.company_id_edt;
      TextInputEditText companyIdEdt = d_2.a(rootView, id);
      if (companyIdEdt == null) {
        break missingId;
      }

      id = R.id.company_id_wrapper;
      TextInputLayout companyIdWrapper = d_2.a(rootView, id);
      if (companyIdWrapper == null) {
        break missingId;
      }

      id = R.id.enter_details_tv;
      TextView enterDetailsTv = d_2.a(rootView, id);
      if (enterDetailsTv == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = d_2.a(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPassword_wrapper;
      TextInputLayout etPasswordWrapper = d_2.a(rootView, id);
      if (etPasswordWrapper == null) {
        break missingId;
      }

      // This id comes from a different R class than the rest, so the layout's toolbar must use
      // that resources id.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username_edt;
      TextInputEditText usernameEdt = d_2.a(rootView, id);
      if (usernameEdt == null) {
        break missingId;
      }

      id = R.id.username_wrapper;
      TextInputLayout usernameWrapper = d_2.a(rootView, id);
      if (usernameWrapper == null) {
        break missingId;
      }

      id = R.id.verify_me_btn;
      Button verifyMeBtn = d_2.a(rootView, id);
      if (verifyMeBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. A root of another
      // type throws ClassCastException here.
      return new ManualOnboardingBinding((ConstraintLayout) rootView, companyIdEdt,
          companyIdWrapper, enterDetailsTv, etPassword, etPasswordWrapper, toolbar, usernameEdt,
          usernameWrapper, verifyMeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
