/*
 * Binds the debug list row layout, whose root LinearLayout holds a table-name TextView and an icon
 * ImageView. inflate builds the tree and hands it to bind, which fetches both children by id and
 * returns a binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class DebugListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugTableName;

  @NonNull
  public final ImageView icon;

  private DebugListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView debugTableName,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.debugTableName = debugTableName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs layout params here; the view joins it solely through the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.debug_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.debug_table_name;
      TextView debugTableName = ViewBindings.findChildViewById(rootView, id);
      if (debugTableName == null) {
        break missingId;
      }

      // Checked after debug_table_name, so when both are absent the exception names
      // debug_table_name, not icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout, matching the type
      // getRoot returns.
      return new DebugListItemBinding((LinearLayout) rootView, debugTableName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
