/*
 * Inflates the view_cm_control layout and binds its root LinearLayout together with an ImageView
 * and a TextView found beneath it. The root is also exposed as controlLayout. bind resolves the
 * icon first and then the text, returns an instance only when both are found, and otherwise throws
 * a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

public final class ViewCmControlBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout controlLayout;

  @androidx.annotation.NonNull
  public final ImageView cmControlIcon;

  @androidx.annotation.NonNull
  public final TextView cmControlText;

  private ViewCmControlBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout controlLayout,
      @androidx.annotation.NonNull ImageView cmControlIcon, @androidx.annotation.NonNull TextView cmControlText) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.cmControlIcon = cmControlIcon;
    this.cmControlText = cmControlText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ViewCmControlBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ViewCmControlBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cm_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ViewCmControlBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here before either id is checked.
      LinearLayout controlLayout = (LinearLayout) rootView;

      id = R.id.cm_control_icon;
      ImageView cmControlIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cmControlIcon == null) {
        break missingId;
      }

      id = R.id.cm_control_text;
      TextView cmControlText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cmControlText == null) {
        break missingId;
      }

      // controlLayout is passed for both rootView and controlLayout, so getRoot() and the
      // controlLayout field always return the same object.
      return new ViewCmControlBinding(controlLayout, controlLayout, cmControlIcon,
          cmControlText);
    }
    // Only cm_control_icon or cm_control_text can be named here, because those are the only ids
    // assigned before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
