/*
 * Wraps the alert layout so callers get its root and four text views without doing their own
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * child by ID in a fixed order and stops at the first one that is missing. The resulting object
 * only holds these references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

public final class AlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acctnButton;

  @NonNull
  public final TextView messageAlertHome;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView titleAlertHome;

  private AlertLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView acctnButton,
      @NonNull TextView messageAlertHome, @NonNull TextView rejectButton,
      @NonNull TextView titleAlertHome) {
    this.rootView = rootView;
    this.acctnButton = acctnButton;
    this.messageAlertHome = messageAlertHome;
    this.rejectButton = rejectButton;
    this.titleAlertHome = titleAlertHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added below instead, so passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing its result, so after a break id still holds the ID of the
    // first view not found, which the message below reports.
    missingId: {
      id = R.id.acctnbtn;
      TextView acctnButton = ViewBindings.findChildViewById(rootView, id);
      if (acctnButton == null) {
        break missingId;
      }

      id = R.id.message_alert_home;
      TextView messageAlertHome = ViewBindings.findChildViewById(rootView, id);
      if (messageAlertHome == null) {
        break missingId;
      }

      id = R.id.rejbtn;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.title_alert_home;
      TextView titleAlertHome = ViewBindings.findChildViewById(rootView, id);
      if (titleAlertHome == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AlertLayoutBinding((LinearLayout) rootView, acctnButton, messageAlertHome,
          rejectButton, titleAlertHome);
    }
    // getResourceName gives the package:type/entry form, so a missing button yields a message
    // ending in id/acctnbtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
