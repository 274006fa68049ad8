/*
 * Wraps a layout whose root is a single CheckedTextView, so the binding's one view field and its
 * root are the same object. Both inflate methods end in bind, which only checks the root for null
 * and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydera.moviusgood.R;

public final class E911DropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkedTextView;

  private E911DropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkedTextView) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static E911DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E911DropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so bind gets the item root and not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.e911_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E911DropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookup there is no id to report, so a null root fails here with the plain
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the checked text view; a layout with another root type throws
    // ClassCastException at this cast.
    CheckedTextView checkedTextView = (CheckedTextView) rootView;

    return new E911DropdownItemBinding((CheckedTextView) rootView, checkedTextView);
  }
}
