/*
 * Binds the password_hint_security_layout layout to an app bar, an edit text, a TextView named
 * spinner and two toolbars, all under a RelativeLayout root. inflate builds the tree and passes it
 * to bind. bind requires all five children and throws for the first one missing, in the order
 * appbar, security_answer, spinner, toolbar, toolbar_white.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class PasswordHintSecurityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final NorrizoGenricEditText securityAnswer;

  /**
   * Typed as a TextView, so the view with id spinner in the layout must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView spinner;

  /**
   * toolbar and toolbarWhite are two separate views with different ids, and both are required.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarWhite;

  private PasswordHintSecurityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull NorrizoGenricEditText securityAnswer, @NonNull TextView spinner,
      @NonNull Toolbar toolbar, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.securityAnswer = securityAnswer;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordHintSecurityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordHintSecurityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; parent only supplies layout parameters here and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.password_hint_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordHintSecurityLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.security_answer;
      NorrizoGenricEditText securityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswer == null) {
        break missingId;
      }

      // The lookup does not check the view's class. If a view with this id has another type, this
      // assignment throws ClassCastException instead of the missing-view error.
      id = R.id.spinner;
      TextView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The toolbar id comes from com.solmetro.gd.resources.R, while toolbar_white below uses the
      // app's R. Both views must be present.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // Argument order must match the constructor. The two Toolbar parameters share a type, so
      // swapping them would still compile.
      return new PasswordHintSecurityLayoutBinding((RelativeLayout) rootView, appbar,
          securityAnswer, spinner, toolbar, toolbarWhite);
    }
    // If the toolbar lookup failed, id holds the other resource class's value, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
