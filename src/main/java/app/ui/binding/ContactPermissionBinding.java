/*
 * Gives typed access to the views of the fragment_contact_permission layout, so callers use fields
 * rather than repeated id lookups. Both inflate methods end in bind, and callers that already hold
 * the view tree can call bind directly. bind looks up each required view in a fixed order and
 * builds the instance only when all are present; otherwise it throws, naming the first absent id.
 * All fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class ContactPermissionBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns this object, and rootLayout points to the same one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView contactAccept;

  @NonNull
  public final TextView contactCancel;

  @NonNull
  public final TextView contactPerm;

  @NonNull
  public final EditText enterTestOrg;

  @NonNull
  public final LinearLayout llEulaTopBar;

  /**
   * Not a raw view: a nested binding built over the view with id llProgressBar, so that view's own
   * children are reached through this object.
   */
  @NonNull
  public final ProgressBarWithTextBinding progressBarContainer;

  @NonNull
  public final TextView locationTextview;

  @NonNull
  public final TextView notificationPerm;

  @NonNull
  public final TextView overlayPerm;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView phonePerm;

  @NonNull
  public final TextView privacyPolicyClick;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final TextView prompt;

  /**
   * Same object as rootView, because bind fills both from a single cast of the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView smsPerm;

  @NonNull
  public final TextView tvPermissionTitle;

  private ContactPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView contactAccept,
      @NonNull TextView contactCancel, @NonNull TextView contactPerm,
      @NonNull EditText enterTestOrg, @NonNull LinearLayout llEulaTopBar,
      @NonNull ProgressBarWithTextBinding progressBarContainer,
      @NonNull TextView locationTextview, @NonNull TextView notificationPerm,
      @NonNull TextView overlayPerm, @NonNull TextView permissionTitle, @NonNull TextView phonePerm,
      @NonNull TextView privacyPolicyClick, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull TextView prompt, @NonNull RelativeLayout rootLayout, @NonNull TextView smsPerm,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contactAccept = contactAccept;
    this.contactCancel = contactCancel;
    this.contactPerm = contactPerm;
    this.enterTestOrg = enterTestOrg;
    this.llEulaTopBar = llEulaTopBar;
    this.progressBarContainer = progressBarContainer;
    this.locationTextview = locationTextview;
    this.notificationPerm = notificationPerm;
    this.overlayPerm = overlayPerm;
    this.permissionTitle = permissionTitle;
    this.phonePerm = phonePerm;
    this.privacyPolicyClick = privacyPolicyClick;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.prompt = prompt;
    this.rootLayout = rootLayout;
    this.smsPerm = smsPerm;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent still supplies layout params, and with
    // true the inflater would return the parent instead of the inflated root, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_contact_permission, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the throw below; the return
    // at its end is the only other exit. Lookups run top to bottom, so if both contact_accept and
    // prompt are absent the message names contact_accept.
    missingId: {
      id = R.id.bottom_layout;
      // The lookup returns null when no view under rootView has this id; a view of another class
      // fails the assignment with ClassCastException instead of taking the null path.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contact_accept;
      TextView contactAccept = ViewBindings.findChildViewById(rootView, id);
      if (contactAccept == null) {
        break missingId;
      }

      id = R.id.contact_cancel;
      TextView contactCancel = ViewBindings.findChildViewById(rootView, id);
      if (contactCancel == null) {
        break missingId;
      }

      id = R.id.contactPerm;
      TextView contactPerm = ViewBindings.findChildViewById(rootView, id);
      if (contactPerm == null) {
        break missingId;
      }

      id = R.id.enter_test_org;
      EditText enterTestOrg = ViewBindings.findChildViewById(rootView, id);
      if (enterTestOrg == null) {
        break missingId;
      }

      id = R.id.llEulaTopBar;
      LinearLayout llEulaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llEulaTopBar == null) {
        break missingId;
      }

      id = R.id.llProgressBar;
      // Kept as a plain View because only the nested binding needs its concrete type.
      View llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view; anything it
      // throws passes out of this method unchanged.
      ProgressBarWithTextBinding progressBarContainer = ProgressBarWithTextBinding.bind(llProgressBar);

      id = R.id.location_textview;
      TextView locationTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationTextview == null) {
        break missingId;
      }

      id = R.id.notificationPerm;
      TextView notificationPerm = ViewBindings.findChildViewById(rootView, id);
      if (notificationPerm == null) {
        break missingId;
      }

      id = R.id.overlayPerm;
      TextView overlayPerm = ViewBindings.findChildViewById(rootView, id);
      if (overlayPerm == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.phonePerm;
      TextView phonePerm = ViewBindings.findChildViewById(rootView, id);
      if (phonePerm == null) {
        break missingId;
      }

      id = R.id.privacy_policy_click;
      TextView privacyPolicyClick = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyClick == null) {
        break missingId;
      }

      id = R.id.privacy_policy_layout;
      LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.smsPerm;
      TextView smsPerm = ViewBindings.findChildViewById(rootView, id);
      if (smsPerm == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      return new ContactPermissionBinding((RelativeLayout) rootView, bottomLayout, contactAccept,
          contactCancel, contactPerm, enterTestOrg, llEulaTopBar, progressBarContainer,
          locationTextview, notificationPerm, overlayPerm, permissionTitle, phonePerm,
          privacyPolicyClick, privacyPolicyLayout, prompt, rootLayout, smsPerm, tvPermissionTitle);
    }
    // id still holds the value set just before the break, i.e. the first missing view;
    // getResourceName expands it to a full name ending in id/entry, such as id/smsPerm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
