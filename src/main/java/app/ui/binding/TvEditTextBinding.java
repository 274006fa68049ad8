/*
 * Binds a settings row layout with a label TextView and two NorrizoGenricEditText fields. inflate
 * builds setting_tv_edittext and hands it to bind, which finds the three children and reuses the
 * root as container.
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
import com.sydera.myids.views.NorrizoGenricEditText;

public final class TvEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private rootView, exposed publicly under another name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final NorrizoGenricEditText numberEditText;

  @NonNull
  public final NorrizoGenricEditText primaryEditText;

  private TvEditTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView label, @NonNull NorrizoGenricEditText numberEditText,
      @NonNull NorrizoGenricEditText primaryEditText) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.numberEditText = numberEditText;
    this.primaryEditText = primaryEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_tv_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvEditTextBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run edittext, edittext_number, then textview, which differs from the constructor's
      // argument order; the first missing id in this sequence is the one reported.
      id = R.id.setting_item_edittext;
      NorrizoGenricEditText primaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (primaryEditText == null) {
        break missingId;
      }

      id = R.id.setting_item_edittext_number;
      NorrizoGenricEditText numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.setting_item_textview;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The container needs no lookup and cannot be missing; it is the root cast to LinearLayout,
      // so a root of another type throws ClassCastException here, after the three children were
      // found.
      LinearLayout container = (LinearLayout) rootView;

      // Arguments follow constructor order (container, label, number, primary), not lookup order,
      // so the two same-typed edit texts must not be swapped.
      return new TvEditTextBinding((LinearLayout) rootView, container, label, numberEditText,
          primaryEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
