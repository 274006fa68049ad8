/*
 * Turns the compose_add_new_recipient_item layout into a holder of four typed child views under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind, which finds each
 * child by id and builds an instance only when all four are present. bind can also be called
 * directly on a view inflated elsewhere, and each call makes a new holder over that view.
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
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeRecipientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView trailingImage;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ComposeRecipientBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactImage,
      @NonNull RelativeLayout contactLayout, @NonNull TextView contactName,
      @NonNull ImageView trailingImage) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.contactLayout = contactLayout;
    this.contactName = contactName;
    this.trailingImage = trailingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs, while
    // parent still supplies layout params. Attaching is done afterwards with addView, so a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.compose_add_new_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeRecipientBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order. For example, with contact_image present and contact_layout
    // absent, id becomes R.id.contact_layout and the last two ids are never searched.
    missingId: {
      ImageView contactImage = ViewBindings.findChildViewById(rootView, R.id.contact_image);
      if (contactImage == null) {
        id = R.id.contact_image;
        break missingId;
      }

      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, R.id.contact_layout);
      if (contactLayout == null) {
        id = R.id.contact_layout;
        break missingId;
      }

      TextView contactName = ViewBindings.findChildViewById(rootView, R.id.contact_name);
      if (contactName == null) {
        id = R.id.contact_name;
        break missingId;
      }

      ImageView trailingImage = ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (trailingImage == null) {
        id = R.id.imageView3;
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ComposeRecipientBinding((LinearLayout) rootView, contactImage, contactLayout,
          contactName, trailingImage);
    }
    // getResourceName gives the package:type/entry form, so the message ends in ":id/" followed by
    // the missing entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
