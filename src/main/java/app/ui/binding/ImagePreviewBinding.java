/*
 * Inflates or binds image_preview_acitivity and keeps typed references to its root RelativeLayout,
 * four image-related child views and a nested MasterAppbarLayoutBinding. inflate creates the view
 * tree and hands its root to bind. bind looks up each child in a fixed order. It wraps the
 * included master view in its own binding and constructs this binding only when all lookups
 * succeed; otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydera.moviusgood.R;
import com.sydera.myids.messaging.picturemessage.photoview.PinchImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final SimpleDraweeView gifImageView;

  @NonNull
  public final LinearLayout gifImageViewLayout;

  @NonNull
  public final PinchImageView photoView;

  /**
   * Nested binding for the master child, produced by MasterAppbarLayoutBinding.bind on the view
   * found under R.id.master rather than a raw View.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  private ImagePreviewBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout dataLayout,
      @NonNull SimpleDraweeView gifImageView, @NonNull LinearLayout gifImageViewLayout,
      @NonNull PinchImageView photoView, @NonNull MasterAppbarLayoutBinding master) {
    this.root = root;
    this.dataLayout = dataLayout;
    this.gifImageView = gifImageView;
    this.gifImageViewLayout = gifImageViewLayout;
    this.photoView = photoView;
    this.master = master;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind casts to
    // RelativeLayout. A non-null parent only provides layout parameters.
    View root = inflater.inflate(R.layout.image_preview_acitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dataLayout;
      RelativeLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      SimpleDraweeView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.gifImageViewLayout;
      LinearLayout gifImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifImageViewLayout == null) {
        break missingId;
      }

      // The PinchImageView is found under R.id.iv_photo, and the field name photoView does not
      // follow the id.
      id = R.id.iv_photo;
      PinchImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.master;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // Runs only after all earlier lookups have succeeded. Any exception thrown by the nested
      // bind passes straight out of this method, bypassing the missing-view message below.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // The root cast requires a RelativeLayout and is reached only when every child, including
      // the nested binding, was resolved.
      return new ImagePreviewBinding((RelativeLayout) rootView, dataLayout, gifImageView,
          gifImageViewLayout, photoView, binding_master);
    }
    // id holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
