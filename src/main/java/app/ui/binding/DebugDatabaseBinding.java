/*
 * Wraps the fragment_debug_database layout in a holder with a ListView and a TextView under a
 * LinearLayout root. inflate creates the tree and passes its root to bind, which finds the list
 * first and then the text view, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugDatabaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dbList;

  /**
   * Found through R.id.textView9. The field name and the id differ, so the id is what ties this
   * field to the layout.
   */
  @NonNull
  public final TextView summary;

  private DebugDatabaseBinding(@NonNull LinearLayout rootView, @NonNull ListView dbList,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.dbList = dbList;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root. A true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_debug_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDatabaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If db_list is missing, the text view is never searched, so the message names db_list even
    // when both views are absent.
    missingId: {
      ListView dbList = ViewBindings.findChildViewById(rootView, R.id.db_list);
      if (dbList == null) {
        id = R.id.db_list;
        break missingId;
      }

      TextView summary = ViewBindings.findChildViewById(rootView, R.id.textView9);
      if (summary == null) {
        id = R.id.textView9;
        break missingId;
      }

      return new DebugDatabaseBinding((LinearLayout) rootView, dbList, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
