/*
 * Gives typed access to the views of home_fragment_layout. Both inflate methods funnel into bind,
 * which checks each required id in order. It returns a fully populated binding or throws, naming
 * the first view it could not find. The root is a LinearLayout, which is also exposed as
 * homeContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sydera.moviusgood.R;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as homeContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout callOverLayout;

  @NonNull
  public final LinearLayout dialerLabelSwitchForsmsonly;

  @NonNull
  public final TextView dialerLabelSwitchForsmsonlyText;

  @NonNull
  public final LinearLayout dialerMech;

  @NonNull
  public final TextView dialerMechLabel;

  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout callOverLayout,
      @NonNull LinearLayout dialerLabelSwitchForsmsonly,
      @NonNull TextView dialerLabelSwitchForsmsonlyText, @NonNull LinearLayout dialerMech,
      @NonNull TextView dialerMechLabel, @NonNull LinearLayout homeContainer,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.callOverLayout = callOverLayout;
    this.dialerLabelSwitchForsmsonly = dialerLabelSwitchForsmsonly;
    this.dialerLabelSwitchForsmsonlyText = dialerLabelSwitchForsmsonlyText;
    this.dialerMech = dialerMech;
    this.dialerMechLabel = dialerMechLabel;
    this.homeContainer = homeContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the inflated root, not
    // the parent, for bind.
    View root = inflater.inflate(R.layout.home_fragment_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw after this block; app_bar is checked first, so with
    // several views absent the message names the earliest one in this sequence.
    missingId: {
      id = R.id.app_bar;
      // Null means no view under rootView carries this id; a view of a different class causes a
      // ClassCastException on assignment instead.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.callOverLayout;
      RelativeLayout callOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOverLayout == null) {
        break missingId;
      }

      id = R.id.dialer_label_switch_forsmsonly;
      LinearLayout dialerLabelSwitchForsmsonly = ViewBindings.findChildViewById(rootView, id);
      if (dialerLabelSwitchForsmsonly == null) {
        break missingId;
      }

      id = R.id.dialer_label_switch_forsmsonly_text;
      TextView dialerLabelSwitchForsmsonlyText = ViewBindings.findChildViewById(rootView, id);
      if (dialerLabelSwitchForsmsonlyText == null) {
        break missingId;
      }

      id = R.id.dialer_mech;
      LinearLayout dialerMech = ViewBindings.findChildViewById(rootView, id);
      if (dialerMech == null) {
        break missingId;
      }

      id = R.id.dialer_mech_label;
      TextView dialerMechLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialerMechLabel == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a LinearLayout fails with
      // ClassCastException.
      LinearLayout homeContainer = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HomeFragmentBinding((LinearLayout) rootView, appBar, callOverLayout,
          dialerLabelSwitchForsmsonly, dialerLabelSwitchForsmsonlyText, dialerMech, dialerMechLabel,
          homeContainer, tabLayout, viewPager);
    }
    // id is the value assigned right before the break. If only view_pager is absent, the message
    // ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
