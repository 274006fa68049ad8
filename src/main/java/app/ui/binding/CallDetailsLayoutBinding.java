package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.m0_2;
import c.o0_2;
import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import n1.c_2;
import n1.d_2;

/**
 * Binding for call_details_layout; master holds a nested MasterAppbarLayoutBinding built from the
 * view with id master, not the raw view.
 */
public final class CallDetailsLayoutBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final ImageView callDetailMessageIcon;

  @m0_2
  public final ImageView callDetailPhoneIcon;

  @m0_2
  public final CircularImageView callProfileIcon;

  @m0_2
  public final RelativeLayout callProfileIconLayout;

  @m0_2
  public final ImageView callProfileStatus;

  @m0_2
  public final LinearLayout callerNumberLayout;

  @m0_2
  public final ListView callsDetailList;

  @m0_2
  public final ImageView messageWhatsAppIcon;

  @m0_2
  public final MasterAppbarLayoutBinding master;

  @m0_2
  public final TextView firstName;

  @m0_2
  public final TextView phoneNumber;

  private CallDetailsLayoutBinding(@m0_2 LinearLayout rootView,
      @m0_2 ImageView callDetailMessageIcon, @m0_2 ImageView callDetailPhoneIcon,
      @m0_2 CircularImageView callProfileIcon,
      @m0_2 RelativeLayout callProfileIconLayout, @m0_2 ImageView callProfileStatus,
      @m0_2 LinearLayout callerNumberLayout, @m0_2 ListView callsDetailList,
      @m0_2 ImageView messageWhatsAppIcon, @m0_2 MasterAppbarLayoutBinding master,
      @m0_2 TextView firstName, @m0_2 TextView phoneNumber) {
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
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static CallDetailsLayoutBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static CallDetailsLayoutBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static CallDetailsLayoutBinding bind(@m0_2 View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break reports the view that was just found
      // null.
      id = R.id.call_detail_message_icon;
      ImageView callDetailMessageIcon = (ImageView) d_2.a(rootView, id);
      if (callDetailMessageIcon == null) {
        break missingId;
      }

      id = R.id.call_detail_phone_icon;
      ImageView callDetailPhoneIcon = (ImageView) d_2.a(rootView, id);
      if (callDetailPhoneIcon == null) {
        break missingId;
      }

      id = R.id.call_profile_icon;
      CircularImageView callProfileIcon = (CircularImageView) d_2.a(rootView, id);
      if (callProfileIcon == null) {
        break missingId;
      }

      id = R.id.call_profile_icon_layout;
      RelativeLayout callProfileIconLayout = (RelativeLayout) d_2.a(rootView, id);
      if (callProfileIconLayout == null) {
        break missingId;
      }

      id = R.id.call_profile_status;
      ImageView callProfileStatus = (ImageView) d_2.a(rootView, id);
      if (callProfileStatus == null) {
        break missingId;
      }

      id = R.id.caller_number_layout;
      LinearLayout callerNumberLayout = (LinearLayout) d_2.a(rootView, id);
      if (callerNumberLayout == null) {
        break missingId;
      }

      id = R.id.calls_detail_list;
      ListView callsDetailList = (ListView) d_2.a(rootView, id);
      if (callsDetailList == null) {
        break missingId;
      }

      // Id and field names differ: R.id.ivMessageWhatsApp fills messageWhatsAppIcon, just as
      // tvFirstName and tvPhoneNumber fill firstName and phoneNumber.
      id = R.id.ivMessageWhatsApp;
      ImageView messageWhatsAppIcon = (ImageView) d_2.a(rootView, id);
      if (messageWhatsAppIcon == null) {
        break missingId;
      }

      id = R.id.master;
      // Kept as a plain View because it is passed to MasterAppbarLayoutBinding.bind rather than
      // cast; the null check below means that bind never receives null.
      View master = d_2.a(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Runs before tvFirstName and tvPhoneNumber are looked up. Anything the nested bind throws
      // is not caught here and skips the missing-id message below.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      id = R.id.tvFirstName;
      TextView firstName = (TextView) d_2.a(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView phoneNumber = (TextView) d_2.a(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // Arguments follow constructor order, with binding_master in the master slot. The two
      // leading ImageViews would still compile if swapped.
      return new CallDetailsLayoutBinding((LinearLayout) rootView, callDetailMessageIcon,
          callDetailPhoneIcon, callProfileIcon, callProfileIconLayout, callProfileStatus,
          callerNumberLayout, callsDetailList, messageWhatsAppIcon, binding_master, firstName,
          phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
