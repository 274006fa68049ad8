/*
 * Holds the title and message text views of the privacy settings alert layout. inflate builds the
 * layout and gives its root to bind, which finds the message view first and then the title,
 * throwing on the first one absent. The private constructor runs only after both are found, so
 * neither field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/privacy_settings_alert_layout.xml"
 */
public final class PrivacySettingsAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from the view with ID privacy_message_alert_home.
   */
  @NonNull
  public final TextView messageText;

  /**
   * Filled from the view with ID title_alert_home.
   */
  @NonNull
  public final TextView titleText;

  private PrivacySettingsAlertBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PrivacySettingsAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; when attachToParent is true it is added below,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.privacy_settings_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsAlertBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a missing message view is reported even when the title
    // is also absent, since the title is never searched.
    missingId: {
      id = R.id.privacy_message_alert_home;
      TextView privacyMessageAlertHome = ViewBindings.findChildViewById(rootView, id);
      if (privacyMessageAlertHome == null) {
        break missingId;
      }

      id = R.id.title_alert_home;
      TextView titleAlertHome = ViewBindings.findChildViewById(rootView, id);
      if (titleAlertHome == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws a ClassCastException here.
      return new PrivacySettingsAlertBinding((LinearLayout) rootView, privacyMessageAlertHome,
          titleAlertHome);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
