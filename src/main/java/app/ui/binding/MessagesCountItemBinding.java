/*
 * Binds the messages_count_item layout: a LinearLayout root with one required TextView. inflate
 * builds the tree and delegates to bind, which throws if the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessagesCountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView messagesCountText;

  private MessagesCountItemBinding(@NonNull LinearLayout root,
      @NonNull TextView messagesCountText) {
    this.root = root;
    this.messagesCountText = messagesCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessagesCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches once below if asked. Passing true with a null
    // parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.messages_count_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesCountItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // With a single lookup, a break can only mean messages_count_text is missing, and id already
    // holds its value.
    missingId: {
      id = R.id.messages_count_text;
      TextView messagesCountText = ViewBindings.findChildViewById(rootView, id);
      if (messagesCountText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new MessagesCountItemBinding((LinearLayout) rootView, messagesCountText);
    }
    // Reached only when the text view was not found. The thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
