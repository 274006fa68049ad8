/*
 * Binds R.layout.phone_list_adapter: a ConstraintLayout root holding an icon ImageView and two
 * TextViews, one for a number or email and one for a label. An instance is built through inflate
 * and then bind, which checks the three children in order. The root is also stored as
 * constraintLayout, so getRoot and that field return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class PhoneListAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Identical to rootView; it is set from the cast of the root in bind and is never looked up by
   * ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView numberEmailText;

  @NonNull
  public final TextView labelText;

  private PhoneListAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull TextView numberEmailText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.numberEmailText = numberEmailText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneListAdapterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before any lookup runs, so the
      // failure is reported as a cast error and not as a missing ID.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in the order icon, number-or-email text, label. If both the icon and the label
      // are absent, the exception names only the icon's ID.
      id = R.id.imageViewCallEmailIcon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.testviewNumEmail;
      TextView numberEmailText = ViewBindings.findChildViewById(rootView, id);
      if (numberEmailText == null) {
        break missingId;
      }

      id = R.id.textviewLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // rootView is cast a second time instead of reusing constraintLayout; both arguments hold
      // the same reference.
      return new PhoneListAdapterBinding((ConstraintLayout) rootView, constraintLayout, imageView,
          numberEmailText, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
