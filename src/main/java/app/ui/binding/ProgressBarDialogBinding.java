/*
 * Binds the progress_bar_dialog layout, giving typed access to its progress bar and text. inflate
 * builds the layout detached, adds it to a parent only on request and calls bind. bind finds both
 * children in order and casts the root to LinearLayout. If a child is missing, it throws a
 * NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class ProgressBarDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar globalProgressBar;

  @NonNull
  public final TextView progressText;

  private ProgressBarDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar globalProgressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.globalProgressBar = globalProgressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.progress_bar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing globalGrogressBar breaks out here before progress_text is tried, so only one
    // missing id is ever reported.
    missingId: {
      id = R.id.globalGrogressBar;
      ProgressBar globalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (globalProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // This return is reached only when both lookups succeed, and the cast needs a LinearLayout
      // root.
      return new ProgressBarDialogBinding((LinearLayout) rootView, globalProgressBar, progressText);
    }
    // id holds whichever lookup failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
