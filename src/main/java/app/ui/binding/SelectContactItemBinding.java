/*
 * Holds the views of the fragment_select_contact_item layout under a LinearLayout root. inflate
 * builds the tree and forwards its root to bind, which searches eight child ids in a fixed order
 * and builds the holder only once all are found. Most field names differ from their ids (photo for
 * ivPicture, dataTag for tvDataTag, name for tvName), so use the ids in bind when matching fields
 * to the layout. Each instance keeps references into one view tree, and nothing is shared between
 * instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colonSymbol;

  /**
   * Declared as CircularImageView. bind assigns the ivPicture view to this type, so a view of a
   * different class under that id fails the assignment with ClassCastException.
   */
  @NonNull
  public final CircularImageView photo;

  @NonNull
  public final LinearLayout spacer;

  @NonNull
  public final TextView dataTag;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView type;

  /**
   * Private, so the non-null guarantee on all eight views comes from bind's checks.
   */
  private SelectContactItemBinding(@NonNull LinearLayout rootView, @NonNull TextView colonSymbol,
      @NonNull CircularImageView photo, @NonNull LinearLayout spacer, @NonNull TextView dataTag,
      @NonNull TextView name, @NonNull TextView number, @NonNull TextView tag,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.colonSymbol = colonSymbol;
    this.photo = photo;
    this.spacer = spacer;
    this.dataTag = dataTag;
    this.name = name;
    this.number = number;
    this.tag = tag;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind sees the item's root instead of the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_select_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectContactItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Order matters only for the message. With tvName and tvNumber both missing, id stops at
    // R.id.tvName because tvName is searched first.
    missingId: {
      TextView colonSymbol = ViewBindings.findChildViewById(rootView, R.id.colonSymbol);
      if (colonSymbol == null) {
        id = R.id.colonSymbol;
        break missingId;
      }

      CircularImageView photo = ViewBindings.findChildViewById(rootView, R.id.ivPicture);
      if (photo == null) {
        id = R.id.ivPicture;
        break missingId;
      }

      LinearLayout spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        id = R.id.spacer;
        break missingId;
      }

      TextView dataTag = ViewBindings.findChildViewById(rootView, R.id.tvDataTag);
      if (dataTag == null) {
        id = R.id.tvDataTag;
        break missingId;
      }

      TextView name = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (name == null) {
        id = R.id.tvName;
        break missingId;
      }

      TextView number = ViewBindings.findChildViewById(rootView, R.id.tvNumber);
      if (number == null) {
        id = R.id.tvNumber;
        break missingId;
      }

      TextView tag = ViewBindings.findChildViewById(rootView, R.id.tvTag);
      if (tag == null) {
        id = R.id.tvTag;
        break missingId;
      }

      TextView type = ViewBindings.findChildViewById(rootView, R.id.tvType);
      if (type == null) {
        id = R.id.tvType;
        break missingId;
      }

      // The cast assumes the item's root is a LinearLayout.
      return new SelectContactItemBinding((LinearLayout) rootView, colonSymbol, photo, spacer,
          dataTag, name, number, tag, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
