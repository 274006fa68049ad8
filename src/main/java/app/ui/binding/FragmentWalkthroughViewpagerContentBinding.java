/*
 * Wraps the fragment_walkthrough_viewpager_content layout: a LinearLayout root with a navigation
 * button, an icon, five swipe indicator views and two TextViews. inflate builds the tree and
 * delegates to bind, which resolves the nine children in declaration order and throws at the first
 * one missing, so all public fields are non-null on any instance returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWalkthroughViewpagerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNavigation;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The five indicators are typed as plain View, so only their ids matter; any widget class
   * satisfies the lookup.
   */
  @NonNull
  public final View swipeIndicator0;

  @NonNull
  public final View swipeIndicator1;

  @NonNull
  public final View swipeIndicator2;

  @NonNull
  public final View swipeIndicator3;

  @NonNull
  public final View swipeIndicator4;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentWalkthroughViewpagerContentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNavigation, @NonNull ImageView ivIcon, @NonNull View swipeIndicator0,
      @NonNull View swipeIndicator1, @NonNull View swipeIndicator2, @NonNull View swipeIndicator3,
      @NonNull View swipeIndicator4, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.ivIcon = ivIcon;
    this.swipeIndicator0 = swipeIndicator0;
    this.swipeIndicator1 = swipeIndicator1;
    this.swipeIndicator2 = swipeIndicator2;
    this.swipeIndicator3 = swipeIndicator3;
    this.swipeIndicator4 = swipeIndicator4;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughViewpagerContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughViewpagerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; attaching is done by addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_walkthrough_viewpager_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughViewpagerContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing view; e.g. if
    // swipeIndicator3 is absent, the message names it and tvDescription and tvTitle are never
    // searched.
    missingId: {
      id = R.id.btnNavigation;
      // The generic lookup casts to Button, so a view with this id but another class throws
      // ClassCastException rather than returning null.
      Button btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Indicators are looked up from 0 to 4, so a missing one is reported before any later
      // indicator is checked.
      id = R.id.swipeIndicator0;
      View swipeIndicator0 = ViewBindings.findChildViewById(rootView, id);
      if (swipeIndicator0 == null) {
        break missingId;
      }

      id = R.id.swipeIndicator1;
      View swipeIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (swipeIndicator1 == null) {
        break missingId;
      }

      id = R.id.swipeIndicator2;
      View swipeIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (swipeIndicator2 == null) {
        break missingId;
      }

      id = R.id.swipeIndicator3;
      View swipeIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (swipeIndicator3 == null) {
        break missingId;
      }

      id = R.id.swipeIndicator4;
      View swipeIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (swipeIndicator4 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root class throws ClassCastException.
      return new FragmentWalkthroughViewpagerContentBinding((LinearLayout) rootView, btnNavigation,
          ivIcon, swipeIndicator0, swipeIndicator1, swipeIndicator2, swipeIndicator3, swipeIndicator4,
          tvDescription, tvTitle);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
