/*
 * Gives typed access to an overlay layout whose RelativeLayout root holds an icon, a
 * RelativeLayout and two LinearLayouts. bind finds the four children in order and stops at the
 * first missing one. The root itself is stored twice, once as the private root and once as the
 * public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MinimizeOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout maxView;

  @NonNull
  public final LinearLayout minimize;

  @NonNull
  public final LinearLayout openDialpad;

  /**
   * The same object as the root, set from rootView in bind rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Parameters of one type sit next to each other, so their order must match the call in bind to
   * keep each field on its own view.
   */
  private MinimizeOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull RelativeLayout maxView, @NonNull LinearLayout minimize,
      @NonNull LinearLayout openDialpad, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.maxView = maxView;
    this.minimize = minimize;
    this.openDialpad = openDialpad;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimizeOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinimizeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params here; attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.minimize_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinimizeOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break leaves id at the lookup that failed; with no opendialpad view, icon_image, maxView
    // and minimize are found and the message names opendialpad.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.maxView;
      RelativeLayout maxView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (maxView == null) {
        break missingId;
      }

      id = R.id.minimize;
      LinearLayout minimize = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (minimize == null) {
        break missingId;
      }

      id = R.id.opendialpad;
      LinearLayout openDialpad = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openDialpad == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root; a root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      RelativeLayout container = (RelativeLayout) rootView;

      return new MinimizeOverlayBinding((RelativeLayout) rootView, iconImage, maxView, minimize,
          openDialpad, container);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
