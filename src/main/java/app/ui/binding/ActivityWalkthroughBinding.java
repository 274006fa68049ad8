/*
 * Wraps the walkthrough layout, whose root is also its only bound view, so rootView and
 * walkthroughLayout hold the same FrameLayout. Both inflate overloads pass the new root to bind,
 * and callers that already have a root can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydera.moviusgood.R;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout walkthroughLayout;

  private ActivityWalkthroughBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout walkthroughLayout) {
    this.rootView = rootView;
    this.walkthroughLayout = walkthroughLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. Attaching happens below only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout walkthroughLayout = (FrameLayout) rootView;

    return new ActivityWalkthroughBinding((FrameLayout) rootView, walkthroughLayout);
  }
}
