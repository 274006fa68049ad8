/*
 * Binds the views of the contact_tooltip_layout resource (one LinearLayout, two ImageViews and one
 * TextView) to typed fields under a RelativeLayout root. The inflate overloads create the tree,
 * and bind checks the four children in declaration order before calling the private constructor. A
 * missing child aborts binding with a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ContactTooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contactTooltipLayout;

  @NonNull
  public final ImageView noContactArrow;

  @NonNull
  public final ImageView noContactImage;

  @NonNull
  public final TextView noContactText;

  private ContactTooltipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contactTooltipLayout, @NonNull ImageView noContactArrow,
      @NonNull ImageView noContactImage, @NonNull TextView noContactText) {
    this.rootView = rootView;
    this.contactTooltipLayout = contactTooltipLayout;
    this.noContactArrow = noContactArrow;
    this.noContactImage = noContactImage;
    this.noContactText = noContactText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets the root take the parent's layout
    // parameters. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.contact_tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTooltipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first absent view. If contact_tooltip_layout and no_contact_arrow exist
    // but no_contact_image does not, id still holds no_contact_image and no_contact_text is never
    // searched.
    missingId: {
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

      // The root must be a RelativeLayout for this cast to succeed. The found children are stored
      // as they are, in the constructor's parameter order.
      return new ContactTooltipLayoutBinding((RelativeLayout) rootView, contactTooltipLayout,
          noContactArrow, noContactImage, noContactText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
