/*
 * Connects the views of the activity_picture_messaging layout to typed fields: three check boxes
 * and a nested binding. The nested binding is made by passing the view found under R.id.master to
 * MasterAppbarLayoutBinding.bind. inflate builds the tree and defers to bind, which throws a
 * NullPointerException naming the first required ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class PictureMessagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the master view, not the view itself, so callers reach that
   * subtree's views through this object.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  @NonNull
  public final CheckBox never;

  @NonNull
  public final CheckBox wifiOnly;

  @NonNull
  public final CheckBox wifiPlusCellular;

  private PictureMessagingBinding(@NonNull LinearLayout rootView, @NonNull MasterAppbarLayoutBinding master,
      @NonNull CheckBox never, @NonNull CheckBox wifiOnly, @NonNull CheckBox wifiPlusCellular) {
    this.rootView = rootView;
    this.master = master;
    this.never = never;
    this.wifiOnly = wifiOnly;
    this.wifiPlusCellular = wifiPlusCellular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_picture_messaging, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureMessagingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Runs before the check boxes are looked up, so a failure inside the nested bind stops this
      // method before those lookups.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      id = R.id.never;
      CheckBox never = ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.wifionly;
      CheckBox wifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnly == null) {
        break missingId;
      }

      id = R.id.wifipluscellular;
      CheckBox wifiPlusCellular = ViewBindings.findChildViewById(rootView, id);
      if (wifiPlusCellular == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout's root element must be, or
      // ClassCastException follows.
      return new PictureMessagingBinding((LinearLayout) rootView, binding_master, never, wifiOnly,
          wifiPlusCellular);
    }
    // For example, if no view has the wifionly ID, id still holds R.id.wifionly here, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
