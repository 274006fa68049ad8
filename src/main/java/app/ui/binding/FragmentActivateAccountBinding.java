/*
 * Wraps the fragment_activate_account layout: a ConstraintLayout root holding a button, two
 * LinearLayouts, three TextViews, a ProgressBar and a Toolbar. inflate builds the tree and
 * delegates to bind, which resolves all eight children in a fixed order and stops at the first one
 * missing, so every public field is non-null on any instance returned. Instances hold only
 * references, so their views live as long as the tree does.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActivateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activateBtn;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pbText;

  @NonNull
  public final TextView policyLink;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentActivateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activateBtn, @NonNull LinearLayout contentView,
      @NonNull LinearLayout llProgressBar, @NonNull TextView name, @NonNull TextView pbText,
      @NonNull TextView policyLink, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activateBtn = activateBtn;
    this.contentView = contentView;
    this.llProgressBar = llProgressBar;
    this.name = name;
    this.pbText = pbText;
    this.policyLink = policyLink;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params; the manual addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so breaking out leaves id naming the first view not
    // found, and later views are never searched.
    missingId: {
      id = R.id.activate_btn;
      // The generic lookup casts to the declared type, so a view with this id but another widget
      // class throws ClassCastException here.
      Button activateBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.llProgressBar;
      LinearLayout llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pbText;
      TextView pbText = ViewBindings.findChildViewById(rootView, id);
      if (pbText == null) {
        break missingId;
      }

      id = R.id.policy_link;
      TextView policyLink = ViewBindings.findChildViewById(rootView, id);
      if (policyLink == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The toolbar's id comes from a different resources class than the other seven views, so the
      // layout must use that id for it.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout.
      return new FragmentActivateAccountBinding((ConstraintLayout) rootView, activateBtn,
          contentView, llProgressBar, name, pbText, policyLink, progressBar, toolbar);
    }
    // Turns the failing int id into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
