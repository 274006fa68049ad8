/*
 * Gives typed access to a contacts screen's layout. inflate builds the view tree from its layout
 * resource, and bind resolves the two required children into final fields. bind fails fast with a
 * NullPointerException naming the absent ID rather than returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Binding for fragment_norrizo_contacts, a LinearLayout root holding the contact layout and its
 * RecyclerView.
 */
public final class AppContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final RecyclerView lvContacts;

  private AppContactsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contactLayout, @NonNull RecyclerView lvContacts) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.lvContacts = lvContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_norrizo_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppContactsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the throw
    // below, with id still holding the ID whose lookup returned null. For example, if
    // contact_layout is found but lvContacts is not, id is R.id.lvContacts.
    missingId: {
      id = R.id.contact_layout;
      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.lvContacts;
      RecyclerView lvContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvContacts == null) {
        break missingId;
      }

      return new AppContactsFragmentBinding((LinearLayout) rootView, contactLayout, lvContacts);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
