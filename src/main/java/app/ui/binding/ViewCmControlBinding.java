package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

/**
 * rootView and controlLayout hold the same object, because the layout root serves as the control
 * layout.
 */
public final class ViewCmControlBinding implements n1.c_2 {
  @c.m0_2
  private final LinearLayout rootView;

  @c.m0_2
  public final LinearLayout controlLayout;

  @c.m0_2
  public final ImageView cmControlIcon;

  @c.m0_2
  public final TextView cmControlText;

  private ViewCmControlBinding(@c.m0_2 LinearLayout rootView, @c.m0_2 LinearLayout controlLayout,
      @c.m0_2 ImageView cmControlIcon, @c.m0_2 TextView cmControlText) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.cmControlIcon = cmControlIcon;
    this.cmControlText = cmControlText;
  }

  @Override
  @c.m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @c.m0_2
  public static ViewCmControlBinding inflate(@c.m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @c.m0_2
  public static ViewCmControlBinding inflate(@c.m0_2 LayoutInflater inflater,
      @c.o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cm_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c.m0_2
  public static ViewCmControlBinding bind(@c.m0_2 View rootView) {
    int id;
    missingId: {
      // Taken before any lookup and without an id, so the root needs no id. A root that is not a
      // LinearLayout throws ClassCastException before the child checks run.
      LinearLayout controlLayout = (LinearLayout) rootView;

      id = R.id.cm_control_icon;
      ImageView cmControlIcon = (ImageView) n1.d_2.a(rootView, id);
      if (cmControlIcon == null) {
        break missingId;
      }

      id = R.id.cm_control_text;
      TextView cmControlText = (TextView) n1.d_2.a(rootView, id);
      if (cmControlText == null) {
        break missingId;
      }

      // controlLayout fills both the rootView and the controlLayout slots.
      return new ViewCmControlBinding(controlLayout, controlLayout, cmControlIcon,
          cmControlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
