/*
 * Binds the custom_contact_view_phone layout, a RelativeLayout holding five ImageViews for
 * messaging and call-list icons and two TextViews for the phone name and type. The inflate
 * overloads create the view tree and then defer to bind, which resolves all seven children by id
 * and passes them to the private constructor. The fields are final and public, so callers read
 * views directly, and the holder never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class CustomContactViewPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView messageLineChatIcon;

  @NonNull
  public final ImageView messageWeChatIcon;

  @NonNull
  public final ImageView messageWhatsAppIcon;

  @NonNull
  public final ImageView callListIcon;

  @NonNull
  public final TextView compoundPhoneName;

  @NonNull
  public final TextView phoneType;

  /**
   * Parameters follow the order in which bind looks the views up. A new child view needs a field,
   * a parameter here, an assignment and a lookup block in bind.
   */
  private CustomContactViewPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView messageIcon, @NonNull ImageView messageLineChatIcon,
      @NonNull ImageView messageWeChatIcon, @NonNull ImageView messageWhatsAppIcon,
      @NonNull ImageView callListIcon, @NonNull TextView compoundPhoneName,
      @NonNull TextView phoneType) {
    this.rootView = rootView;
    this.messageIcon = messageIcon;
    this.messageLineChatIcon = messageLineChatIcon;
    this.messageWeChatIcon = messageWeChatIcon;
    this.messageWhatsAppIcon = messageWhatsAppIcon;
    this.callListIcon = callListIcon;
    this.compoundPhoneName = compoundPhoneName;
    this.phoneType = phoneType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContactViewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContactViewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view; the manual addView below does
    // that instead, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_contact_view_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContactViewPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups stop at the first null, so once one child is missing the later children are not
      // searched.
      id = R.id.ivMessageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.ivMessageLineChat;
      ImageView messageLineChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageLineChatIcon == null) {
        break missingId;
      }

      id = R.id.ivMessageWeChat;
      ImageView messageWeChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageWeChatIcon == null) {
        break missingId;
      }

      id = R.id.ivMessageWhatsApp;
      ImageView messageWhatsAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageWhatsAppIcon == null) {
        break missingId;
      }

      id = R.id.ivcalllisticon;
      ImageView callListIcon = ViewBindings.findChildViewById(rootView, id);
      if (callListIcon == null) {
        break missingId;
      }

      id = R.id.tvCompoundPhoneName;
      TextView compoundPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (compoundPhoneName == null) {
        break missingId;
      }

      id = R.id.tvPhoneType;
      TextView phoneType = ViewBindings.findChildViewById(rootView, id);
      if (phoneType == null) {
        break missingId;
      }

      // All seven lookups must succeed to reach this point. The cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new CustomContactViewPhoneBinding((RelativeLayout) rootView, messageIcon,
          messageLineChatIcon, messageWeChatIcon, messageWhatsAppIcon, callListIcon,
          compoundPhoneName, phoneType);
    }
    // getResourceName turns the int id into its full resource name, so the exception text names
    // the view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
