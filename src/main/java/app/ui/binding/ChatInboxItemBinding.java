/*
 * Binds the views of R.layout.chat_inbox_item to final fields, so callers can fill in sender,
 * message, date, image and progress views without searching the tree each time. inflate creates
 * the layout and hands its root to bind. bind checks nine child ids in order and throws a
 * NullPointerException naming the first one that is absent. messageLayout is not searched for: it
 * is the root itself, so it and getRoot return the same object.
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

public final class ChatInboxItemBinding implements ViewBinding {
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
     * Same object as rootView; it comes from casting the root, not from an id lookup.
     */
    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final SimpleDraweeView mmsImage;

    @NonNull
    public final LinearLayout mmsImageMissingLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SimpleDraweeView senderImage;

    @NonNull
    public final TextView senderName;

    private ChatInboxItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gifIcon,
            @NonNull RelativeLayout messageBubble, @NonNull LinkEnabledTextView messageContent,
            @NonNull TextView messageDate, @NonNull LinearLayout messageLayout,
            @NonNull SimpleDraweeView mmsImage, @NonNull LinearLayout mmsImageMissingLayout,
            @NonNull ProgressBar progressBar, @NonNull SimpleDraweeView senderImage,
            @NonNull TextView senderName) {
        this.rootView = rootView;
        this.gifIcon = gifIcon;
        this.messageBubble = messageBubble;
        this.messageContent = messageContent;
        this.messageDate = messageDate;
        this.messageLayout = messageLayout;
        this.mmsImage = mmsImage;
        this.mmsImageMissingLayout = mmsImageMissingLayout;
        this.progressBar = progressBar;
        this.senderImage = senderImage;
        this.senderName = senderName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatInboxItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInboxItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, then adds the root to parent only on request.
        // attachToParent set to true requires a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.chat_inbox_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInboxItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Every failed lookup breaks to the error path below. id always holds the id of the lookup
        // that just ran, so the thrown message names the first missing view. For example, a layout
        // lacking sender_name passes the first eight checks and reports sender_name.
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

            // The cast needs no lookup and cannot break out of the block. A root that is not a
            // LinearLayout throws a ClassCastException here, before the remaining lookups run.
            LinearLayout messageLayout = (LinearLayout) rootView;

            id = R.id.mmsImageView;
            SimpleDraweeView mmsImage = ViewBindings.findChildViewById(rootView, id);
            if (mmsImage == null) {
                break missingId;
            }

            id = R.id.mmsimage_doesnotexist;
            LinearLayout mmsImageMissingLayout = ViewBindings.findChildViewById(rootView, id);
            if (mmsImageMissingLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sender_image;
            SimpleDraweeView senderImage = ViewBindings.findChildViewById(rootView, id);
            if (senderImage == null) {
                break missingId;
            }

            id = R.id.sender_name;
            TextView senderName = ViewBindings.findChildViewById(rootView, id);
            if (senderName == null) {
                break missingId;
            }

            // Casts the root a second time for rootView; the result is the same object already
            // stored as messageLayout.
            return new ChatInboxItemBinding((LinearLayout) rootView, gifIcon, messageBubble,
                    messageContent, messageDate, messageLayout, mmsImage, mmsImageMissingLayout,
                    progressBar, senderImage, senderName);
        }
        // Converts the id left by the failed lookup into its full resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
