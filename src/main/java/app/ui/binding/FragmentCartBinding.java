/*
 * Binds the fragment_cart layout, a RelativeLayout with three TextViews for a plan name, its cost
 * and its validity. A holder is created either through inflate, which always ends in bind, or by
 * calling bind directly on a view tree that already exists. Either way, all three children must be
 * present or a NullPointerException is thrown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cartPlan;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView validity;

  private FragmentCartBinding(@NonNull RelativeLayout rootView, @NonNull TextView cartPlan,
      @NonNull TextView cost, @NonNull TextView validity) {
    this.rootView = rootView;
    this.cartPlan = cartPlan;
    this.cost = cost;
    this.validity = validity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach and the view is added by hand, the returned
    // binding's root is the inflated layout itself, never the parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cartplan;
      TextView cartPlan = ViewBindings.findChildViewById(rootView, id);
      if (cartPlan == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.valid;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      // This is reached only when cartplan, cost and valid were all found. The root must be a
      // RelativeLayout or the cast throws ClassCastException.
      return new FragmentCartBinding((RelativeLayout) rootView, cartPlan, cost, validity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
