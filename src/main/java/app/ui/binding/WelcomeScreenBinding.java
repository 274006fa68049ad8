package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Typed references to the required views of fragment_welcome_screen, created only through bind.
 */
public final class WelcomeScreenBinding implements c_2 {
  @m0_2
  private final ConstraintLayout rootView;

  @m0_2
  public final TextView havingTrouble;

  @m0_2
  public final TextView orTv;

  @m0_2
  public final Button scanQrCodeBtn;

  @m0_2
  public final TextView signinTv;

  @m0_2
  public final TextView welcomeTv;

  private WelcomeScreenBinding(@m0_2 ConstraintLayout rootView,
      @m0_2 TextView havingTrouble, @m0_2 TextView orTv, @m0_2 Button scanQrCodeBtn,
      @m0_2 TextView signinTv, @m0_2 TextView welcomeTv) {
    this.rootView = rootView;
    this.havingTrouble = havingTrouble;
    this.orTv = orTv;
    this.scanQrCodeBtn = scanQrCodeBtn;
    this.signinTv = signinTv;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @m0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static WelcomeScreenBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached so the returned view is the layout root, not parent. parent must be non-null
   * when attachToParent is true.
   */
  @m0_2
  public static WelcomeScreenBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in field order. The first null lookup breaks out and throws NullPointerException
   * naming it, so a layout missing several views reports only the first.
   */
  @m0_2
  public static WelcomeScreenBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.having_trouble;
      TextView havingTrouble = (TextView) d_2.a(rootView, id);
      if (havingTrouble == null) {
        break missingId;
      }

      id = R.id.or_tv;
      TextView orTv = (TextView) d_2.a(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_btn;
      Button scanQrCodeBtn = (Button) d_2.a(rootView, id);
      if (scanQrCodeBtn == null) {
        break missingId;
      }

      id = R.id.signin_tv;
      TextView signinTv = (TextView) d_2.a(rootView, id);
      if (signinTv == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TextView welcomeTv = (TextView) d_2.a(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WelcomeScreenBinding((ConstraintLayout) rootView, havingTrouble, orTv, scanQrCodeBtn,
          signinTv, welcomeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
