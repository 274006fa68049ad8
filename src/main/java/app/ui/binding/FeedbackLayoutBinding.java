/*
 * Inflates a layout rooted in a RelativeLayout and binds eleven required children: an
 * AppBarLayout, two Toolbars, a ScrollView, a RatingBar, a NorrizoGenricEditText, two
 * LinearLayouts, two TextViews and a Button. Both inflate overloads end in bind, which looks each
 * child up under the root in field order and passes them all to the private constructor. The first
 * absent id stops binding with a NullPointerException naming it, so a returned binding holds a
 * non-null reference in every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

/**
 * Fields are final and assigned once by the private constructor, which bind alone calls.
 */
public final class FeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btSubmitFeedback;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final NorrizoGenricEditText etComments;

  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView txRate;

  /**
   * toolbar and toolbarWhite are adjacent parameters of the same type, so swapping them in bind's
   * call would compile and point each field at the other view.
   */
  private FeedbackLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btSubmitFeedback, @NonNull LinearLayout commentsLayout,
      @NonNull NorrizoGenricEditText etComments, @NonNull RatingBar ratingBar1,
      @NonNull LinearLayout ratingLayout, @NonNull ScrollView scrollView3, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarWhite, @NonNull TextView tvComments, @NonNull TextView txRate) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btSubmitFeedback = btSubmitFeedback;
    this.commentsLayout = commentsLayout;
    this.etComments = etComments;
    this.ratingBar1 = ratingBar1;
    this.ratingLayout = ratingLayout;
    this.scrollView3 = scrollView3;
    this.toolbar = toolbar;
    this.toolbarWhite = toolbarWhite;
    this.tvComments = tvComments;
    this.txRate = txRate;
  }

  /**
   * Narrows the return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added by hand; parent must be non-null whenever
   * attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, but the cast happens only in the final return, so a root of
   * another type passes all eleven lookups before throwing ClassCastException.
   */
  @NonNull
  public static FeedbackLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Success returns from inside this block; a break lands after it with id set to the failed
    // lookup, so when several ids are absent only the first in this order, starting with appbar,
    // is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btSubmitFeedback;
      Button btSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.comments_layout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.etComments;
      // A view with this id must be a NorrizoGenricEditText. A view of another type fails with
      // ClassCastException here rather than reaching the missing-id path.
      NorrizoGenricEditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.ratingBar1;
      RatingBar ratingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar1 == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      // This id comes from com.solmetro.gd.resources.R, not the app's R, so the layout's toolbar must
      // use that resource id. toolbar_white below is a separate app id, and both views must be
      // present.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.txRate;
      TextView txRate = ViewBindings.findChildViewById(rootView, id);
      if (txRate == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list.
      return new FeedbackLayoutBinding((RelativeLayout) rootView, appbar, btSubmitFeedback,
          commentsLayout, etComments, ratingBar1, ratingLayout, scrollView3, toolbar, toolbarWhite,
          tvComments, txRate);
    }
    // getResourceName turns the int id into its full package:type/name form; a layout lacking
    // txRate, for instance, produces a message ending in id/txRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
