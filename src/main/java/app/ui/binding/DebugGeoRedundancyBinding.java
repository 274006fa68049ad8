/*
 * Binds the debug_geo_redundancy layout, a GridLayout root holding two buttons and TextViews
 * grouped into lhs and rhs sets for Adk, Auth, Sip and Stun. inflate builds the tree unattached,
 * optionally adds it to a parent, then calls bind. bind fetches every child by id in a fixed order
 * and stops at the first one absent. Only a complete set reaches the private constructor, so each
 * public field is non-null for the binding's lifetime. Several fields are named differently from
 * their ids, so callers must use the field names declared here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class DebugGeoRedundancyBinding implements ViewBinding {
  /**
   * The GridLayout root is private and reached only through getRoot.
   */
  @NonNull
  private final GridLayout rootView;

  /**
   * btnFailover and btnPrefered are the only Button fields; every other child field is a TextView.
   */
  @NonNull
  public final Button btnFailover;

  @NonNull
  public final Button btnPrefered;

  /**
   * connectivityStatus is found under the id tvConnectivityStatus.
   */
  @NonNull
  public final TextView connectivityStatus;

  /**
   * currentLabel is looked up as tvCurrent and currentValue as tvCurrentValue.
   */
  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final TextView currentValue;

  /**
   * Each lhs label field is paired with a Value field, one pair each for Adk, Auth, Sip and Stun;
   * the rhs fields repeat the same four pairs.
   */
  @NonNull
  public final TextView lhsAdk;

  @NonNull
  public final TextView lhsAdkValue;

  @NonNull
  public final TextView lhsAuth;

  @NonNull
  public final TextView lhsAuthValue;

  @NonNull
  public final TextView lhsSip;

  @NonNull
  public final TextView lhsSipValue;

  @NonNull
  public final TextView lhsStun;

  @NonNull
  public final TextView lhsStunValue;

  /**
   * lhsTitle comes from the id tvLHStitle, whose capitalisation differs from the lhs item ids such
   * as tvLhsAdk.
   */
  @NonNull
  public final TextView lhsTitle;

  /**
   * preferredValue maps to tvPreferredValue and has no label field paired with it here.
   */
  @NonNull
  public final TextView preferredValue;

  @NonNull
  public final TextView rhsAdk;

  @NonNull
  public final TextView rhsAdkValue;

  @NonNull
  public final TextView rhsAuth;

  @NonNull
  public final TextView rhsAuthValue;

  @NonNull
  public final TextView rhsSip;

  @NonNull
  public final TextView rhsSipValue;

  @NonNull
  public final TextView rhsStun;

  @NonNull
  public final TextView rhsStunValue;

  /**
   * rhsTitle comes from tvRHStitle, mirroring lhsTitle.
   */
  @NonNull
  public final TextView rhsTitle;

  /**
   * sipStatus maps to tvSipStatus.
   */
  @NonNull
  public final TextView sipStatus;

  /**
   * textView6 and tvTitle keep their id names unchanged as field names.
   */
  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root plus all 27 child views in field order, which differs from the order bind looks
   * them up. Arguments are matched by position, and most share the TextView type, so swapping two
   * would still compile and bind the wrong views.
   */
  private DebugGeoRedundancyBinding(@NonNull GridLayout rootView, @NonNull Button btnFailover,
      @NonNull Button btnPrefered, @NonNull TextView connectivityStatus,
      @NonNull TextView currentLabel, @NonNull TextView currentValue, @NonNull TextView lhsAdk,
      @NonNull TextView lhsAdkValue, @NonNull TextView lhsAuth, @NonNull TextView lhsAuthValue,
      @NonNull TextView lhsSip, @NonNull TextView lhsSipValue, @NonNull TextView lhsStun,
      @NonNull TextView lhsStunValue, @NonNull TextView lhsTitle, @NonNull TextView preferredValue,
      @NonNull TextView rhsAdk, @NonNull TextView rhsAdkValue, @NonNull TextView rhsAuth,
      @NonNull TextView rhsAuthValue, @NonNull TextView rhsSip, @NonNull TextView rhsSipValue,
      @NonNull TextView rhsStun, @NonNull TextView rhsStunValue, @NonNull TextView rhsTitle,
      @NonNull TextView sipStatus, @NonNull TextView textView6, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFailover = btnFailover;
    this.btnPrefered = btnPrefered;
    this.connectivityStatus = connectivityStatus;
    this.currentLabel = currentLabel;
    this.currentValue = currentValue;
    this.lhsAdk = lhsAdk;
    this.lhsAdkValue = lhsAdkValue;
    this.lhsAuth = lhsAuth;
    this.lhsAuthValue = lhsAuthValue;
    this.lhsSip = lhsSip;
    this.lhsSipValue = lhsSipValue;
    this.lhsStun = lhsStun;
    this.lhsStunValue = lhsStunValue;
    this.lhsTitle = lhsTitle;
    this.preferredValue = preferredValue;
    this.rhsAdk = rhsAdk;
    this.rhsAdkValue = rhsAdkValue;
    this.rhsAuth = rhsAuth;
    this.rhsAuthValue = rhsAuthValue;
    this.rhsSip = rhsSip;
    this.rhsSipValue = rhsSipValue;
    this.rhsStun = rhsStun;
    this.rhsStunValue = rhsStunValue;
    this.rhsTitle = rhsTitle;
    this.sipStatus = sipStatus;
    this.textView6 = textView6;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeoRedundancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeoRedundancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; attaching
    // happens below only on request, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.debug_geo_redundancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeoRedundancyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in the order the ids appear below, not in field order, so with several views
      // missing the error names the first one reached; for example, with btnPrefered and tvTitle
      // both absent the message ends with id/btnPrefered.
      id = R.id.btnFailover;
      Button btnFailover = ViewBindings.findChildViewById(rootView, id);
      if (btnFailover == null) {
        break missingId;
      }

      id = R.id.btnPrefered;
      Button btnPrefered = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefered == null) {
        break missingId;
      }

      // textView6 is fetched third here even though it is the second-to-last constructor argument.
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvConnectivityStatus;
      TextView connectivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectivityStatus == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView currentLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentValue;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      // The lhs title is checked before the lhs item labels, and tvRHStitle likewise precedes the
      // rhs items further down.
      id = R.id.tvLHStitle;
      TextView lhsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lhsTitle == null) {
        break missingId;
      }

      id = R.id.tvLhsAdk;
      TextView lhsAdk = ViewBindings.findChildViewById(rootView, id);
      if (lhsAdk == null) {
        break missingId;
      }

      id = R.id.tvLhsAdkValue;
      TextView lhsAdkValue = ViewBindings.findChildViewById(rootView, id);
      if (lhsAdkValue == null) {
        break missingId;
      }

      id = R.id.tvLhsAuth;
      TextView lhsAuth = ViewBindings.findChildViewById(rootView, id);
      if (lhsAuth == null) {
        break missingId;
      }

      id = R.id.tvLhsAuthValue;
      TextView lhsAuthValue = ViewBindings.findChildViewById(rootView, id);
      if (lhsAuthValue == null) {
        break missingId;
      }

      id = R.id.tvLhsSip;
      TextView lhsSip = ViewBindings.findChildViewById(rootView, id);
      if (lhsSip == null) {
        break missingId;
      }

      id = R.id.tvLhsSipValue;
      TextView lhsSipValue = ViewBindings.findChildViewById(rootView, id);
      if (lhsSipValue == null) {
        break missingId;
      }

      id = R.id.tvLhsStun;
      TextView lhsStun = ViewBindings.findChildViewById(rootView, id);
      if (lhsStun == null) {
        break missingId;
      }

      id = R.id.tvLhsStunValue;
      TextView lhsStunValue = ViewBindings.findChildViewById(rootView, id);
      if (lhsStunValue == null) {
        break missingId;
      }

      id = R.id.tvPreferredValue;
      TextView preferredValue = ViewBindings.findChildViewById(rootView, id);
      if (preferredValue == null) {
        break missingId;
      }

      id = R.id.tvRHStitle;
      TextView rhsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rhsTitle == null) {
        break missingId;
      }

      id = R.id.tvRhsAdk;
      TextView rhsAdk = ViewBindings.findChildViewById(rootView, id);
      if (rhsAdk == null) {
        break missingId;
      }

      id = R.id.tvRhsAdkValue;
      TextView rhsAdkValue = ViewBindings.findChildViewById(rootView, id);
      if (rhsAdkValue == null) {
        break missingId;
      }

      id = R.id.tvRhsAuth;
      TextView rhsAuth = ViewBindings.findChildViewById(rootView, id);
      if (rhsAuth == null) {
        break missingId;
      }

      id = R.id.tvRhsAuthValue;
      TextView rhsAuthValue = ViewBindings.findChildViewById(rootView, id);
      if (rhsAuthValue == null) {
        break missingId;
      }

      id = R.id.tvRhsSip;
      TextView rhsSip = ViewBindings.findChildViewById(rootView, id);
      if (rhsSip == null) {
        break missingId;
      }

      id = R.id.tvRhsSipValue;
      TextView rhsSipValue = ViewBindings.findChildViewById(rootView, id);
      if (rhsSipValue == null) {
        break missingId;
      }

      id = R.id.tvRhsStun;
      TextView rhsStun = ViewBindings.findChildViewById(rootView, id);
      if (rhsStun == null) {
        break missingId;
      }

      id = R.id.tvRhsStunValue;
      TextView rhsStunValue = ViewBindings.findChildViewById(rootView, id);
      if (rhsStunValue == null) {
        break missingId;
      }

      id = R.id.tvSipStatus;
      TextView sipStatus = ViewBindings.findChildViewById(rootView, id);
      if (sipStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all 27 lookups succeeded; the cast then requires the root to be a
      // GridLayout and throws ClassCastException otherwise.
      return new DebugGeoRedundancyBinding((GridLayout) rootView, btnFailover, btnPrefered,
          connectivityStatus, currentLabel, currentValue, lhsAdk, lhsAdkValue, lhsAuth,
          lhsAuthValue, lhsSip, lhsSipValue, lhsStun, lhsStunValue, lhsTitle, preferredValue,
          rhsAdk, rhsAdkValue, rhsAuth, rhsAuthValue, rhsSip, rhsSipValue, rhsStun, rhsStunValue,
          rhsTitle, sipStatus, textView6, tvTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
