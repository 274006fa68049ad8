/*
 * Binds a popup layout with a RelativeLayout root, three TextViews and a Button. The inflate
 * overloads hand the inflated root to bind, which finds the four ids in order and returns a
 * binding with every field set or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class WelcomePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView congratsText;

  @NonNull
  public final TextView mmlNumber;

  @NonNull
  public final TextView mmlNumberText;

  /**
   * Named okButton here but found under the id okBtn, so a missing-view error names okBtn, not
   * okButton.
   */
  @NonNull
  public final Button okButton;

  private WelcomePopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView congratsText,
      @NonNull TextView mmlNumber, @NonNull TextView mmlNumberText, @NonNull Button okButton) {
    this.rootView = rootView;
    this.congratsText = congratsText;
    this.mmlNumber = mmlNumber;
    this.mmlNumberText = mmlNumberText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply parent-based layout params.
    // Attaching is a separate step that requires parent to be non-null.
    View root = inflater.inflate(R.layout.welcome_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomePopupBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.congratsText;
      TextView congratsText = ViewBindings.findChildViewById(rootView, id);
      if (congratsText == null) {
        break missingId;
      }

      id = R.id.mmlNumber;
      TextView mmlNumber = ViewBindings.findChildViewById(rootView, id);
      if (mmlNumber == null) {
        break missingId;
      }

      id = R.id.mmlNumberText;
      TextView mmlNumberText = ViewBindings.findChildViewById(rootView, id);
      if (mmlNumberText == null) {
        break missingId;
      }

      // The last of four checks: the binding is built only if congratsText, mmlNumber,
      // mmlNumberText and this Button were all found.
      id = R.id.okBtn;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new WelcomePopupBinding((RelativeLayout) rootView, congratsText, mmlNumber,
          mmlNumberText, okButton);
    }
    // Reached only through a break, after id was set to the failed lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
