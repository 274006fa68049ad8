/*
 * Binds view_schedule_time, a LinearLayout root with four TextViews and one ScheduleTimeViewBlock
 * found by id. Both inflate overloads end in bind, which looks the five ids up one by one and
 * throws on the first that is absent. The private constructor runs only after every lookup has
 * succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.home.main.view.ScheduleTimeViewBlock;

public final class ViewScheduleTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.time_text_day. leftText, middleText and rightText below are found under
   * time_text_left, time_text_middle and time_text_right.
   */
  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final TextView rightText;

  /**
   * A ScheduleTimeViewBlock found under R.id.time_graph_image; its field name and id differ.
   */
  @NonNull
  public final ScheduleTimeViewBlock timeGraph;

  private ViewScheduleTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView dayText,
      @NonNull TextView leftText, @NonNull TextView middleText, @NonNull TextView rightText,
      @NonNull ScheduleTimeViewBlock timeGraph) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.leftText = leftText;
    this.middleText = middleText;
    this.rightText = rightText;
    this.timeGraph = timeGraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduleTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so parent-derived layout params are not applied to the inflated
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScheduleTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than the parent, and that
    // root is what bind needs. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_schedule_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScheduleTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // timeGraph is looked up first but passed last to the constructor. Lookup order only decides
      // which missing id is reported: with time_graph_image and time_text_left both absent, the
      // message names time_graph_image.
      id = R.id.time_graph_image;
      ScheduleTimeViewBlock timeGraph = ViewBindings.findChildViewById(rootView, id);
      if (timeGraph == null) {
        break missingId;
      }

      id = R.id.time_text_day;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.time_text_left;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.time_text_middle;
      TextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      id = R.id.time_text_right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. The cast throws
      // ClassCastException unless rootView is a LinearLayout.
      return new ViewScheduleTimeBinding((LinearLayout) rootView, dayText, leftText, middleText,
          rightText, timeGraph);
    }
    // The id still held after the break becomes its full resource name in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
