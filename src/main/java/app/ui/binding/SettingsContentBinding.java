/*
 * Inflates or binds settings_content and keeps typed references to its root LinearLayout and six
 * child layouts, including a ScrollView and scroll and no-scroll content containers. inflate
 * builds the tree and hands its root to bind. bind looks the children up in a fixed order and
 * constructs the binding only when all are found; otherwise it throws, naming the first missing
 * id. The root is stored twice, as the private root returned by getRoot and as the public rootView
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout altControlLayout;

  /**
   * Holds the same object as root, not a child looked up by id, so getRoot() and rootView are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final LinearLayout noScrollContent;

  @NonNull
  public final RelativeLayout relativeControlLayout;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final ScrollView scrollView;

  private SettingsContentBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout altControlLayout, @NonNull LinearLayout rootView,
      @NonNull LinearLayout controlLayout, @NonNull LinearLayout noScrollContent,
      @NonNull RelativeLayout relativeControlLayout, @NonNull LinearLayout scrollContent,
      @NonNull ScrollView scrollView) {
    this.root = root;
    this.altControlLayout = altControlLayout;
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.noScrollContent = noScrollContent;
    this.relativeControlLayout = relativeControlLayout;
    this.scrollContent = scrollContent;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated layout's own root, which bind needs as both root and
    // rootView.
    View root = inflater.inflate(R.layout.settings_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.alt_control_layout;
      LinearLayout altControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (altControlLayout == null) {
        break missingId;
      }

      // This cast needs no null check because rootView is the method argument. It runs after only
      // alt_control_layout is found. A non-LinearLayout root with that child present therefore
      // throws ClassCastException here, before the later ids are checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.no_scroll_content;
      LinearLayout noScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (noScrollContent == null) {
        break missingId;
      }

      id = R.id.relative_control_layout;
      RelativeLayout relativeControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeControlLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // R.id.scrollView is also looked up by ExceptionBinding. The search is confined to this
      // root, so the two layouts do not clash.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView_ and the cast first argument refer to the same view, so root and the public
      // rootView field end up identical.
      return new SettingsContentBinding((LinearLayout) rootView, altControlLayout, rootView_,
          controlLayout, noScrollContent, relativeControlLayout, scrollContent, scrollView);
    }
    // id holds the value set before the failed lookup. For example, if no_scroll_content is
    // missing, its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
