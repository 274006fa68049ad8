/*
 * Binds the fragment_incoming_call_notification layout to typed fields. bind looks up eleven child
 * views by id in a fixed order and constructs the binding, with the root cast to LinearLayout,
 * only once every one is found. Both inflate overloads create the view tree and then call bind, so
 * inflating fresh views and binding an existing root go through the same checks. All eleven fields
 * are final and set once, so they refer to the same views for the binding's whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;

public final class FragmentIncomingCallNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout icsCallButtonLayout;

  /**
   * Bound to id ics_call_button_notification_answer; the field name leaves out the notification
   * part, so searching the layout by field name will not find it.
   */
  @NonNull
  public final FrameLayout icsCallButtonAnswer;

  /**
   * Bound to id ics_call_button_notification_dismiss, which likewise differs from the field name.
   */
  @NonNull
  public final FrameLayout icsCallButtonDismiss;

  @NonNull
  public final LinearLayout icsCallInfoLayout;

  /**
   * Typed as CircularImageView, so the view with id ics_contact_icon must be of that class in the
   * layout; any other type makes the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final CircularImageView icsContactIcon;

  @NonNull
  public final TextView icsContactName;

  @NonNull
  public final TextView icsContactNumber;

  @NonNull
  public final ImageView icsIdentityIcon;

  @NonNull
  public final LinearLayout icsIdentityIconLayout;

  @NonNull
  public final LinearLayout icsIdentityLayout;

  @NonNull
  public final TextView icsIdentityName;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; the arguments
   * follow the lookup order.
   */
  private FragmentIncomingCallNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout icsCallButtonLayout, @NonNull FrameLayout icsCallButtonAnswer,
      @NonNull FrameLayout icsCallButtonDismiss, @NonNull LinearLayout icsCallInfoLayout,
      @NonNull CircularImageView icsContactIcon, @NonNull TextView icsContactName,
      @NonNull TextView icsContactNumber, @NonNull ImageView icsIdentityIcon,
      @NonNull LinearLayout icsIdentityIconLayout, @NonNull LinearLayout icsIdentityLayout,
      @NonNull TextView icsIdentityName) {
    this.rootView = rootView;
    this.icsCallButtonLayout = icsCallButtonLayout;
    this.icsCallButtonAnswer = icsCallButtonAnswer;
    this.icsCallButtonDismiss = icsCallButtonDismiss;
    this.icsCallInfoLayout = icsCallInfoLayout;
    this.icsContactIcon = icsContactIcon;
    this.icsContactName = icsContactName;
    this.icsContactNumber = icsContactNumber;
    this.icsIdentityIcon = icsIdentityIcon;
    this.icsIdentityIconLayout = icsIdentityIconLayout;
    this.icsIdentityLayout = icsIdentityLayout;
    this.icsIdentityName = icsIdentityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView is called by hand, so bind receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_incoming_call_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallNotificationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // When several ids are missing only the first is reported. For example, if both
      // ics_contact_name and ics_identity_name are absent, the message names ics_contact_name.
      id = R.id.ics_call_button_layout;
      LinearLayout icsCallButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonLayout == null) {
        break missingId;
      }

      id = R.id.ics_call_button_notification_answer;
      FrameLayout icsCallButtonAnswer = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonAnswer == null) {
        break missingId;
      }

      id = R.id.ics_call_button_notification_dismiss;
      FrameLayout icsCallButtonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (icsCallButtonDismiss == null) {
        break missingId;
      }

      id = R.id.ics_call_info_layout;
      LinearLayout icsCallInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsCallInfoLayout == null) {
        break missingId;
      }

      id = R.id.ics_contact_icon;
      CircularImageView icsContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (icsContactIcon == null) {
        break missingId;
      }

      id = R.id.ics_contact_name;
      TextView icsContactName = ViewBindings.findChildViewById(rootView, id);
      if (icsContactName == null) {
        break missingId;
      }

      id = R.id.ics_contact_number;
      TextView icsContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (icsContactNumber == null) {
        break missingId;
      }

      id = R.id.ics_identity_icon;
      ImageView icsIdentityIcon = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityIcon == null) {
        break missingId;
      }

      id = R.id.ics_identity_icon_layout;
      LinearLayout icsIdentityIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityIconLayout == null) {
        break missingId;
      }

      id = R.id.ics_identity_layout;
      LinearLayout icsIdentityLayout = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityLayout == null) {
        break missingId;
      }

      id = R.id.ics_identity_name;
      TextView icsIdentityName = ViewBindings.findChildViewById(rootView, id);
      if (icsIdentityName == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentIncomingCallNotificationBinding((LinearLayout) rootView,
          icsCallButtonLayout, icsCallButtonAnswer, icsCallButtonDismiss, icsCallInfoLayout,
          icsContactIcon, icsContactName, icsContactNumber, icsIdentityIcon, icsIdentityIconLayout,
          icsIdentityLayout, icsIdentityName);
    }
    // Reached only when a lookup broke out of the block, so id holds that lookup's id;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
