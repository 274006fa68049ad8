/*
 * Binds the sticky_row_details layout: a LinearLayout root with a required inner LinearLayout and
 * a required TextView. inflate builds the tree and delegates to bind. bind finds both children in
 * order and throws on the first one absent, so the public fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StickyRowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout contactsCountLayout;

  @NonNull
  public final TextView stickyRowIndex;

  private StickyRowDetailsBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contactsCountLayout, @NonNull TextView stickyRowIndex) {
    this.root = root;
    this.contactsCountLayout = contactsCountLayout;
    this.stickyRowIndex = stickyRowIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StickyRowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyRowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point. The optional addView below attaches
    // the root, and it throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sticky_row_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyRowDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each lookup records its id first. If contacts_count_layout is missing, sticky_row_index is
    // never checked and the error names contacts_count_layout.
    missingId: {
      id = R.id.contacts_count_layout;
      LinearLayout contactsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsCountLayout == null) {
        break missingId;
      }

      id = R.id.sticky_row_index;
      TextView stickyRowIndex = ViewBindings.findChildViewById(rootView, id);
      if (stickyRowIndex == null) {
        break missingId;
      }

      // Both children were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new StickyRowDetailsBinding((LinearLayout) rootView, contactsCountLayout,
          stickyRowIndex);
    }
    // Reached only after a break. The exception message gives the resource name of the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
