/*
 * Wraps the reset_security_password_layout tree, whose root must be a RelativeLayout, in one
 * object holding references to its views. Both inflate overloads funnel into bind. bind checks
 * each id in a fixed order, builds the binding through the private constructor only when every
 * lookup succeeded, and otherwise throws with the resource name of the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

/**
 * Binds reset_security_password_layout: two NorrizoGenricEditText password fields, two CheckBox
 * views and two toolbars. All seven are required, so a layout that drops either toolbar fails to
 * bind.
 */
public final class ResetSecurityPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.appbar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NorrizoGenricEditText enterPassword;

  @NonNull
  public final NorrizoGenricEditText reEnterPassword;

  /**
   * A CheckBox, found under R.id.show_password_img; showPasswordImgAgain below is found under
   * R.id.show_password_img_again.
   */
  @NonNull
  public final CheckBox showPasswordImg;

  @NonNull
  public final CheckBox showPasswordImgAgain;

  /**
   * Its id comes from a different R class than every other field's id; see its lookup in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under R.id.toolbar_white, from the same R as the remaining ids.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  private ResetSecurityPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NorrizoGenricEditText enterPassword,
      @NonNull NorrizoGenricEditText reEnterPassword, @NonNull CheckBox showPasswordImg,
      @NonNull CheckBox showPasswordImgAgain, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.enterPassword = enterPassword;
    this.reEnterPassword = reEnterPassword;
    this.showPasswordImg = showPasswordImg;
    this.showPasswordImgAgain = showPasswordImgAgain;
    this.toolbar = toolbar;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout params from a parent are not
    // applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated RelativeLayout rather than the
    // parent. Attaching happens below, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.reset_security_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetSecurityPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // These seven lookups run in a fixed order that decides which id is reported when several
      // are missing. For example, if appbar and toolbar_white are both absent, the message names
      // appbar.
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.enter_password;
      NorrizoGenricEditText enterPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterPassword == null) {
        break missingId;
      }

      id = R.id.re_enter_password;
      NorrizoGenricEditText reEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPassword == null) {
        break missingId;
      }

      id = R.id.show_password_img;
      CheckBox showPasswordImg = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordImg == null) {
        break missingId;
      }

      id = R.id.show_password_img_again;
      CheckBox showPasswordImgAgain = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordImgAgain == null) {
        break missingId;
      }

      // This id comes from com.solmetro.gd.resources.R, not the app's own R. The toolbar in the layout
      // must therefore carry the id declared in that class, or this lookup returns null and
      // binding fails.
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

      // The cast throws ClassCastException if the root of the tree passed in is not a
      // RelativeLayout.
      return new ResetSecurityPasswordBinding((RelativeLayout) rootView, appBar, enterPassword,
          reEnterPassword, showPasswordImg, showPasswordImgAgain, toolbar, toolbarWhite);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    // The exception is unchecked, so callers of bind and inflate are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
