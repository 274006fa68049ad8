package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import c.m0_2;
import c.o0_2;
import com.sydera.moviusgood.R;
import n1.c_2;
import n1.d_2;

/**
 * Binding for minimize_overlay, whose root RelativeLayout is also exposed as container.
 */
public final class MinimizeOverlayBinding implements c_2 {
  @m0_2
  private final RelativeLayout rootView;

  @m0_2
  public final ImageView iconImage;

  @m0_2
  public final RelativeLayout maxView;

  @m0_2
  public final LinearLayout minimize;

  @m0_2
  public final LinearLayout openDialpad;

  @m0_2
  public final RelativeLayout container;

  private MinimizeOverlayBinding(@m0_2 RelativeLayout rootView, @m0_2 ImageView iconImage,
      @m0_2 RelativeLayout maxView, @m0_2 LinearLayout minimize,
      @m0_2 LinearLayout openDialpad, @m0_2 RelativeLayout container) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.maxView = maxView;
    this.minimize = minimize;
    this.openDialpad = openDialpad;
    this.container = container;
  }

  @Override
  @m0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static MinimizeOverlayBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView.
   */
  @m0_2
  public static MinimizeOverlayBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; it is added to parent by hand
    // only when asked.
    View root = inflater.inflate(R.layout.minimize_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static MinimizeOverlayBinding bind(@m0_2 View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) d_2.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Each lookup sets id first, and the message names the first null in this order: icon_image,
      // maxView, minimize, opendialpad.
      id = R.id.maxView;
      RelativeLayout maxView = (RelativeLayout) d_2.a(rootView, id);
      if (maxView == null) {
        break missingId;
      }

      id = R.id.minimize;
      LinearLayout minimize = (LinearLayout) d_2.a(rootView, id);
      if (minimize == null) {
        break missingId;
      }

      id = R.id.opendialpad;
      LinearLayout openDialpad = (LinearLayout) d_2.a(rootView, id);
      if (openDialpad == null) {
        break missingId;
      }

      // container is the root itself, the same object as rootView, so it needs no lookup and can
      // never be the reported missing id.
      RelativeLayout container = (RelativeLayout) rootView;

      return new MinimizeOverlayBinding((RelativeLayout) rootView, iconImage, maxView, minimize,
          openDialpad, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
