/*
 * Wraps the fragment_payment_method layout: a RelativeLayout root with two required RelativeLayout
 * children, creditcards and paypal. inflate creates the tree and passes it to bind, which looks up
 * both children in that order and throws for the first one absent, so both fields are non-null on
 * any instance returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout creditcards;

  @NonNull
  public final RelativeLayout paypal;

  private FragmentPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout creditcards, @NonNull RelativeLayout paypal) {
    this.rootView = rootView;
    this.creditcards = creditcards;
    this.paypal = paypal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only shapes the layout params; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies the view that failed,
    // e.g. paypal if creditcards was found but paypal was not.
    missingId: {
      id = R.id.creditcards;
      RelativeLayout creditcards = ViewBindings.findChildViewById(rootView, id);
      if (creditcards == null) {
        break missingId;
      }

      id = R.id.paypal;
      RelativeLayout paypal = ViewBindings.findChildViewById(rootView, id);
      if (paypal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentPaymentMethodBinding((RelativeLayout) rootView, creditcards, paypal);
    }
    // Uses the resource name of the failing id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
