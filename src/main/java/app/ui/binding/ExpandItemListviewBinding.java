/*
 * Binds the expandable list item layout, exposing the root and four named containers, one of them
 * the custom ExpandableLayout. The inflate methods create the tree and delegate to bind. bind
 * resolves the four children in order and either builds the holder or throws with the first
 * missing ID. Nothing is cached between calls, so each call to bind searches again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

public final class ExpandItemListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom layout class; the generic lookup returns whatever view carries the ID, so
   * a view of another class in the layout fails at the assignment with ClassCastException rather
   * than with the missing-view message.
   */
  @NonNull
  public final ExpandableLayout expandableLayoutParent;

  @NonNull
  public final LinearLayout identityExpand;

  @NonNull
  public final LinearLayout identityExpandContent;

  @NonNull
  public final LinearLayout identityLayout;

  private ExpandItemListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLayout expandableLayoutParent, @NonNull LinearLayout identityExpand,
      @NonNull LinearLayout identityExpandContent, @NonNull LinearLayout identityLayout) {
    this.rootView = rootView;
    this.expandableLayoutParent = expandableLayoutParent;
    this.identityExpand = identityExpand;
    this.identityExpandContent = identityExpandContent;
    this.identityLayout = identityLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandItemListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandItemListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expand_item_listview, parent, false);
    if (attachToParent) {
      // The view is added only after inflation has finished, so bind below sees the same subtree
      // whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandItemListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandablelayout_parent;
      ExpandableLayout expandableLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayoutParent == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported: if both identityExpand and
      // identityLayout are absent, the error names identityExpand.
      id = R.id.identityExpand;
      LinearLayout identityExpand = ViewBindings.findChildViewById(rootView, id);
      if (identityExpand == null) {
        break missingId;
      }

      id = R.id.identityExpandContent;
      LinearLayout identityExpandContent = ViewBindings.findChildViewById(rootView, id);
      if (identityExpandContent == null) {
        break missingId;
      }

      id = R.id.identityLayout;
      LinearLayout identityLayout = ViewBindings.findChildViewById(rootView, id);
      if (identityLayout == null) {
        break missingId;
      }

      // The nested containers may sit at any depth, because the lookup searches the whole subtree
      // under each child of the root.
      return new ExpandItemListviewBinding((LinearLayout) rootView, expandableLayoutParent,
          identityExpand, identityExpandContent, identityLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
