/*
 * Inflates or binds fragment_simnot_detected and hands back a binding holding its root
 * RelativeLayout. The two inflate overloads create the tree and pass its root to bind. bind
 * resolves email first and mobile second, and throws with the resource name of whichever is absent
 * first. The fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the two NorrizoGenricEditText views of fragment_simnot_detected. It is built
 * only when both are present.
 */
public final class SimNotDetectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final NorrizoGenricEditText email;

  @NonNull
  public final NorrizoGenricEditText mobile;

  private SimNotDetectedBinding(@NonNull RelativeLayout root, @NonNull NorrizoGenricEditText email,
      @NonNull NorrizoGenricEditText mobile) {
    this.root = root;
    this.email = email;
    this.mobile = mobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimNotDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimNotDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, which is the
    // view bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_simnot_detected, parent, false);
    // Attaching manually still places the view in parent while keeping root pointing at the
    // inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimNotDetectedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Order matters for the report: if both views are absent, only email is named because its
    // lookup runs first.
    missingId: {
      id = R.id.email;
      NorrizoGenricEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.mobile;
      NorrizoGenricEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and is only reached once both email and mobile
      // were found.
      return new SimNotDetectedBinding((RelativeLayout) rootView, email, mobile);
    }
    // getResourceName converts the failed id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
