/*
 * Binds the fragment_welcome_screen layout, a ConstraintLayout root holding a Button with id
 * scan_qr_code_btn and four TextViews. inflate builds the tree and delegates to bind, which finds
 * the five children in a fixed order and returns an immutable binding, or throws
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView havingTrouble;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final Button scanQrCodeBtn;

  @NonNull
  public final TextView signinTv;

  @NonNull
  public final TextView welcomeTv;

  private WelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView havingTrouble, @NonNull TextView orTv, @NonNull Button scanQrCodeBtn,
      @NonNull TextView signinTv, @NonNull TextView welcomeTv) {
    this.rootView = rootView;
    this.havingTrouble = havingTrouble;
    this.orTv = orTv;
    this.scanQrCodeBtn = scanQrCodeBtn;
    this.signinTv = signinTv;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take that parent's layout
    // parameters; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so after a break id names the missing view. For example, if
    // only signin_tv is absent, having_trouble, or_tv and scan_qr_code_btn are found, the break
    // occurs with id equal to R.id.signin_tv, and welcome_tv is never looked up.
    missingId: {
      id = R.id.having_trouble;
      TextView havingTrouble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (havingTrouble == null) {
        break missingId;
      }

      id = R.id.or_tv;
      TextView orTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_btn;
      Button scanQrCodeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeBtn == null) {
        break missingId;
      }

      id = R.id.signin_tv;
      TextView signinTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signinTv == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TextView welcomeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root other than a ConstraintLayout
      // throws ClassCastException here.
      return new WelcomeScreenBinding((ConstraintLayout) rootView, havingTrouble, orTv, scanQrCodeBtn,
          signinTv, welcomeTv);
    }
    // getResourceName turns the int id into a readable name such as package:id/signin_tv for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
