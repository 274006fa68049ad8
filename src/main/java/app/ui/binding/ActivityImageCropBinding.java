/*
 * Gives typed, non-null access to the views of the image crop screen layout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by ID in a
 * fixed order, wraps the included app bar view in its own binding, and only then calls the private
 * constructor. A binding therefore exists only when every view was found, and its fields never
 * change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.moviusgood.R;
import com.sydera.myids.messaging.picturemessage.photoview.PinchImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/activity_image_crop.xml"
 */
public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout dataLayout;

  @NonNull
  public final SimpleDraweeView gifImage;

  @NonNull
  public final LinearLayout gifImageLayout;

  @NonNull
  public final PinchImageView photoImage;

  /**
   * Built in bind by passing the view found under R.id.master to MasterAppbarLayoutBinding.bind,
   * so the app bar's own children are reached through this nested binding.
   */
  @NonNull
  public final MasterAppbarLayoutBinding masterBinding;

  /**
   * Filled from the view with ID send_message_layout, the last one bind searches for.
   */
  @NonNull
  public final FloatingActionButton sendButton;

  private ActivityImageCropBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout dataLayout,
      @NonNull SimpleDraweeView gifImage, @NonNull LinearLayout gifImageLayout,
      @NonNull PinchImageView photoImage, @NonNull MasterAppbarLayoutBinding masterBinding,
      @NonNull FloatingActionButton sendButton) {
    this.rootLayout = rootLayout;
    this.dataLayout = dataLayout;
    this.gifImage = gifImage;
    this.gifImageLayout = gifImageLayout;
    this.photoImage = photoImage;
    this.masterBinding = masterBinding;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // the view is added by hand below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id naming the first missing view
    // in this order. For example, if dataLayout is found but gifImageView is not, the message
    // names gifImageView and no later view is searched.
    missingId: {
      id = R.id.dataLayout;
      FrameLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_photo;
      PinchImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      MasterAppbarLayoutBinding masterBinding = MasterAppbarLayoutBinding.bind(master);

      id = R.id.send_message_layout;
      FloatingActionButton sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityImageCropBinding((LinearLayout) rootView, dataLayout, gifImageView,
          gifImageViewLayout, ivPhoto, masterBinding, sendMessageLayout);
    }
    // Reached only through a break, so id always holds the ID that was just looked up and not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
