/*
 * Binds the fragment_tab_messages layout: a RecyclerView, a FloatingActionButton, a ProgressBar,
 * and several layouts and TextViews under a RelativeLayout root. bind looks up eight children by
 * ID in a fixed order and reuses the root itself as rootLayout. It then passes all nine views to
 * the private constructor. If any lookup comes back null, the first such ID is reported in a
 * NullPointerException and no binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.moviusgood.R;

public final class FragmentTabMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout callOverAndSendMessageLayout;

  @NonNull
  public final LinearLayout llContainerEmptyList;

  @NonNull
  public final RecyclerView messageList;

  /**
   * Refers to the same object as rootView, so changes made through rootLayout and through getRoot
   * affect one view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final FloatingActionButton rlMessagesButton;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final LinearLayout syncProgressBarLayout;

  @NonNull
  public final TextView tvEmptyMessageSearchResults;

  private FragmentTabMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callOverAndSendMessageLayout,
      @NonNull LinearLayout llContainerEmptyList, @NonNull RecyclerView messageList,
      @NonNull RelativeLayout rootLayout, @NonNull TextView progressTextView,
      @NonNull FloatingActionButton rlMessagesButton, @NonNull ProgressBar syncProgressBar,
      @NonNull LinearLayout syncProgressBarLayout,
      @NonNull TextView tvEmptyMessageSearchResults) {
    this.rootView = rootView;
    this.callOverAndSendMessageLayout = callOverAndSendMessageLayout;
    this.llContainerEmptyList = llContainerEmptyList;
    this.messageList = messageList;
    this.rootLayout = rootLayout;
    this.progressTextView = progressTextView;
    this.rlMessagesButton = rlMessagesButton;
    this.syncProgressBar = syncProgressBar;
    this.syncProgressBarLayout = syncProgressBarLayout;
    this.tvEmptyMessageSearchResults = tvEmptyMessageSearchResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView attaches the root when attachToParent
    // is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMessagesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. If message_list is absent, the break leaves id as
    // R.id.message_list, and progressTextView and later views are never searched.
    missingId: {
      id = R.id.callOverAndSendMessageLayout;
      RelativeLayout callOverAndSendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOverAndSendMessageLayout == null) {
        break missingId;
      }

      id = R.id.llContainerEmptyList;
      LinearLayout llContainerEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (llContainerEmptyList == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, since findChildViewById looks only
      // below the root. This step cannot trigger the missing-ID break.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.rlMessagesButton;
      FloatingActionButton rlMessagesButton = ViewBindings.findChildViewById(rootView, id);
      if (rlMessagesButton == null) {
        break missingId;
      }

      id = R.id.syncProgressBar;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.syncProgressBarLayout;
      LinearLayout syncProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessageSearchResults;
      TextView tvEmptyMessageSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessageSearchResults == null) {
        break missingId;
      }

      // rootView appears twice on purpose, once as the binding's root and once as rootLayout. The
      // cast therefore requires a RelativeLayout root for both.
      return new FragmentTabMessagesBinding((RelativeLayout) rootView,
          callOverAndSendMessageLayout, llContainerEmptyList, messageList, rootLayout,
          progressTextView, rlMessagesButton, syncProgressBar, syncProgressBarLayout,
          tvEmptyMessageSearchResults);
    }
    // Reached only through a break, so id is always the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
