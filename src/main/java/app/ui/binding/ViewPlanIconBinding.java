/*
 * Inflates or binds view_plan_icon and keeps typed references to its root LinearLayout and the
 * ImageView under R.id.plan_icon_image. inflate creates the tree and passes its root to bind. bind
 * requires that one child and throws, naming the id, when it is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPlanIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView planIconImage;

  private ViewPlanIconBinding(@NonNull LinearLayout root, @NonNull ImageView planIconImage) {
    this.root = root;
    this.planIconImage = planIconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPlanIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.view_plan_icon, parent, false);
    // Attaching after inflation adds the view to parent while root keeps referring to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.plan_icon_image;
      ImageView planIconImage = ViewBindings.findChildViewById(rootView, id);
      if (planIconImage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException here after the image was found.
      return new ViewPlanIconBinding((LinearLayout) rootView, planIconImage);
    }
    // Reached only when plan_icon_image is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
