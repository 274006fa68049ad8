/*
 * Binds the fragment_walkthrough layout, whose root is itself the ViewPager, so root and viewPager
 * hold the same object and bind performs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sydera.moviusgood.R;

public final class WalkthroughBinding implements ViewBinding {
  @NonNull
  private final ViewPager root;

  @NonNull
  public final ViewPager viewPager;

  private WalkthroughBinding(@NonNull ViewPager root, @NonNull ViewPager viewPager) {
    this.root = root;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return root;
  }

  @NonNull
  public static WalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is the addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkthroughBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. With no child ids to look up, null input is the one
    // failure reported by message. A root that is not a ViewPager throws ClassCastException on the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WalkthroughBinding((ViewPager) rootView, (ViewPager) rootView);
  }
}
