/*
 * Binds the vm_message_expandable_list_item layout, a LinearLayout root with twelve required
 * descendants exposed as final typed fields. The inflate overloads build the tree and pass it to
 * bind, which alone calls the private constructor, so no instance exists without all twelve views.
 * bind checks them in declaration order and throws with the resource name of the first one
 * missing. The children are a SeekBar, an ImageButton, four ImageViews, three TextViews and three
 * LinearLayout containers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class VmMessageExpandableListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * callback and callbacklayout are separate views with separate ids that differ only by the
   * layout suffix; mixing them up still compiles because the types are checked only at the lookup.
   */
  @NonNull
  public final TextView callback;

  @NonNull
  public final TextView callbackDesc;

  @NonNull
  public final LinearLayout callbacklayout;

  @NonNull
  public final TextView detailsDuration;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Only bound here; this class sets no range, progress or change listener on the SeekBar.
   */
  @NonNull
  public final SeekBar detailsSeekbar;

  /**
   * Declared as ImageButton, a subclass of ImageView. The layout must use ImageButton or a
   * subclass under playPauseImageView, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton playPauseImageView;

  @NonNull
  public final ImageView vmCall;

  @NonNull
  public final ImageView vmDelete;

  @NonNull
  public final LinearLayout vmDetailsLayout;

  @NonNull
  public final ImageView vmMessage;

  @NonNull
  public final ImageView vmSpeaker;

  /**
   * Twelve child arguments follow the root in a fixed order. Swapping two same-typed ones, such as
   * two ImageViews, in the call from bind compiles but binds the wrong views.
   */
  private VmMessageExpandableListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callback, @NonNull TextView callbackDesc,
      @NonNull LinearLayout callbacklayout, @NonNull TextView detailsDuration,
      @NonNull LinearLayout detailsLayout, @NonNull SeekBar detailsSeekbar,
      @NonNull ImageButton playPauseImageView, @NonNull ImageView vmCall,
      @NonNull ImageView vmDelete, @NonNull LinearLayout vmDetailsLayout,
      @NonNull ImageView vmMessage, @NonNull ImageView vmSpeaker) {
    this.rootView = rootView;
    this.callback = callback;
    this.callbackDesc = callbackDesc;
    this.callbacklayout = callbacklayout;
    this.detailsDuration = detailsDuration;
    this.detailsLayout = detailsLayout;
    this.detailsSeekbar = detailsSeekbar;
    this.playPauseImageView = playPauseImageView;
    this.vmCall = vmCall;
    this.vmDelete = vmDelete;
    this.vmDetailsLayout = vmDetailsLayout;
    this.vmMessage = vmMessage;
    this.vmSpeaker = vmSpeaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmMessageExpandableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container; the caller supplies them
    // when attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmMessageExpandableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vm_message_expandable_list_item, parent, false);
    // A true flag requires a non-null parent, or addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmMessageExpandableListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it names the missing view. Example: if
    // vm_delete is absent, eight lookups succeed, id is R.id.vm_delete at the break, and the
    // message names it while later views go unchecked.
    missingId: {
      id = R.id.callback;
      TextView callback = ViewBindings.findChildViewById(rootView, id);
      if (callback == null) {
        break missingId;
      }

      id = R.id.callback_desc;
      TextView callbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (callbackDesc == null) {
        break missingId;
      }

      id = R.id.callbacklayout;
      LinearLayout callbacklayout = ViewBindings.findChildViewById(rootView, id);
      if (callbacklayout == null) {
        break missingId;
      }

      id = R.id.details_duration;
      TextView detailsDuration = ViewBindings.findChildViewById(rootView, id);
      if (detailsDuration == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.details_seekbar;
      SeekBar detailsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsSeekbar == null) {
        break missingId;
      }

      id = R.id.playPauseImageView;
      ImageButton playPauseImageView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseImageView == null) {
        break missingId;
      }

      id = R.id.vm_call;
      ImageView vmCall = ViewBindings.findChildViewById(rootView, id);
      if (vmCall == null) {
        break missingId;
      }

      id = R.id.vm_delete;
      ImageView vmDelete = ViewBindings.findChildViewById(rootView, id);
      if (vmDelete == null) {
        break missingId;
      }

      id = R.id.vm_details_layout;
      LinearLayout vmDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vmDetailsLayout == null) {
        break missingId;
      }

      id = R.id.vm_message;
      ImageView vmMessage = ViewBindings.findChildViewById(rootView, id);
      if (vmMessage == null) {
        break missingId;
      }

      id = R.id.vm_speaker;
      ImageView vmSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (vmSpeaker == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // another class.
      return new VmMessageExpandableListItemBinding((LinearLayout) rootView, callback, callbackDesc,
          callbacklayout, detailsDuration, detailsLayout, detailsSeekbar, playPauseImageView,
          vmCall, vmDelete, vmDetailsLayout, vmMessage, vmSpeaker);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
