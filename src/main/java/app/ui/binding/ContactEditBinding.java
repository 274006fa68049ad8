/*
 * Holds typed references to the views of a contact editing layout, so callers can reach its
 * buttons, text fields, containers and profile image without their own lookups. Both inflate
 * methods inflate the layout and pass the root to bind, and callers with an already inflated root
 * can call bind directly. bind resolves each required child by id in a fixed order and builds the
 * instance only when all are found; otherwise it throws naming the first absent id. Every field is
 * final, so a binding never changes which views it points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;
import com.sydera.myids.contacts.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class ContactEditBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addEmailButton;

  @NonNull
  public final Button addMailAddressButton;

  @NonNull
  public final Button addPhoneButton;

  @NonNull
  public final LinearLayout companyNameLayout;

  /**
   * Unlike the other view fields, this one is not looked up by id: bind assigns the root view
   * itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout companyNameLayout2;

  @NonNull
  public final RelativeLayout contactProfileImage;

  @NonNull
  public final LinearLayout departmentLayout;

  @NonNull
  public final NorrizoGenricEditText etCompanyName;

  @NonNull
  public final NorrizoGenricEditText etDepartment;

  @NonNull
  public final NorrizoGenricEditText etFirstName;

  @NonNull
  public final NorrizoGenricEditText etJobTitle;

  @NonNull
  public final NorrizoGenricEditText etLastName;

  @NonNull
  public final NorrizoGenricEditText etMiddleName;

  @NonNull
  public final ImageView iconCamera;

  @NonNull
  public final ImageView ivIconName;

  @NonNull
  public final LinearLayout jobTitleLayout;

  @NonNull
  public final LinearLayout llCustomViewContainer;

  @NonNull
  public final LinearLayout llEmailContainer;

  @NonNull
  public final LinearLayout llMailAddressContainer;

  @NonNull
  public final CircularImageView settingProfileImage;

  @NonNull
  public final ProgressBar settingProfileImageProgress;

  /**
   * Private, so instances come only from bind, which has already checked each lookup for null; the
   * constructor itself only stores references.
   */
  private ContactEditBinding(@NonNull LinearLayout rootView, @NonNull Button addEmailButton,
      @NonNull Button addMailAddressButton, @NonNull Button addPhoneButton,
      @NonNull LinearLayout companyNameLayout, @NonNull LinearLayout companyNameLayout2,
      @NonNull RelativeLayout contactProfileImage, @NonNull LinearLayout departmentLayout,
      @NonNull NorrizoGenricEditText etCompanyName, @NonNull NorrizoGenricEditText etDepartment,
      @NonNull NorrizoGenricEditText etFirstName, @NonNull NorrizoGenricEditText etJobTitle,
      @NonNull NorrizoGenricEditText etLastName, @NonNull NorrizoGenricEditText etMiddleName,
      @NonNull ImageView iconCamera, @NonNull ImageView ivIconName,
      @NonNull LinearLayout jobTitleLayout, @NonNull LinearLayout llCustomViewContainer,
      @NonNull LinearLayout llEmailContainer, @NonNull LinearLayout llMailAddressContainer,
      @NonNull CircularImageView settingProfileImage,
      @NonNull ProgressBar settingProfileImageProgress) {
    this.rootView = rootView;
    this.addEmailButton = addEmailButton;
    this.addMailAddressButton = addMailAddressButton;
    this.addPhoneButton = addPhoneButton;
    this.companyNameLayout = companyNameLayout;
    this.companyNameLayout2 = companyNameLayout2;
    this.contactProfileImage = contactProfileImage;
    this.departmentLayout = departmentLayout;
    this.etCompanyName = etCompanyName;
    this.etDepartment = etDepartment;
    this.etFirstName = etFirstName;
    this.etJobTitle = etJobTitle;
    this.etLastName = etLastName;
    this.etMiddleName = etMiddleName;
    this.iconCamera = iconCamera;
    this.ivIconName = ivIconName;
    this.jobTitleLayout = jobTitleLayout;
    this.llCustomViewContainer = llCustomViewContainer;
    this.llEmailContainer = llEmailContainer;
    this.llMailAddressContainer = llMailAddressContainer;
    this.settingProfileImage = settingProfileImage;
    this.settingProfileImageProgress = settingProfileImageProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root gets no layout parameters from a parent.
   */
  @NonNull
  public static ContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always false here and done by hand below, so bind receives the layout root
    // rather than the parent, which inflater.inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.contact_edit, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactEditBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id still set.
    int id;
    // The order of the steps below decides which id is reported when several children are absent.
    // Example: if both btnAddPhone and etFirstName are absent, the btnAddPhone check breaks out
    // first and only that name reaches the exception.
    missingId: {
      id = R.id.btnAddEmail;
      // findChildViewById searches the root's descendants for the id and gives null when none
      // matches. The result is assigned straight to the declared type, so a view with this id but
      // another class throws ClassCastException here instead of reaching the null check.
      Button addEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (addEmailButton == null) {
        break missingId;
      }

      id = R.id.btnAddMailAddress;
      Button addMailAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addMailAddressButton == null) {
        break missingId;
      }

      id = R.id.btnAddPhone;
      Button addPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneButton == null) {
        break missingId;
      }

      id = R.id.companyNameLayout;
      LinearLayout companyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyNameLayout == null) {
        break missingId;
      }

      // There is no id check here: the root is cast and used as this field, so this step can throw
      // ClassCastException but never breaks out of the block.
      LinearLayout companyNameLayout2 = (LinearLayout) rootView;

      id = R.id.contact_profile_image;
      RelativeLayout contactProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (contactProfileImage == null) {
        break missingId;
      }

      id = R.id.departmentLayout;
      LinearLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (departmentLayout == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      NorrizoGenricEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etDepartment;
      NorrizoGenricEditText etDepartment = ViewBindings.findChildViewById(rootView, id);
      if (etDepartment == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      NorrizoGenricEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etJobTitle;
      NorrizoGenricEditText etJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (etJobTitle == null) {
        break missingId;
      }

      id = R.id.etLastName;
      NorrizoGenricEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etMiddleName;
      NorrizoGenricEditText etMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }

      id = R.id.icon_camera;
      ImageView iconCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.ivIconName;
      ImageView ivIconName = ViewBindings.findChildViewById(rootView, id);
      if (ivIconName == null) {
        break missingId;
      }

      id = R.id.jobTitleLayout;
      LinearLayout jobTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleLayout == null) {
        break missingId;
      }

      id = R.id.llCustomViewContainer;
      LinearLayout llCustomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomViewContainer == null) {
        break missingId;
      }

      id = R.id.llEmailContainer;
      LinearLayout llEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmailContainer == null) {
        break missingId;
      }

      id = R.id.llMailAddressContainer;
      LinearLayout llMailAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMailAddressContainer == null) {
        break missingId;
      }

      id = R.id.setting_profile_image;
      CircularImageView settingProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingProfileImage == null) {
        break missingId;
      }

      id = R.id.setting_profile_image_progress;
      ProgressBar settingProfileImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingProfileImageProgress == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so no field of the new binding is null.
      return new ContactEditBinding((LinearLayout) rootView, addEmailButton, addMailAddressButton,
          addPhoneButton, companyNameLayout, companyNameLayout2, contactProfileImage,
          departmentLayout, etCompanyName, etDepartment, etFirstName, etJobTitle, etLastName,
          etMiddleName, iconCamera, ivIconName, jobTitleLayout, llCustomViewContainer,
          llEmailContainer, llMailAddressContainer, settingProfileImage, settingProfileImageProgress);
    }
    // getResourceName turns the numeric id kept from the failed step into its package:type/entry
    // name, so the message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; a single absent child fails the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
