/*
 * Binds the set_new_password layout: two NorrizoGenricEditText fields, two CheckBoxes, and a
 * nested master view wrapped in a MasterBinding, all under a LinearLayout root. Callers obtain it
 * via inflate, or via bind for an existing tree. bind checks the children in declaration order and
 * constructs the binding only when all are present. The first missing ID is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class SetNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NorrizoGenricEditText enterPassword;

  /**
   * Wraps the master child in its own binding, so its inner views are reached through this field
   * instead of the raw view.
   */
  @NonNull
  public final MasterBinding master;

  @NonNull
  public final NorrizoGenricEditText reEnterPassword;

  @NonNull
  public final CheckBox showPasswordImg;

  @NonNull
  public final CheckBox showPasswordImgAgain;

  private SetNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull NorrizoGenricEditText enterPassword, @NonNull MasterBinding master,
      @NonNull NorrizoGenricEditText reEnterPassword, @NonNull CheckBox showPasswordImg,
      @NonNull CheckBox showPasswordImgAgain) {
    this.rootView = rootView;
    this.enterPassword = enterPassword;
    this.master = master;
    this.reEnterPassword = reEnterPassword;
    this.showPasswordImg = showPasswordImg;
    this.showPasswordImgAgain = showPasswordImgAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. addView performs the attach, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.set_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetNewPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // master sits second in the order, so if master and re_enter_password are both missing, the
    // error names master. Its MasterBinding is built before re_enter_password and the later views
    // are checked.
    missingId: {
      id = R.id.enter_password;
      NorrizoGenricEditText enterPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterPassword == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterBinding binding_master = MasterBinding.bind(master);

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

      // The constructor takes master's binding, not the raw view. The cast requires a LinearLayout
      // root.
      return new SetNewPasswordBinding((LinearLayout) rootView, enterPassword, binding_master,
          reEnterPassword, showPasswordImg, showPasswordImgAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
