/*
 * Looks up fourteen day text views inside the inflated availability popup layout and keeps them as
 * fields, so callers can reach each one without searching the view tree again. Callers either use
 * an inflate overload, which inflates the layout and passes its root to bind, or call bind on a
 * root they already have. bind does every lookup before it constructs anything, so an instance
 * exists only when all fourteen views were found; otherwise it throws. All fields are final and
 * set once, which ties each binding to the single view tree it was built from.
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

public final class AvailabilityPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availabilityDay1;

  @NonNull
  public final TextView availabilityDay10;

  @NonNull
  public final TextView availabilityDay11;

  @NonNull
  public final TextView availabilityDay12;

  @NonNull
  public final TextView availabilityDay13;

  @NonNull
  public final TextView availabilityDay14;

  @NonNull
  public final TextView availabilityDay2;

  @NonNull
  public final TextView availabilityDay3;

  @NonNull
  public final TextView availabilityDay4;

  @NonNull
  public final TextView availabilityDay5;

  @NonNull
  public final TextView availabilityDay6;

  @NonNull
  public final TextView availabilityDay7;

  @NonNull
  public final TextView availabilityDay8;

  @NonNull
  public final TextView availabilityDay9;

  /**
   * The constructor is private, so bind is the only way in, and bind null-checks every argument
   * before calling it.
   */
  private AvailabilityPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availabilityDay1, @NonNull TextView availabilityDay10,
      @NonNull TextView availabilityDay11, @NonNull TextView availabilityDay12,
      @NonNull TextView availabilityDay13, @NonNull TextView availabilityDay14,
      @NonNull TextView availabilityDay2, @NonNull TextView availabilityDay3,
      @NonNull TextView availabilityDay4, @NonNull TextView availabilityDay5,
      @NonNull TextView availabilityDay6, @NonNull TextView availabilityDay7,
      @NonNull TextView availabilityDay8, @NonNull TextView availabilityDay9) {
    this.rootView = rootView;
    this.availabilityDay1 = availabilityDay1;
    this.availabilityDay10 = availabilityDay10;
    this.availabilityDay11 = availabilityDay11;
    this.availabilityDay12 = availabilityDay12;
    this.availabilityDay13 = availabilityDay13;
    this.availabilityDay14 = availabilityDay14;
    this.availabilityDay2 = availabilityDay2;
    this.availabilityDay3 = availabilityDay3;
    this.availabilityDay4 = availabilityDay4;
    this.availabilityDay5 = availabilityDay5;
    this.availabilityDay6 = availabilityDay6;
    this.availabilityDay7 = availabilityDay7;
    this.availabilityDay8 = availabilityDay8;
    this.availabilityDay9 = availabilityDay9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailabilityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attach to false lets the inflater build layout params for the
    // root without adding it. The add happens below, and parent is dereferenced only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.confirmation_popup_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static AvailabilityPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order listed here: 1, then 10 to 14, then 2 to 9. When several views are
    // missing, the error names the first one in that order; with day2 and day10 both absent, the
    // message names day10.
    missingId: {
      id = R.id.availability_list_day1;
      // findChildViewById searches the root's descendants, and a null result means no view in this
      // layout has this id.
      TextView availabilityDay1 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay1 == null) {
        break missingId;
      }

      id = R.id.availability_list_day10;
      TextView availabilityDay10 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay10 == null) {
        break missingId;
      }

      id = R.id.availability_list_day11;
      TextView availabilityDay11 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay11 == null) {
        break missingId;
      }

      id = R.id.availability_list_day12;
      TextView availabilityDay12 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay12 == null) {
        break missingId;
      }

      id = R.id.availability_list_day13;
      TextView availabilityDay13 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay13 == null) {
        break missingId;
      }

      id = R.id.availability_list_day14;
      TextView availabilityDay14 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay14 == null) {
        break missingId;
      }

      id = R.id.availability_list_day2;
      TextView availabilityDay2 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay2 == null) {
        break missingId;
      }

      id = R.id.availability_list_day3;
      TextView availabilityDay3 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay3 == null) {
        break missingId;
      }

      id = R.id.availability_list_day4;
      TextView availabilityDay4 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay4 == null) {
        break missingId;
      }

      id = R.id.availability_list_day5;
      TextView availabilityDay5 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay5 == null) {
        break missingId;
      }

      id = R.id.availability_list_day6;
      TextView availabilityDay6 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay6 == null) {
        break missingId;
      }

      id = R.id.availability_list_day7;
      TextView availabilityDay7 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay7 == null) {
        break missingId;
      }

      id = R.id.availability_list_day8;
      TextView availabilityDay8 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay8 == null) {
        break missingId;
      }

      id = R.id.availability_list_day9;
      TextView availabilityDay9 = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDay9 == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeeded, so every argument is
      // non-null here.
      return new AvailabilityPopupBinding((LinearLayout) rootView, availabilityDay1,
          availabilityDay10, availabilityDay11, availabilityDay12, availabilityDay13,
          availabilityDay14, availabilityDay2, availabilityDay3, availabilityDay4, availabilityDay5,
          availabilityDay6, availabilityDay7, availabilityDay8, availabilityDay9);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
