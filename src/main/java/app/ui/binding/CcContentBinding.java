/*
 * Binds the setting_cc_content layout: a LinearLayout root with seventeen required descendants.
 * These are five email and five phone TextViews, their containing layouts, two background images
 * and a ScrollView. inflate builds the tree and delegates to bind. bind resolves every descendant
 * in declaration order and throws on the first one missing, so a caller never receives a binding
 * with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CcContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView callImageBackground;

  @NonNull
  public final LinearLayout callLayout;

  /**
   * The five email views are separate fields rather than an array. A layout that drops any one of
   * ccEmail1 to ccEmail5 makes bind throw.
   */
  @NonNull
  public final TextView ccEmail1;

  @NonNull
  public final TextView ccEmail2;

  @NonNull
  public final TextView ccEmail3;

  @NonNull
  public final TextView ccEmail4;

  @NonNull
  public final TextView ccEmail5;

  /**
   * Like the email fields, each of ccPhone1 to ccPhone5 must exist in the layout for binding to
   * succeed.
   */
  @NonNull
  public final TextView ccPhone1;

  @NonNull
  public final TextView ccPhone2;

  @NonNull
  public final TextView ccPhone3;

  @NonNull
  public final TextView ccPhone4;

  @NonNull
  public final TextView ccPhone5;

  @NonNull
  public final RelativeLayout customerCareCallLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ImageView mailImageBackground;

  /**
   * Bound like any other descendant. It is not the root, which stays the outer LinearLayout.
   */
  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final RelativeLayout techSupportEmailLayout;

  /**
   * The parameter order must match the argument order used in bind. With ten TextView parameters
   * in a row, swapping two of them still compiles but wires the wrong view to a field.
   */
  private CcContentBinding(@NonNull LinearLayout root, @NonNull ImageView callImageBackground,
      @NonNull LinearLayout callLayout, @NonNull TextView ccEmail1, @NonNull TextView ccEmail2,
      @NonNull TextView ccEmail3, @NonNull TextView ccEmail4, @NonNull TextView ccEmail5,
      @NonNull TextView ccPhone1, @NonNull TextView ccPhone2, @NonNull TextView ccPhone3,
      @NonNull TextView ccPhone4, @NonNull TextView ccPhone5,
      @NonNull RelativeLayout customerCareCallLayout, @NonNull LinearLayout emailLayout,
      @NonNull ImageView mailImageBackground, @NonNull ScrollView scrollView3,
      @NonNull RelativeLayout techSupportEmailLayout) {
    this.root = root;
    this.callImageBackground = callImageBackground;
    this.callLayout = callLayout;
    this.ccEmail1 = ccEmail1;
    this.ccEmail2 = ccEmail2;
    this.ccEmail3 = ccEmail3;
    this.ccEmail4 = ccEmail4;
    this.ccEmail5 = ccEmail5;
    this.ccPhone1 = ccPhone1;
    this.ccPhone2 = ccPhone2;
    this.ccPhone3 = ccPhone3;
    this.ccPhone4 = ccPhone4;
    this.ccPhone5 = ccPhone5;
    this.customerCareCallLayout = customerCareCallLayout;
    this.emailLayout = emailLayout;
    this.mailImageBackground = mailImageBackground;
    this.scrollView3 = scrollView3;
    this.techSupportEmailLayout = techSupportEmailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CcContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a supplied parent only sets layout params. The optional
    // addView below then attaches once, and it fails with NullPointerException if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.setting_cc_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcContentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id is reassigned before each lookup, so on a break it identifies the descendant that was
    // missing.
    missingId: {
      id = R.id.callImageBackground;
      ImageView callImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (callImageBackground == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      // The email and phone views are checked one by one in numeric order. If both ccEmail3 and
      // ccEmail4 are absent, only ccEmail3 is reported, because the block is left at the first
      // failure.
      id = R.id.ccEmail1;
      TextView ccEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (ccEmail1 == null) {
        break missingId;
      }

      id = R.id.ccEmail2;
      TextView ccEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (ccEmail2 == null) {
        break missingId;
      }

      id = R.id.ccEmail3;
      TextView ccEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (ccEmail3 == null) {
        break missingId;
      }

      id = R.id.ccEmail4;
      TextView ccEmail4 = ViewBindings.findChildViewById(rootView, id);
      if (ccEmail4 == null) {
        break missingId;
      }

      id = R.id.ccEmail5;
      TextView ccEmail5 = ViewBindings.findChildViewById(rootView, id);
      if (ccEmail5 == null) {
        break missingId;
      }

      id = R.id.ccPhone1;
      TextView ccPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (ccPhone1 == null) {
        break missingId;
      }

      id = R.id.ccPhone2;
      TextView ccPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (ccPhone2 == null) {
        break missingId;
      }

      id = R.id.ccPhone3;
      TextView ccPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (ccPhone3 == null) {
        break missingId;
      }

      id = R.id.ccPhone4;
      TextView ccPhone4 = ViewBindings.findChildViewById(rootView, id);
      if (ccPhone4 == null) {
        break missingId;
      }

      id = R.id.ccPhone5;
      TextView ccPhone5 = ViewBindings.findChildViewById(rootView, id);
      if (ccPhone5 == null) {
        break missingId;
      }

      id = R.id.customerCareCallLayout;
      RelativeLayout customerCareCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerCareCallLayout == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.mailImageBackground;
      ImageView mailImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (mailImageBackground == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.techSupportEmailLayout;
      RelativeLayout techSupportEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (techSupportEmailLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views. The root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new CcContentBinding((LinearLayout) rootView, callImageBackground, callLayout, ccEmail1,
          ccEmail2, ccEmail3, ccEmail4, ccEmail5, ccPhone1, ccPhone2, ccPhone3, ccPhone4, ccPhone5,
          customerCareCallLayout, emailLayout, mailImageBackground, scrollView3,
          techSupportEmailLayout);
    }
    // Converts the last id tried into its resource name so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
