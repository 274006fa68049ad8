/*
 * Holds typed references to the child views of one inflated inbox row, so callers reach each view
 * through a final field instead of repeated lookups. Both inflate overloads build the view tree
 * from R.layout.inbox_list_item and pass it to bind, which is the only caller of the private
 * constructor. bind resolves the required children in a fixed order and throws with the resource
 * name of the first one it cannot find, so a returned binding has every field set. The root
 * LinearLayout is also exposed as messageSummary.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

public final class InboxListItemBinding implements ViewBinding {
  /**
   * Same object as messageSummary; getRoot() returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropDownImage;

  @NonNull
  public final LinearLayout dropDownImageView;

  @NonNull
  public final LinearLayout expandableLayout;

  /**
   * Declared with the app's own ExpandableLayout class. If the layout puts a different view class
   * under this id, the assignment in bind fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final ExpandableLayout expandableVmParent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final LinearLayout messageSummary;

  @NonNull
  public final CircularImageView messageProfileIcon;

  @NonNull
  public final ImageView messageTypeIcon;

  @NonNull
  public final LinearLayout personDetailsN;

  @NonNull
  public final LinearLayout vmMessageContent;

  @NonNull
  public final TextView vmSendername;

  @NonNull
  public final TextView voicemailTxt;

  /**
   * Arguments are positional and many share a type. Swapping two LinearLayout or TextView
   * arguments in the call from bind still compiles but wires the wrong views.
   */
  private InboxListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dropDownImage,
      @NonNull LinearLayout dropDownImageView, @NonNull LinearLayout expandableLayout,
      @NonNull ExpandableLayout expandableVmParent, @NonNull TextView messageDate,
      @NonNull LinearLayout messageSummary, @NonNull CircularImageView messageProfileIcon,
      @NonNull ImageView messageTypeIcon, @NonNull LinearLayout personDetailsN,
      @NonNull LinearLayout vmMessageContent, @NonNull TextView vmSendername,
      @NonNull TextView voicemailTxt) {
    this.rootView = rootView;
    this.dropDownImage = dropDownImage;
    this.dropDownImageView = dropDownImageView;
    this.expandableLayout = expandableLayout;
    this.expandableVmParent = expandableVmParent;
    this.messageDate = messageDate;
    this.messageSummary = messageSummary;
    this.messageProfileIcon = messageProfileIcon;
    this.messageTypeIcon = messageTypeIcon;
    this.personDetailsN = personDetailsN;
    this.vmMessageContent = vmMessageContent;
    this.vmSendername = vmSendername;
    this.voicemailTxt = voicemailTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root from its layout
    // attributes, so the caller supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build matching
    // LayoutParams; attaching happens separately below.
    View root = inflater.inflate(R.layout.inbox_list_item, parent, false);
    // A true flag needs a non-null parent, otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is assigned before every lookup, so at a break it still holds the id that failed. Checks
    // run in field order and only the first missing view is reported. Example: if message_date is
    // absent, the four lookups before it pass, id equals R.id.message_date at the break, and the
    // exception names that resource.
    missingId: {
      id = R.id.dropDownImage;
      ImageView dropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImage == null) {
        break missingId;
      }

      id = R.id.dropDownImageView;
      LinearLayout dropDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImageView == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.expandablelayout_vmparent;
      ExpandableLayout expandableVmParent = ViewBindings.findChildViewById(rootView, id);
      if (expandableVmParent == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      // Taken straight from the root rather than looked up, so messageSummary and getRoot() refer
      // to the same view and this step cannot fail.
      LinearLayout messageSummary = (LinearLayout) rootView;

      id = R.id.message_profile_icon;
      CircularImageView messageProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageProfileIcon == null) {
        break missingId;
      }

      id = R.id.message_type_icon;
      ImageView messageTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeIcon == null) {
        break missingId;
      }

      id = R.id.person_details_n;
      LinearLayout personDetailsN = ViewBindings.findChildViewById(rootView, id);
      if (personDetailsN == null) {
        break missingId;
      }

      id = R.id.vm_message_content;
      LinearLayout vmMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (vmMessageContent == null) {
        break missingId;
      }

      id = R.id.vm_sendername;
      TextView vmSendername = ViewBindings.findChildViewById(rootView, id);
      if (vmSendername == null) {
        break missingId;
      }

      id = R.id.voicemail_txt;
      TextView voicemailTxt = ViewBindings.findChildViewById(rootView, id);
      if (voicemailTxt == null) {
        break missingId;
      }

      return new InboxListItemBinding((LinearLayout) rootView, dropDownImage, dropDownImageView,
          expandableLayout, expandableVmParent, messageDate, messageSummary, messageProfileIcon,
          messageTypeIcon, personDetailsN, vmMessageContent, vmSendername, voicemailTxt);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
