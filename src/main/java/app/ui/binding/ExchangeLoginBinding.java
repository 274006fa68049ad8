/*
 * Binds a screen rooted in a RelativeLayout that holds a Button and an included sub-layout. bind
 * finds the button, then finds the include's root view and hands it to
 * MasterAppbarLayoutBinding.bind. The returned holder therefore nests a second binding instead of
 * a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ExchangeLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addDeleteButton;

  /**
   * Nested binding for the included layout; the layout's own child views are reached through this
   * object's fields.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  private ExchangeLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button addDeleteButton,
      @NonNull MasterAppbarLayoutBinding master) {
    this.rootView = rootView;
    this.addDeleteButton = addDeleteButton;
    this.master = master;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exchange_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.add_delete_button;
      Button addDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeleteButton == null) {
        break missingId;
      }

      id = R.id.master;
      // Kept as a plain View because only its presence is checked here; resolving its children is
      // left to MasterAppbarLayoutBinding.bind on the next line.
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // Built only after the nested bind returns, so if that call throws, the exception propagates
      // before this object exists.
      return new ExchangeLoginBinding((RelativeLayout) rootView, addDeleteButton, binding_master);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
