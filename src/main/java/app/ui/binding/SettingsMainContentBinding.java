package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for settings_main_content_layout. contentRoot and the private root are the same
 * LinearLayout.
 */
public final class SettingsMainContentBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final LinearLayout addNewNumberLayout;

  @m0_2
  public final LinearLayout contentRoot;

  @m0_2
  public final LinearLayout controlLayout;

  @m0_2
  public final TextView general;

  @m0_2
  public final LinearLayout identityLayout;

  @m0_2
  public final RecyclerView identityListRecyclerView;

  private SettingsMainContentBinding(@m0_2 LinearLayout rootView,
      @m0_2 LinearLayout addNewNumberLayout, @m0_2 LinearLayout contentRoot,
      @m0_2 LinearLayout controlLayout, @m0_2 TextView general,
      @m0_2 LinearLayout identityLayout, @m0_2 RecyclerView identityListRecyclerView) {
    this.rootView = rootView;
    this.addNewNumberLayout = addNewNumberLayout;
    this.contentRoot = contentRoot;
    this.controlLayout = controlLayout;
    this.general = general;
    this.identityLayout = identityLayout;
    this.identityListRecyclerView = identityListRecyclerView;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static SettingsMainContentBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static SettingsMainContentBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent may be null unless attachToParent is true, where
    // addView needs it.
    View root = inflater.inflate(R.layout.settings_main_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SettingsMainContentBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_new_number_layout;
      LinearLayout addNewNumberLayout = d_2.a(rootView, id);
      if (addNewNumberLayout == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a missing add_new_number_layout is reported
      // before a wrong root type. Past that point a root that is not a LinearLayout throws
      // ClassCastException before the other four views are checked.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.control_layout;
      LinearLayout controlLayout = d_2.a(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      // The layout id is genral while the field is general. Edits to the layout must keep this id.
      id = R.id.genral;
      TextView general = d_2.a(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.identity_layout;
      LinearLayout identityLayout = d_2.a(rootView, id);
      if (identityLayout == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here. This class sets no adapter or layout manager on
      // it.
      id = R.id.identity_list_recyclerView;
      RecyclerView identityListRecyclerView = d_2.a(rootView, id);
      if (identityListRecyclerView == null) {
        break missingId;
      }

      return new SettingsMainContentBinding((LinearLayout) rootView, addNewNumberLayout,
          contentRoot, controlLayout, general, identityLayout, identityListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
