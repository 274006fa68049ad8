/*
 * Binds the views of one native contact row: a check image, a picture, a name, a tag and a data
 * tag. inflate builds the row layout and passes the root to bind. bind first casts the root, which
 * doubles as contentLayout, and then finds each child in a fixed order. It fails on the first
 * missing one and calls the private constructor only when all five are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/fragment_select_native_contact_item.xml"
 */
public final class SelectNativeContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * The same object that getRoot returns, since bind assigns the root view to both fields.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final TextView dataTagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tagText;

  private SelectNativeContactItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView checkImage,
      @NonNull ImageView pictureImage, @NonNull TextView dataTagText, @NonNull TextView nameText,
      @NonNull TextView tagText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.checkImage = checkImage;
    this.pictureImage = pictureImage;
    this.dataTagText = dataTagText;
    this.nameText = nameText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SelectNativeContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNativeContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent must be non-null when attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_select_native_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNativeContactItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws a
    // ClassCastException even when child views are also missing.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id;
    // id is set before each lookup, so the exception names the first absent view in the order
    // ivCheck, ivPicture, tvDataTag, tvName, tvTag.
    missingId: {
      id = R.id.ivCheck;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.tvDataTag;
      TextView dataTagText = ViewBindings.findChildViewById(rootView, id);
      if (dataTagText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new SelectNativeContactItemBinding((RelativeLayout) rootView, contentLayout, checkImage,
          pictureImage, dataTagText, nameText, tagText);
    }
    // Reached only by a break, with id holding the ID whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
