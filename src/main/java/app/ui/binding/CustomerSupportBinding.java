/*
 * Binds the setting_customer_support layout, whose ConstraintLayout root must contain a
 * RecyclerView with id phoneRecyclerView. inflate builds the view tree and hands it to bind, which
 * throws NullPointerException naming that id if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView phoneRecyclerView;

  private CustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RecyclerView phoneRecyclerView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.phoneRecyclerView = phoneRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_customer_support, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is exposed as clRoot, so clRoot and getRoot() return the same object; this
      // cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.phoneRecyclerView;
      RecyclerView phoneRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (phoneRecyclerView == null) {
        break missingId;
      }

      return new CustomerSupportBinding((ConstraintLayout) rootView, clRoot, phoneRecyclerView);
    }
    // Reached only through the break above, with id still holding R.id.phoneRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
