/*
 * Wraps one inflated list-item layout so callers reach its four child views through fields instead
 * of repeated lookups. Either inflate overload creates the view tree and passes it to bind. bind
 * resolves every required child by ID and builds the holder, and it can also be called directly on
 * an existing tree. The holder keeps nothing beyond the final references set in the constructor,
 * and getRoot returns the LinearLayout the tree was cast to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;

/**
 * Instances exist only through bind, since the constructor is private, so every field is non-null
 * once a binding is returned.
 */
public final class AddOrguserAdapterDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final CircularImageView ivPicture;

  @NonNull
  public final RelativeLayout parentListItem;

  @NonNull
  public final TextView tvName;

  private AddOrguserAdapterDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactNumber, @NonNull CircularImageView ivPicture,
      @NonNull RelativeLayout parentListItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.contactNumber = contactNumber;
    this.ivPicture = ivPicture;
    this.parentListItem = parentListItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOrguserAdapterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOrguserAdapterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false so the root gets layout params
    // suited to that parent, and attaching is done separately below. When attachToParent is true
    // the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.add_orguser_adapter_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOrguserAdapterDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.contactNumber;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      CircularImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.parent_list_item;
      RelativeLayout parentListItem = ViewBindings.findChildViewById(rootView, id);
      if (parentListItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AddOrguserAdapterDetailsBinding((LinearLayout) rootView, contactNumber, ivPicture,
          parentListItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
