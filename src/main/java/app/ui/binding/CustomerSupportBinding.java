package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Typed references for setting_customer_support. clRoot and the root are the same view.
 */
public final class CustomerSupportBinding implements c_2 {
  @m0_2
  private final ConstraintLayout rootView;

  @m0_2
  public final ConstraintLayout clRoot;

  @m0_2
  public final RecyclerView phoneRecyclerView;

  private CustomerSupportBinding(@m0_2 ConstraintLayout rootView,
      @m0_2 ConstraintLayout clRoot, @m0_2 RecyclerView phoneRecyclerView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.phoneRecyclerView = phoneRecyclerView;
  }

  @Override
  @m0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static CustomerSupportBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static CustomerSupportBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static CustomerSupportBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so it cannot trigger the missing-view path. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.phoneRecyclerView;
      RecyclerView phoneRecyclerView = (RecyclerView) d_2.a(rootView, id);
      if (phoneRecyclerView == null) {
        break missingId;
      }

      return new CustomerSupportBinding((ConstraintLayout) rootView, clRoot, phoneRecyclerView);
    }
    // Only phoneRecyclerView can be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
