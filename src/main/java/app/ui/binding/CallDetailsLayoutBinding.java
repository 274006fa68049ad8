/*
 * Wraps an inflated call-details layout and holds typed references to its views, so callers skip
 * repeated id lookups. Both inflate overloads build the tree from R.layout.call_details_layout and
 * pass the root to bind. bind finds each required child in a fixed order and fails with the id of
 * the first one that is absent. The subtree under R.id.master is handed to
 * MasterAppbarLayoutBinding.bind, so this binding carries a nested binding rather than a plain
 * view there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallDetailsLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the LinearLayout the root is cast to
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callDetailMessageIcon;

  @NonNull
  public final ImageView callDetailPhoneIcon;

  @NonNull
  public final CircularImageView callProfileIcon;

  @NonNull
  public final RelativeLayout callProfileIconLayout;

  @NonNull
  public final ImageView callProfileStatus;

  @NonNull
  public final LinearLayout callerNumberLayout;

  @NonNull
  public final ListView callsDetailList;

  @NonNull
  public final ImageView messageWhatsAppIcon;

  /**
   * A nested binding built from the view with id R.id.master, not that view itself; its own fields
   * reach the views inside that subtree.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView phoneNumber;

  private CallDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView callDetailMessageIcon, @NonNull ImageView callDetailPhoneIcon,
      @NonNull CircularImageView callProfileIcon,
      @NonNull RelativeLayout callProfileIconLayout, @NonNull ImageView callProfileStatus,
      @NonNull LinearLayout callerNumberLayout, @NonNull ListView callsDetailList,
      @NonNull ImageView messageWhatsAppIcon, @NonNull MasterAppbarLayoutBinding master,
      @NonNull TextView firstName, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.callDetailMessageIcon = callDetailMessageIcon;
    this.callDetailPhoneIcon = callDetailPhoneIcon;
    this.callProfileIcon = callProfileIcon;
    this.callProfileIconLayout = callProfileIconLayout;
    this.callProfileStatus = callProfileStatus;
    this.callerNumberLayout = callerNumberLayout;
    this.callsDetailList = callsDetailList;
    this.messageWhatsAppIcon = messageWhatsAppIcon;
    this.master = master;
    this.firstName = firstName;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterward, while the parent still supplies layout
    // params during inflation; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.call_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallDetailsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still set to the view being sought. Example: if
    // call_profile_icon is absent, the two icons before it are found, id is left at
    // R.id.call_profile_icon and nothing after it is checked.
    missingId: {
      id = R.id.call_detail_message_icon;
      // A view that exists under this id but has another type fails the cast with
      // ClassCastException, not the missing-view error.
      ImageView callDetailMessageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (callDetailMessageIcon == null) {
        break missingId;
      }

      id = R.id.call_detail_phone_icon;
      ImageView callDetailPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (callDetailPhoneIcon == null) {
        break missingId;
      }

      id = R.id.call_profile_icon;
      CircularImageView callProfileIcon = (CircularImageView) ViewBindings.findChildViewById(rootView, id);
      if (callProfileIcon == null) {
        break missingId;
      }

      id = R.id.call_profile_icon_layout;
      RelativeLayout callProfileIconLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (callProfileIconLayout == null) {
        break missingId;
      }

      id = R.id.call_profile_status;
      ImageView callProfileStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (callProfileStatus == null) {
        break missingId;
      }

      id = R.id.caller_number_layout;
      LinearLayout callerNumberLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (callerNumberLayout == null) {
        break missingId;
      }

      id = R.id.calls_detail_list;
      ListView callsDetailList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (callsDetailList == null) {
        break missingId;
      }

      id = R.id.ivMessageWhatsApp;
      ImageView messageWhatsAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageWhatsAppIcon == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // The nested layout is bound here, before the name and number lookups, so any failure it
      // raises comes first and those two views are not checked.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      id = R.id.tvFirstName;
      TextView firstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView phoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all children were found.
      return new CallDetailsLayoutBinding((LinearLayout) rootView, callDetailMessageIcon,
          callDetailPhoneIcon, callProfileIcon, callProfileIconLayout, callProfileStatus,
          callerNumberLayout, callsDetailList, messageWhatsAppIcon, binding_master, firstName,
          phoneNumber);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
