/*
 * Maps the home_tab layout onto three typed fields, two TextViews and a LinearLayout, under a
 * LinearLayout root. Both inflate overloads create the tree and forward its root to bind, the only
 * path that constructs an instance. bind searches the ids in field order and throws on the first
 * one it cannot find, so a holder never contains a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabCount;

  @NonNull
  public final TextView tabLabel;

  @NonNull
  public final LinearLayout tabLabelLayout;

  /**
   * Called only from bind, after all three views have been found.
   */
  private HomeTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tabCount,
      @NonNull TextView tabLabel, @NonNull LinearLayout tabLabelLayout) {
    this.rootView = rootView;
    this.tabCount = tabCount;
    this.tabLabel = tabLabel;
    this.tabLabelLayout = tabLabelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the tab's own root, then attaches it explicitly
    // when asked. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      TextView tabCount = ViewBindings.findChildViewById(rootView, R.id.tab_count);
      if (tabCount == null) {
        id = R.id.tab_count;
        break missingId;
      }

      TextView tabLabel = ViewBindings.findChildViewById(rootView, R.id.tab_label);
      if (tabLabel == null) {
        id = R.id.tab_label;
        break missingId;
      }

      LinearLayout tabLabelLayout = ViewBindings.findChildViewById(rootView, R.id.tab_label_layout);
      if (tabLabelLayout == null) {
        id = R.id.tab_label_layout;
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, whether it was inflated here or supplied
      // by the caller.
      return new HomeTabBinding((LinearLayout) rootView, tabCount, tabLabel, tabLabelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
