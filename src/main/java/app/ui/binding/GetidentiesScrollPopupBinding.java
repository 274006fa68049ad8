/*
 * Binds the getidenties_scroll_popup layout to a ListView and a TextView under a LinearLayout
 * root. bind resolves both by id in that order and throws for the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class GetidentiesScrollPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id mylistview, so the field name does not follow the id.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textViewW;

  private GetidentiesScrollPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull TextView textViewW) {
    this.rootView = rootView;
    this.listView = listView;
    this.textViewW = textViewW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetidentiesScrollPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetidentiesScrollPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.getidenties_scroll_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetidentiesScrollPopupBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.mylistview;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.textViewW;
      TextView textViewW = ViewBindings.findChildViewById(rootView, id);
      if (textViewW == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new GetidentiesScrollPopupBinding((LinearLayout) rootView, listView, textViewW);
    }
    // For example, when textViewW is absent, the message ends in "id/textViewW".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
