/*
 * Binds the home activity layout: a call-in-progress label, two FrameLayouts with fragment ids,
 * and two included sub-layouts wrapped by their own bindings. bind looks each child up under the
 * root and hands the two included roots to ZombieWifiLayoutBinding.bind and
 * MasterAppbarLayoutBinding.bind, so callers reach nested views through errorLayout and master.
 * The root LinearLayout is stored twice, as rootView and as contentRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set to the same object as rootView, giving public access to the root that getRoot also
   * returns.
   */
  @NonNull
  public final LinearLayout contentRoot;
  @NonNull
  public final TextView callInProgressText;

  @NonNull
  public final ZombieWifiLayoutBinding errorLayout;

  @NonNull
  public final FrameLayout homePlaceFrame;

  @NonNull
  public final FrameLayout syncStatusFrame;

  @NonNull
  public final MasterAppbarLayoutBinding master;

  private HomeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callInProgressText, @NonNull ZombieWifiLayoutBinding errorLayout,
      @NonNull FrameLayout homePlaceFrame, @NonNull FrameLayout syncStatusFrame,
      @NonNull MasterAppbarLayoutBinding master, @NonNull LinearLayout contentRoot) {
    this.rootView = rootView;
    this.callInProgressText = callInProgressText;
    this.errorLayout = errorLayout;
    this.homePlaceFrame = homePlaceFrame;
    this.syncStatusFrame = syncStatusFrame;
    this.master = master;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.callIn_progress_text;
      TextView callInProgressText = ViewBindings.findChildViewById(rootView, id);
      if (callInProgressText == null) {
        break missingId;
      }

      id = R.id.error_linearLayout;
      // Looked up as a plain View and passed to ZombieWifiLayoutBinding.bind, which builds the
      // typed nested binding; a null here breaks out before that call, so it never receives null.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, since
      // only nulls from the lookups here are turned into the missing-id message.
      ZombieWifiLayoutBinding binding_errorLayout = ZombieWifiLayoutBinding.bind(errorLayout);

      id = R.id.fragment_homeplace;
      FrameLayout homePlaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (homePlaceFrame == null) {
        break missingId;
      }

      id = R.id.fragment_syncstatus;
      FrameLayout syncStatusFrame = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusFrame == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // The constructor takes the root twice, and its parameter order differs from the field
      // declaration order: contentRoot is the last argument.
      return new HomeActivityBinding((LinearLayout) rootView, callInProgressText,
          binding_errorLayout, homePlaceFrame, syncStatusFrame, binding_master,
          (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
