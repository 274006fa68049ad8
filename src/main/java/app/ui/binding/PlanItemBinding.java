/*
 * Wraps one inflated plan_item layout, whose root is a CardView. It exposes the card itself and
 * its icons and text views as typed fields. The inflate methods delegate to bind, which casts the
 * root first and then looks up each child by id. bind returns a complete binding or throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class PlanItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; planCard refers to this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView planCard;

  @NonNull
  public final ImageView iconPlan;

  @NonNull
  public final LinearLayout iconPlanLayout;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView titleText;

  private PlanItemBinding(@NonNull CardView rootView, @NonNull CardView planCard,
      @NonNull ImageView iconPlan, @NonNull LinearLayout iconPlanLayout,
      @NonNull ImageView iconRemove, @NonNull LinearLayout linearLayout, @NonNull TextView nameText,
      @NonNull TextView phoneText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.planCard = planCard;
    this.iconPlan = iconPlan;
    this.iconPlanLayout = iconPlanLayout;
    this.iconRemove = iconRemove;
    this.linearLayout = linearLayout;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the card itself rather than the parent, which bind
    // relies on for its CardView cast.
    View root = inflater.inflate(R.layout.plan_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks to the throw below; the lookup order decides which id is reported when
    // several are absent.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before any id is checked.
      CardView planCard = (CardView) rootView;

      id = R.id.icon_plan;
      ImageView iconPlan = ViewBindings.findChildViewById(rootView, id);
      if (iconPlan == null) {
        break missingId;
      }

      id = R.id.icon_plan_layout;
      LinearLayout iconPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconPlanLayout == null) {
        break missingId;
      }

      id = R.id.icon_remove;
      ImageView iconRemove = ViewBindings.findChildViewById(rootView, id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The fields nameText, phoneText and titleText come from the ids name, phone and title.
      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PlanItemBinding((CardView) rootView, planCard, iconPlan, iconPlanLayout,
          iconRemove, linearLayout, nameText, phoneText, titleText);
    }
    // id holds the id checked just before the break. For example, if title is the only missing
    // view, the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
