/*
 * Binds the custom_contact_view_email layout to four typed child views under a RelativeLayout
 * root. inflate creates the tree and delegates to bind, which checks the children in a fixed order
 * and fails on the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class CustomContactViewEmailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The layout's root must be a RelativeLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editContactListIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCompoundMail;

  @NonNull
  public final TextView tvEmaiType;

  private CustomContactViewEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editContactListIcon,
      @NonNull ImageView ivIcon, @NonNull TextView tvCompoundMail,
      @NonNull TextView tvEmaiType) {
    this.rootView = rootView;
    this.editContactListIcon = editContactListIcon;
    this.ivIcon = ivIcon;
    this.tvCompoundMail = tvCompoundMail;
    this.tvEmaiType = tvEmaiType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContactViewEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContactViewEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached here, so the explicit addView below is the only
    // attach. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_contact_view_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContactViewEmailBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Field and id names differ: editContactListIcon is bound to icon_edit_contact_list, so
      // renaming that id in the layout needs this line changed too.
      id = R.id.icon_edit_contact_list;
      ImageView editContactListIcon = ViewBindings.findChildViewById(rootView, id);
      if (editContactListIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCompoundMail;
      TextView tvCompoundMail = ViewBindings.findChildViewById(rootView, id);
      if (tvCompoundMail == null) {
        break missingId;
      }

      id = R.id.tvEmaiType;
      TextView tvEmaiType = ViewBindings.findChildViewById(rootView, id);
      if (tvEmaiType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // four children were found.
      return new CustomContactViewEmailBinding((RelativeLayout) rootView, editContactListIcon,
          ivIcon, tvCompoundMail, tvEmaiType);
    }
    // A missing tvEmaiType is reported with a message ending in "id/tvEmaiType".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
