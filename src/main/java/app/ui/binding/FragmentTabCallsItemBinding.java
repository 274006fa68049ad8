/*
 * Binds the fragment_tab_calls_item layout to fifteen typed fields. bind looks up each child view
 * by id in a fixed order and builds the binding, with the root cast to LinearLayout, only when all
 * are present. Both inflate overloads create the views and then call bind, so fresh views and an
 * existing root go through the same checks. Several field names differ from their ids, so the id
 * used in each lookup, not the field name, is what must match the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

public final class FragmentTabCallsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout callContent;

  @NonNull
  public final TextView callDate;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final TextView callIdentity;

  /**
   * Typed as CircularImageView, so the view with id call_profile_icon must be of that class or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CircularImageView callProfileIcon;

  @NonNull
  public final ImageView callProfileStatus;

  /**
   * Bound to id call_type_icon1.
   */
  @NonNull
  public final ImageView callTypeIcon;

  @NonNull
  public final TextView callerCount;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TextView callerPhoneNumber;

  @NonNull
  public final ImageView dropDownImage;

  /**
   * Despite its name this field is a LinearLayout bound to id dropDownImageView; the ImageView is
   * dropDownImage.
   */
  @NonNull
  public final LinearLayout dropDownImageView;

  /**
   * Bound to id expandable_layout_paraent and typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout expandableLayoutWrapper;

  /**
   * Typed as ExpandableLayout and bound to id expandablelayout_parent, so that view must be of
   * this class in the layout or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * Bound to id xpandable_layout.
   */
  @NonNull
  public final LinearLayout expandableContent;

  /**
   * Only bind calls this, once all fifteen lookups have succeeded, so every argument is non-null
   * and in lookup order.
   */
  private FragmentTabCallsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callContent, @NonNull TextView callDate, @NonNull TextView callDuration,
      @NonNull TextView callIdentity, @NonNull CircularImageView callProfileIcon,
      @NonNull ImageView callProfileStatus, @NonNull ImageView callTypeIcon,
      @NonNull TextView callerCount, @NonNull TextView callerName,
      @NonNull TextView callerPhoneNumber, @NonNull ImageView dropDownImage,
      @NonNull LinearLayout dropDownImageView, @NonNull RelativeLayout expandableLayoutWrapper,
      @NonNull ExpandableLayout expandableLayout, @NonNull LinearLayout expandableContent) {
    this.rootView = rootView;
    this.callContent = callContent;
    this.callDate = callDate;
    this.callDuration = callDuration;
    this.callIdentity = callIdentity;
    this.callProfileIcon = callProfileIcon;
    this.callProfileStatus = callProfileStatus;
    this.callTypeIcon = callTypeIcon;
    this.callerCount = callerCount;
    this.callerName = callerName;
    this.callerPhoneNumber = callerPhoneNumber;
    this.dropDownImage = dropDownImage;
    this.dropDownImageView = dropDownImageView;
    this.expandableLayoutWrapper = expandableLayoutWrapper;
    this.expandableLayout = expandableLayout;
    this.expandableContent = expandableContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabCallsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabCallsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false and addView is called by hand, so bind receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_tab_calls_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabCallsItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id call_Content keeps its capital C, as does caller_PhoneNumber below; the generated R
      // fields are case-sensitive, so call_content would be a different id.
      id = R.id.call_Content;
      LinearLayout callContent = ViewBindings.findChildViewById(rootView, id);
      if (callContent == null) {
        break missingId;
      }

      id = R.id.call_date;
      TextView callDate = ViewBindings.findChildViewById(rootView, id);
      if (callDate == null) {
        break missingId;
      }

      id = R.id.call_duration;
      TextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_identity;
      TextView callIdentity = ViewBindings.findChildViewById(rootView, id);
      if (callIdentity == null) {
        break missingId;
      }

      id = R.id.call_profile_icon;
      CircularImageView callProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (callProfileIcon == null) {
        break missingId;
      }

      id = R.id.call_profile_status;
      ImageView callProfileStatus = ViewBindings.findChildViewById(rootView, id);
      if (callProfileStatus == null) {
        break missingId;
      }

      id = R.id.call_type_icon1;
      ImageView callTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIcon == null) {
        break missingId;
      }

      id = R.id.caller_count;
      TextView callerCount = ViewBindings.findChildViewById(rootView, id);
      if (callerCount == null) {
        break missingId;
      }

      id = R.id.caller_name;
      TextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.caller_PhoneNumber;
      TextView callerPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (callerPhoneNumber == null) {
        break missingId;
      }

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

      id = R.id.expandable_layout_paraent;
      RelativeLayout expandableLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.expandablelayout_parent;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      // This is the last lookup: if every earlier view is found but xpandable_layout is missing,
      // the thrown message names xpandable_layout.
      id = R.id.xpandable_layout;
      LinearLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentTabCallsItemBinding((LinearLayout) rootView, callContent, callDate,
          callDuration, callIdentity, callProfileIcon, callProfileStatus, callTypeIcon, callerCount,
          callerName, callerPhoneNumber, dropDownImage, dropDownImageView, expandableLayoutWrapper,
          expandableLayout, expandableContent);
    }
    // id holds the lookup that broke out of the block; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
