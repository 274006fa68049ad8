/*
 * Binds the fragment_tab_contacts layout to typed fields: a floating import button, two
 * SwipeRefreshLayouts, progress and message views, and several containers. Inflation builds the
 * tree, bind resolves each of the ten children by id, and the private constructor stores them
 * together with the RelativeLayout root. Any missing child makes bind throw, so a returned binding
 * has all ten views set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.moviusgood.R;

/**
 * Several fields are named differently from their ids. importContactsButton comes from
 * btContactsImport, callOverLayout from callOverAndAddContactLayout, tooltipLayout from
 * layout_tooltip and noContactsSwipeLayout from nocontact_swipe_layout. importProgressBar comes
 * from pbImport, noContactsTextView from tv_no_contacts_found and progressTextView from
 * tvProgress.
 */
public final class TabContactsBinding implements ViewBinding {
  /**
   * The root type is RelativeLayout, and bind casts to it, so the layout's top element must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton importContactsButton;

  @NonNull
  public final RelativeLayout callOverLayout;

  @NonNull
  public final SwipeRefreshLayout contactsSwipeLayout;

  @NonNull
  public final LinearLayout exchangeSectionLayout;

  @NonNull
  public final LinearLayout tooltipLayout;

  /**
   * A second SwipeRefreshLayout with its own id, of the same type as contactsSwipeLayout.
   */
  @NonNull
  public final SwipeRefreshLayout noContactsSwipeLayout;

  @NonNull
  public final ProgressBar importProgressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView noContactsTextView;

  @NonNull
  public final TextView progressTextView;

  /**
   * Arguments are positional with repeated types (two SwipeRefreshLayouts, three LinearLayouts,
   * two TextViews), so a swapped pair still compiles. Keep this order in step with the call inside
   * bind.
   */
  private TabContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton importContactsButton,
      @NonNull RelativeLayout callOverLayout, @NonNull SwipeRefreshLayout contactsSwipeLayout,
      @NonNull LinearLayout exchangeSectionLayout, @NonNull LinearLayout tooltipLayout,
      @NonNull SwipeRefreshLayout noContactsSwipeLayout, @NonNull ProgressBar importProgressBar,
      @NonNull LinearLayout progressLayout, @NonNull TextView noContactsTextView,
      @NonNull TextView progressTextView) {
    this.rootView = rootView;
    this.importContactsButton = importContactsButton;
    this.callOverLayout = callOverLayout;
    this.contactsSwipeLayout = contactsSwipeLayout;
    this.exchangeSectionLayout = exchangeSectionLayout;
    this.tooltipLayout = tooltipLayout;
    this.noContactsSwipeLayout = noContactsSwipeLayout;
    this.importProgressBar = importProgressBar;
    this.progressLayout = progressLayout;
    this.noContactsTextView = noContactsTextView;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_tab_contacts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabContactsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btContactsImport;
      // The assignment casts to the declared type, so a different view class under this id throws
      // ClassCastException.
      FloatingActionButton importContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (importContactsButton == null) {
        break missingId;
      }

      id = R.id.callOverAndAddContactLayout;
      RelativeLayout callOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOverLayout == null) {
        break missingId;
      }

      id = R.id.contacts_swipe_layout;
      SwipeRefreshLayout contactsSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsSwipeLayout == null) {
        break missingId;
      }

      id = R.id.exchange_section_layout;
      LinearLayout exchangeSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangeSectionLayout == null) {
        break missingId;
      }

      id = R.id.layout_tooltip;
      LinearLayout tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }

      id = R.id.nocontact_swipe_layout;
      SwipeRefreshLayout noContactsSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContactsSwipeLayout == null) {
        break missingId;
      }

      id = R.id.pbImport;
      ProgressBar importProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (importProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_contacts_found;
      TextView noContactsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noContactsTextView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all ten lookups succeed.
      return new TabContactsBinding((RelativeLayout) rootView, importContactsButton, callOverLayout,
          contactsSwipeLayout, exchangeSectionLayout, tooltipLayout, noContactsSwipeLayout,
          importProgressBar, progressLayout, noContactsTextView, progressTextView);
    }
    // Example: with every view present except pbImport, the message names the pbImport id. A
    // missing id later in the list is not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
