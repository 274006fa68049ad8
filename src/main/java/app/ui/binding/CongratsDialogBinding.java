/*
 * Looks up the two text views of the congratulations dialog layout and keeps them as fields for
 * the caller. inflate inflates the layout and passes its root to bind. bind finds both views
 * before constructing, so an instance exists only when both are present; otherwise it throws with
 * the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class CongratsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contextText;

  @NonNull
  public final TextView continueText;

  private CongratsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView contextText,
      @NonNull TextView continueText) {
    this.rootView = rootView;
    this.contextText = contextText;
    this.continueText = continueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here. The root is added to parent below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_orbic_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongratsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The context text is checked before the continue text, so if both are missing the message
    // names text_context.
    missingId: {
      id = R.id.text_context;
      TextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      id = R.id.text_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new CongratsDialogBinding((LinearLayout) rootView, contextText, continueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
