/*
 * Binds the views of one sent-message item: the content and date texts, the balloon container and
 * the failure icon. inflate builds the item layout and passes its root to bind, which finds each
 * child in a fixed order and fails fast on the first one absent. The root view doubles as
 * contentLayout, so the binding holds the root under two names.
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
import com.sydera.moviusgood.R;
import com.sydera.myids.views.LinkEnabledTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/compose_new_message_sent_item.xml"
 */
public final class ComposeNewMessageSentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinkEnabledTextView contentText;

  @NonNull
  public final TextView dateText;

  /**
   * The same object as the one getRoot returns, because bind assigns the root view to both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout balloonLayout;

  /**
   * Filled from message_sent_failed, the last view bind looks up.
   */
  @NonNull
  public final ImageView failedIcon;

  private ComposeNewMessageSentItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinkEnabledTextView contentText, @NonNull TextView dateText,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout balloonLayout,
      @NonNull ImageView failedIcon) {
    this.rootLayout = rootLayout;
    this.contentText = contentText;
    this.dateText = dateText;
    this.contentLayout = contentLayout;
    this.balloonLayout = balloonLayout;
    this.failedIcon = failedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComposeNewMessageSentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeNewMessageSentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.compose_new_message_sent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeNewMessageSentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a break leaves id naming the first missing view,
    // checked in the order content, date, balloon, failure icon.
    missingId: {
      id = R.id.message_content;
      LinkEnabledTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // This cast runs after the content and date lookups, so a root that is not a LinearLayout
      // throws a ClassCastException before the balloon and icon are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.message_layout_balloon;
      LinearLayout balloonLayout = ViewBindings.findChildViewById(rootView, id);
      if (balloonLayout == null) {
        break missingId;
      }

      id = R.id.message_sent_failed;
      ImageView failedIcon = ViewBindings.findChildViewById(rootView, id);
      if (failedIcon == null) {
        break missingId;
      }

      return new ComposeNewMessageSentItemBinding((LinearLayout) rootView, contentText, dateText,
          contentLayout, balloonLayout, failedIcon);
    }
    // id here is always the last ID searched for, because every break follows a failed lookup of
    // that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
