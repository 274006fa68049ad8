/*
 * Wraps the inflated chat_sent_item layout as typed view references. inflate builds the view tree
 * and hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. Once bind returns, every public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.LinkEnabledTextView;

public final class ChatSentItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same object as messageLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gifIcon;

  @NonNull
  public final RelativeLayout messageBubble;

  @NonNull
  public final LinkEnabledTextView messageContent;

  @NonNull
  public final TextView messageDate;

  /**
   * Not found by id: bind uses the root itself here, so this field and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ImageView messageSentFailed;

  @NonNull
  public final SimpleDraweeView mmsImageView;

  @NonNull
  public final LinearLayout mmsimageDoesnotexist;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ChatSentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gifIcon, @NonNull RelativeLayout messageBubble,
      @NonNull LinkEnabledTextView messageContent,
      @NonNull TextView messageDate, @NonNull LinearLayout messageLayout,
      @NonNull ImageView messageSentFailed,
      @NonNull SimpleDraweeView mmsImageView,
      @NonNull LinearLayout mmsimageDoesnotexist,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.gifIcon = gifIcon;
    this.messageBubble = messageBubble;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageLayout = messageLayout;
    this.messageSentFailed = messageSentFailed;
    this.mmsImageView = mmsImageView;
    this.mmsimageDoesnotexist = mmsimageDoesnotexist;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the layout parameters declared on the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done by hand below. Passing parent
    // still lets the inflater build layout parameters that fit it. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_sent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSentItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error below.
    int id;
    // Each failed lookup jumps past the return to the throw. The first missing id in lookup order
    // is the one reported, even if later ones are missing too.
    missingId: {
      id = R.id.gifIcon;
      ImageView gifIcon = ViewBindings.findChildViewById(rootView, id);
      if (gifIcon == null) {
        break missingId;
      }

      id = R.id.message_bubble;
      RelativeLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.message_content;
      LinkEnabledTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      // The root is used directly, and the cast throws ClassCastException if bind is given a view
      // that is not a LinearLayout.
      LinearLayout messageLayout = (LinearLayout) rootView;

      id = R.id.message_sent_failed;
      ImageView messageSentFailed = ViewBindings.findChildViewById(rootView, id);
      if (messageSentFailed == null) {
        break missingId;
      }

      id = R.id.mmsImageView;
      SimpleDraweeView mmsImageView = ViewBindings.findChildViewById(rootView, id);
      if (mmsImageView == null) {
        break missingId;
      }

      id = R.id.mmsimage_doesnotexist;
      LinearLayout mmsimageDoesnotexist = ViewBindings.findChildViewById(rootView, id);
      if (mmsimageDoesnotexist == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all eight id lookups returned non-null.
      return new ChatSentItemBinding((LinearLayout) rootView, gifIcon, messageBubble, messageContent,
          messageDate, messageLayout, messageSentFailed, mmsImageView, mmsimageDoesnotexist,
          progressBar);
    }
    // Turns the numeric id into its full resource name. For example, when the progress bar is
    // absent, the message ends in "id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
