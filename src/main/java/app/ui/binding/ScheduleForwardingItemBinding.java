/*
 * Binds one schedule forwarding row: a RelativeLayout root with five required children, including
 * a Switch and a colour block ImageView. Inflation goes through bind, which looks up the five ids
 * in turn and either builds the binding or throws naming the first id missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ScheduleForwardingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView scheduleColorBlock;

  @NonNull
  public final TextView scheduleForwardLabel;

  /**
   * A platform android.widget.Switch, so the view under this id in the layout must be that class
   * or a subclass.
   */
  @NonNull
  public final Switch scheduleForwardingSwitch;

  @NonNull
  public final TextView scheduleName;

  @NonNull
  public final LinearLayout scheduleNameLayout;

  private ScheduleForwardingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView scheduleColorBlock, @NonNull TextView scheduleForwardLabel,
      @NonNull Switch scheduleForwardingSwitch, @NonNull TextView scheduleName,
      @NonNull LinearLayout scheduleNameLayout) {
    this.rootView = rootView;
    this.scheduleColorBlock = scheduleColorBlock;
    this.scheduleForwardLabel = scheduleForwardLabel;
    this.scheduleForwardingSwitch = scheduleForwardingSwitch;
    this.scheduleName = scheduleName;
    this.scheduleNameLayout = scheduleNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleForwardingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleForwardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but unattached; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.schedule_forwarding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five checks run in order. If schedule_forwarding_switch and schedule_name are both missing,
   * the third check breaks first and the error names schedule_forwarding_switch.
   */
  @NonNull
  public static ScheduleForwardingItemBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.schedule_color_block;
      // A null result means the id is absent below the root, which ends the labelled block early.
      ImageView scheduleColorBlock = ViewBindings.findChildViewById(rootView, id);
      if (scheduleColorBlock == null) {
        break missingId;
      }

      id = R.id.schedule_forward_label;
      TextView scheduleForwardLabel = ViewBindings.findChildViewById(rootView, id);
      if (scheduleForwardLabel == null) {
        break missingId;
      }

      id = R.id.schedule_forwarding_switch;
      Switch scheduleForwardingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scheduleForwardingSwitch == null) {
        break missingId;
      }

      id = R.id.schedule_name;
      TextView scheduleName = ViewBindings.findChildViewById(rootView, id);
      if (scheduleName == null) {
        break missingId;
      }

      id = R.id.schedule_name_layout;
      LinearLayout scheduleNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNameLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root is the last step, so a wrong root type surfaces only
      // after all children are found.
      return new ScheduleForwardingItemBinding((RelativeLayout) rootView, scheduleColorBlock,
          scheduleForwardLabel, scheduleForwardingSwitch, scheduleName, scheduleNameLayout);
    }
    // id keeps the value from the failing check, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
