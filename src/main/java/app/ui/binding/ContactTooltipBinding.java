/*
 * Binds the fragment_unselected_contacts layout: a LinearLayout root holding a tooltip container,
 * an arrow image, an image and a text view, all required. inflate creates the tree and hands it to
 * bind. bind checks each child in turn and builds the binding only when all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout contactTooltipLayout;

  @NonNull
  public final ImageView noContactArrow;

  @NonNull
  public final ImageView noContactImage;

  @NonNull
  public final TextView noContactText;

  private ContactTooltipBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contactTooltipLayout, @NonNull ImageView noContactArrow,
      @NonNull ImageView noContactImage, @NonNull TextView noContactText) {
    this.root = root;
    this.contactTooltipLayout = contactTooltipLayout;
    this.noContactArrow = noContactArrow;
    this.noContactImage = noContactImage;
    this.noContactText = noContactText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params during inflation. Attaching is done
    // explicitly below, and it throws NullPointerException if the flag is true but the parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_unselected_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTooltipBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // A missing child breaks out of this block with id set to that child's id. The code after the
    // block then reports it by resource name.
    missingId: {
      // The container is looked up under the root like the other children. It is therefore a
      // separate LinearLayout, not the root itself.
      id = R.id.contact_tooltip_layout;
      LinearLayout contactTooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactTooltipLayout == null) {
        break missingId;
      }

      id = R.id.no_contact_arrow;
      ImageView noContactArrow = ViewBindings.findChildViewById(rootView, id);
      if (noContactArrow == null) {
        break missingId;
      }

      id = R.id.no_contact_image;
      ImageView noContactImage = ViewBindings.findChildViewById(rootView, id);
      if (noContactImage == null) {
        break missingId;
      }

      id = R.id.no_contact_text;
      TextView noContactText = ViewBindings.findChildViewById(rootView, id);
      if (noContactText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new ContactTooltipBinding((LinearLayout) rootView, contactTooltipLayout,
          noContactArrow, noContactImage, noContactText);
    }
    // Only reached by a break. The message names the first child that was missing, because lookups
    // stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
