/*
 * Binds the fragment_manual_onboarding layout, whose root is a ConstraintLayout, to nine final
 * view fields: three TextInputEditText views, three TextInputLayout views, a text view, a toolbar
 * and a button. inflate builds the view tree and hands its root to bind; bind can also wrap a tree
 * inflated elsewhere. bind resolves each view by id in the order listed and throws, naming the
 * first missing id, so callers either get every field non-null or no binding at all. The root is
 * never looked up; it is cast to ConstraintLayout only once all lookups have succeeded.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManualOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText companyIdEdt;

  @NonNull
  public final TextInputLayout companyIdWrapper;

  @NonNull
  public final TextView enterDetailsTv;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout etPasswordWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText usernameEdt;

  @NonNull
  public final TextInputLayout usernameWrapper;

  @NonNull
  public final Button verifyMeBtn;

  private ManualOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText companyIdEdt, @NonNull TextInputLayout companyIdWrapper,
      @NonNull TextView enterDetailsTv, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout etPasswordWrapper, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText usernameEdt, @NonNull TextInputLayout usernameWrapper,
      @NonNull Button verifyMeBtn) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which is what bind
    // expects; with true it would return parent instead.
    View root = inflater.inflate(R.layout.fragment_manual_onboarding, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.company_id_edt;
      TextInputEditText companyIdEdt = ViewBindings.findChildViewById(rootView, id);
      if (companyIdEdt == null) {
        break missingId;
      }

      id = R.id.company_id_wrapper;
      TextInputLayout companyIdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (companyIdWrapper == null) {
        break missingId;
      }

      id = R.id.enter_details_tv;
      TextView enterDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (enterDetailsTv == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPassword_wrapper;
      TextInputLayout etPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordWrapper == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from a separate resources package's R class. The
      // toolbar in the layout must carry that id for the lookup to succeed.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username_edt;
      TextInputEditText usernameEdt = ViewBindings.findChildViewById(rootView, id);
      if (usernameEdt == null) {
        break missingId;
      }

      id = R.id.username_wrapper;
      TextInputLayout usernameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (usernameWrapper == null) {
        break missingId;
      }

      id = R.id.verify_me_btn;
      Button verifyMeBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyMeBtn == null) {
        break missingId;
      }

      // The root cast happens only here. A root that is not a ConstraintLayout therefore fails
      // after all nine lookups have passed, with ClassCastException rather than the missing-view
      // message.
      return new ManualOnboardingBinding((ConstraintLayout) rootView, companyIdEdt,
          companyIdWrapper, enterDetailsTv, etPassword, etPasswordWrapper, toolbar, usernameEdt,
          usernameWrapper, verifyMeBtn);
    }
    // id holds the value set just before the failing break. For example, if only
    // etPassword_wrapper is absent, the four lookups before it succeed and the message names
    // etPassword_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
