/*
 * Wraps the recipient-item layout so callers reach its views through typed fields instead of
 * separate lookups. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each required child by id and stops at the first absent one with a NullPointerException
 * naming that id. The root LinearLayout also serves as container, so both fields point at the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;

public final class ComposeRecipientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircularImageView contactImage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView iconClose;

  private ComposeRecipientItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CircularImageView contactImage,
      @NonNull TextView contactName, @NonNull ImageView iconClose) {
    this.rootView = rootView;
    this.container = container;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.iconClose = iconClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets a non-null parent
    // supply layout params while this method controls attachment; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.compose_new_message_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeRecipientItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.contact_image;
      CircularImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      // The container is the root itself cast to LinearLayout, not a looked-up child; a root of
      // any other type fails here with ClassCastException before the remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      return new ComposeRecipientItemBinding((LinearLayout) rootView, container, contactImage,
          contactName, iconClose);
    }
    // Reached only through a break, so id holds the first missing view's id, e.g.
    // R.id.contact_name when the image was found but the name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
