package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

/**
 * Binding for R.layout.recycler_item_layout with a single required TextView. The root must be a
 * LinearLayout.
 */
public final class RecyclerItemLayoutBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final TextView name;

  private RecyclerItemLayoutBinding(@c.m0_2 LinearLayout rootView, @c.m0_2 TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static RecyclerItemLayoutBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @c.m0_2
  public static RecyclerItemLayoutBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the item its layout params without adding
    // it to that parent.
    View root = inflater.inflate(R.layout.recycler_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c.m0_2
  public static RecyclerItemLayoutBinding bind(@c.m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = (TextView) n1.d_2.a(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new RecyclerItemLayoutBinding((LinearLayout) rootView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
