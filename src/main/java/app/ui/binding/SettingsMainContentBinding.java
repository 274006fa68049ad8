/*
 * Binds the settings_main_content_layout layout, rooted at a LinearLayout, to six final view
 * fields: three inner LinearLayouts, a text view, a RecyclerView and the root again as
 * contentRoot. inflate builds the tree and passes the root to bind. bind resolves five ids in a
 * fixed order and throws, naming the id, at the first one absent. The binding only stores
 * references; it sets no adapter or content on the RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewNumberLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView general;

  @NonNull
  public final LinearLayout identityLayout;

  @NonNull
  public final RecyclerView identityListRecyclerView;

  private SettingsMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewNumberLayout, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout controlLayout, @NonNull TextView general,
      @NonNull LinearLayout identityLayout, @NonNull RecyclerView identityListRecyclerView) {
    this.rootView = rootView;
    this.addNewNumberLayout = addNewNumberLayout;
    this.contentRoot = contentRoot;
    this.controlLayout = controlLayout;
    this.general = general;
    this.identityLayout = identityLayout;
    this.identityListRecyclerView = identityListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root. parent, if given, only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.settings_main_content_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMainContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_new_number_layout;
      LinearLayout addNewNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewNumberLayout == null) {
        break missingId;
      }

      // The root is cast after the first lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException only if add_new_number_layout was found.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      // The id genral is used exactly as named. A different spelling in the layout would end in
      // the missing-view exception.
      id = R.id.genral;
      TextView general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.identity_layout;
      LinearLayout identityLayout = ViewBindings.findChildViewById(rootView, id);
      if (identityLayout == null) {
        break missingId;
      }

      id = R.id.identity_list_recyclerView;
      RecyclerView identityListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (identityListRecyclerView == null) {
        break missingId;
      }

      return new SettingsMainContentBinding((LinearLayout) rootView, addNewNumberLayout,
          contentRoot, controlLayout, general, identityLayout, identityListRecyclerView);
    }
    // For example, if identity_list_recyclerView is absent, the four earlier lookups pass and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
