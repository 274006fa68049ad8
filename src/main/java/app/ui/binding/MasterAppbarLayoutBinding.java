/*
 * Binds the app-bar header layout, exposing seven views under a LinearLayout root. These are the
 * AppBarLayout, the toolbar, a brand image, two title texts, and an info icon with its container.
 * Inflation feeds bind, which resolves the views in declaration order and stops at the first
 * absent ID with a NullPointerException naming it. The toolbar ID comes from a separate resource
 * class, so the layout must use that shared ID rather than a local one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.moviusgood.R;

public final class MasterAppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final TextView titleAndSubTitle;

  /**
   * Typed as the AppCompat toolbar; a platform Toolbar under the same ID would not match this
   * type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView whatsappInfoIcon;

  @NonNull
  public final LinearLayout whatsappInfoIconLayout;

  private MasterAppbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView brandImage, @NonNull TextView titleAndSubTitle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull ImageView whatsappInfoIcon,
      @NonNull LinearLayout whatsappInfoIconLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.brandImage = brandImage;
    this.titleAndSubTitle = titleAndSubTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.whatsappInfoIcon = whatsappInfoIcon;
    this.whatsappInfoIconLayout = whatsappInfoIconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and, if requested, added afterwards, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.master_appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterAppbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed check jumps past the constructor call to the error path below, with id still
      // set to the lookup that failed.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.brand_image;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.titleAndSubTitle;
      TextView titleAndSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleAndSubTitle == null) {
        break missingId;
      }

      // This ID is read from a different package's R class, not the app's own, so a toolbar
      // declared only under the app's own toolbar ID would not satisfy this lookup.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.whatsappInfoIcon;
      ImageView whatsappInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappInfoIcon == null) {
        break missingId;
      }

      // Checked last, so a layout missing both whatsappInfoIcon and this container reports
      // whatsappInfoIcon.
      id = R.id.whatsappInfoIconLayout;
      LinearLayout whatsappInfoIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsappInfoIconLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded; the root must still be castable to
      // LinearLayout.
      return new MasterAppbarLayoutBinding((LinearLayout) rootView, appbar, brandImage,
          titleAndSubTitle, toolbar, toolbarTitle, whatsappInfoIcon, whatsappInfoIconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
