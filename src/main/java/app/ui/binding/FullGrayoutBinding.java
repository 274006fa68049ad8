/*
 * Wraps the setting_full_grayout layout; the binding holds only its RelativeLayout root, and no
 * child views are looked up. inflate builds the tree and bind wraps it directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydera.moviusgood.R;

public final class FullGrayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FullGrayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullGrayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullGrayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_full_grayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullGrayoutBinding bind(@NonNull View rootView) {
    // The null check takes the place of the id lookups other bindings do; any non-null view
    // passes, and only the cast below can still fail, with ClassCastException if the root is not a
    // RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FullGrayoutBinding((RelativeLayout) rootView);
  }
}
