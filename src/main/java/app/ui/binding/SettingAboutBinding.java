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

/**
 * Binding for setting_about_activity, rooted in a RelativeLayout. Two fields are not named after
 * their IDs: brandImage is looked up by R.id.norrizoImage and setting by
 * R.id.setting_about_us_version.
 */
public final class SettingAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; both come from one cast of the root passed to bind.
   */
  @NonNull
  public final RelativeLayout aboutUsRoot;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final TextView setting;

  @NonNull
  public final LinearLayout settingCopyrightLayout;

  @NonNull
  public final TextView settingCopyrightTitle;

  @NonNull
  public final LinearLayout settingLayoutLogo;

  @NonNull
  public final LinearLayout settingLinkLayout;

  @NonNull
  public final ImageView settingsAboutUsImage;

  @NonNull
  public final ImageView settingsLinkFacebook;

  @NonNull
  public final ImageView settingsLinkLinkedin;

  @NonNull
  public final ImageView settingsLinkTwitter;

  @NonNull
  public final ImageView settingsLinkYoutube;

  @NonNull
  public final TextView workphoneTitle;

  /**
   * Private, so every instance is built by bind after all twelve children were found.
   */
  private SettingAboutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout aboutUsRoot,
      @NonNull ImageView brandImage, @NonNull TextView setting,
      @NonNull LinearLayout settingCopyrightLayout, @NonNull TextView settingCopyrightTitle,
      @NonNull LinearLayout settingLayoutLogo, @NonNull LinearLayout settingLinkLayout,
      @NonNull ImageView settingsAboutUsImage, @NonNull ImageView settingsLinkFacebook,
      @NonNull ImageView settingsLinkLinkedin, @NonNull ImageView settingsLinkTwitter,
      @NonNull ImageView settingsLinkYoutube, @NonNull TextView workphoneTitle) {
    this.rootView = rootView;
    this.aboutUsRoot = aboutUsRoot;
    this.brandImage = brandImage;
    this.setting = setting;
    this.settingCopyrightLayout = settingCopyrightLayout;
    this.settingCopyrightTitle = settingCopyrightTitle;
    this.settingLayoutLogo = settingLayoutLogo;
    this.settingLinkLayout = settingLinkLayout;
    this.settingsAboutUsImage = settingsAboutUsImage;
    this.settingsLinkFacebook = settingsLinkFacebook;
    this.settingsLinkLinkedin = settingsLinkLinkedin;
    this.settingsLinkTwitter = settingsLinkTwitter;
    this.settingsLinkYoutube = settingsLinkYoutube;
    this.workphoneTitle = workphoneTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: with no parent, the root is neither given parent layout params nor
   * attached.
   */
  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here must be a RelativeLayout, because bind casts it to one both for
    // aboutUsRoot and for the constructor.
    View root = inflater.inflate(R.layout.setting_about_activity, parent, false);
    // attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The cast happens before any lookup, so binding a tree rooted in another type throws
      // ClassCastException even if every child ID is present, and id is never read on that path.
      RelativeLayout aboutUsRoot = (RelativeLayout) rootView;

      // The first ID checked; if it is absent no other lookup runs and the exception names it.
      id = R.id.norrizoImage;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.setting_about_us_version;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_copyright_layout;
      LinearLayout settingCopyrightLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingCopyrightLayout == null) {
        break missingId;
      }

      id = R.id.setting_copyright_title;
      TextView settingCopyrightTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingCopyrightTitle == null) {
        break missingId;
      }

      id = R.id.setting_layout_logo;
      LinearLayout settingLayoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (settingLayoutLogo == null) {
        break missingId;
      }

      id = R.id.setting_link_layout;
      LinearLayout settingLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLinkLayout == null) {
        break missingId;
      }

      id = R.id.settings_about_us_image;
      ImageView settingsAboutUsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutUsImage == null) {
        break missingId;
      }

      // The four link images are looked up one after another. If, say, the second and fourth are
      // absent, only the second is reported, and once it is present the fourth surfaces on the
      // next bind.
      id = R.id.settings_link_facebook;
      ImageView settingsLinkFacebook = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinkFacebook == null) {
        break missingId;
      }

      id = R.id.settings_link_linkedin;
      ImageView settingsLinkLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinkLinkedin == null) {
        break missingId;
      }

      id = R.id.settings_link_twitter;
      ImageView settingsLinkTwitter = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinkTwitter == null) {
        break missingId;
      }

      id = R.id.settings_link_youtube;
      ImageView settingsLinkYoutube = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinkYoutube == null) {
        break missingId;
      }

      // Last lookup, so workphone_title is reported only when all eleven earlier IDs were found.
      id = R.id.workphone_title;
      TextView workphoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (workphoneTitle == null) {
        break missingId;
      }

      // rootView and aboutUsRoot receive the same object: once cast in this call and once from the
      // earlier local.
      return new SettingAboutBinding((RelativeLayout) rootView, aboutUsRoot, brandImage, setting,
          settingCopyrightLayout, settingCopyrightTitle, settingLayoutLogo, settingLinkLayout,
          settingsAboutUsImage, settingsLinkFacebook, settingsLinkLinkedin, settingsLinkTwitter,
          settingsLinkYoutube, workphoneTitle);
    }
    // id always holds an assigned value here, since every break follows an assignment to it; the
    // name comes from the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
