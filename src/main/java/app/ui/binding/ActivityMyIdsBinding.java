package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.moviusgood.R;

/**
 * Binding for R.layout.activity_my_ids. toolbar and toolbarWhite are two distinct required
 * Toolbars.
 */
public final class ActivityMyIdsBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final AppBarLayout appBar;

  @c.m0_2
  public final FrameLayout fragmentPlace;

  @c.m0_2
  public final Toolbar toolbar;

  @c.m0_2
  public final Toolbar toolbarWhite;

  private ActivityMyIdsBinding(@c.m0_2 LinearLayout rootView, @c.m0_2 AppBarLayout appBar,
      @c.m0_2 FrameLayout fragmentPlace, @c.m0_2 Toolbar toolbar, @c.m0_2 Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentPlace = fragmentPlace;
    this.toolbar = toolbar;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static ActivityMyIdsBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @c.m0_2
  public static ActivityMyIdsBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_ids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c.m0_2
  public static ActivityMyIdsBinding bind(@c.m0_2 View rootView) {
    int id;
    missingId: {
      // The layout id is appbar, while the field is appBar.
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) n1.d_2.a(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_place;
      FrameLayout fragmentPlace = (FrameLayout) n1.d_2.a(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      // This id comes from com.solmetro.gd.resources.R, not the app's R, so the layout must use that
      // package's toolbar id. An id with the same name in this app's resources would not match
      // this constant.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = (Toolbar) n1.d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) n1.d_2.a(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new ActivityMyIdsBinding((LinearLayout) rootView, appBar, fragmentPlace, toolbar,
          toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
