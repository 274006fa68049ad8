/*
 * Wraps the custom_phone_numbers_list_alertdialog layout in an immutable holder with a
 * LinearLayout root and one ListView. inflate builds the tree and forwards its root to bind, which
 * finds the list by id and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomPhoneNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView customList;

  private CustomPhoneNumbersBinding(@NonNull LinearLayout rootView, @NonNull ListView customList) {
    this.rootView = rootView;
    this.customList = customList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives its own root. Attaching happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_phone_numbers_list_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPhoneNumbersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      ListView customList = ViewBindings.findChildViewById(rootView, R.id.custom_list);
      if (customList == null) {
        id = R.id.custom_list;
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, not with the
      // NullPointerException used for a missing id.
      return new CustomPhoneNumbersBinding((LinearLayout) rootView, customList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
