/*
 * Binds the messages tab, whose root is a SwipeRefreshLayout wrapping a message RecyclerView,
 * empty-list and search-result views, a sync progress area and a floating action button. Either
 * inflate overload creates the tree and calls bind. bind looks up nine children by ID in a fixed
 * order and throws a NullPointerException naming the first one absent. The root is exposed twice,
 * through getRoot and the swipeRefreshLayout field, so both refer to one object and changes made
 * through either act on the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.moviusgood.R;

public final class TabMessagesVvmBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout callOverAndSendMessageLayout;

  @NonNull
  public final LinearLayout llContainerEmptyList;

  @NonNull
  public final RecyclerView messageList;

  /**
   * The same object as rootView; it is taken from the root by a cast rather than by an ID search,
   * because the lookup scans only descendants.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout messageTab;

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

  /**
   * Receives the root twice, once as rootView and once as swipeRefreshLayout; bind passes the same
   * instance for both.
   */
  private TabMessagesVvmBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout callOverAndSendMessageLayout,
      @NonNull LinearLayout llContainerEmptyList, @NonNull RecyclerView messageList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout messageTab,
      @NonNull TextView progressTextView, @NonNull FloatingActionButton rlMessagesButton,
      @NonNull ProgressBar syncProgressBar, @NonNull LinearLayout syncProgressBarLayout,
      @NonNull TextView tvEmptyMessageSearchResults) {
    this.rootView = rootView;
    this.callOverAndSendMessageLayout = callOverAndSendMessageLayout;
    this.llContainerEmptyList = llContainerEmptyList;
    this.messageList = messageList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.messageTab = messageTab;
    this.progressTextView = progressTextView;
    this.rlMessagesButton = rlMessagesButton;
    this.syncProgressBar = syncProgressBar;
    this.syncProgressBarLayout = syncProgressBarLayout;
    this.tvEmptyMessageSearchResults = tvEmptyMessageSearchResults;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMessagesVvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMessagesVvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_messages_vvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMessagesVvmBinding bind(@NonNull View rootView) {
    int id;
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

      // The root itself fills this role, so no ID check is made and no missing-ID error can come
      // from this step; a root of another type throws ClassCastException instead.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Lookups resume after the cast; id was last set to message_list, which already succeeded,
      // so the next failure still reports its own ID.
      id = R.id.message_tab;
      RelativeLayout messageTab = ViewBindings.findChildViewById(rootView, id);
      if (messageTab == null) {
        break missingId;
      }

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

      // Last of the nine checks; if only this view is missing, every earlier lookup has run and
      // the message names tvEmptyMessageSearchResults.
      id = R.id.tvEmptyMessageSearchResults;
      TextView tvEmptyMessageSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessageSearchResults == null) {
        break missingId;
      }

      // Reached only after all nine children are found. Argument order must match the constructor
      // exactly, because several parameters share a type that the compiler cannot tell apart: two
      // RelativeLayouts, two LinearLayouts and two TextViews.
      return new TabMessagesVvmBinding((SwipeRefreshLayout) rootView, callOverAndSendMessageLayout,
          llContainerEmptyList, messageList, swipeRefreshLayout, messageTab, progressTextView,
          rlMessagesButton, syncProgressBar, syncProgressBarLayout, tvEmptyMessageSearchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
