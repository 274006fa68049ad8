/*
 * Inflates the activity_my_ids layout and holds typed references to its root LinearLayout and four
 * child views: an AppBarLayout, a FrameLayout and two Toolbars. Callers either use inflate, which
 * hands the new tree to bind, or call bind on a view that is already inflated. bind looks up each
 * child by id and casts it, and it calls the private constructor only after every lookup succeeds,
 * so none of the public fields can be null. A missing child stops binding with a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.moviusgood.R;

public final class ActivityMyIdsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final FrameLayout fragmentPlace;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final Toolbar toolbarWhite;

  private ActivityMyIdsBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull AppBarLayout appBar,
      @androidx.annotation.NonNull FrameLayout fragmentPlace, @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentPlace = fragmentPlace;
    this.toolbar = toolbar;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityMyIdsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityMyIdsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout parameters and
    // attaching is done separately below; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_my_ids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityMyIdsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Set to each constant just before its lookup, so after a break it holds the id of the first
    // view that was missing, checked in field order.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_place;
      FrameLayout fragmentPlace = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      // This id comes from com.solmetro.gd.resources.R, not the app's R, so the layout must use that
      // package's toolbar id. An id with the same name in this app's resources would not match
      // this constant.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException instead of the missing-id message.
      return new ActivityMyIdsBinding((LinearLayout) rootView, appBar, fragmentPlace, toolbar,
          toolbarWhite);
    }
    // getResourceName gives a package:type/entry name, so a missing fragment_place yields a
    // message ending in id/fragment_place.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
