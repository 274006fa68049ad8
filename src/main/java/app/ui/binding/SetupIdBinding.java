/*
 * Binds the fragment_setup_id layout, exposing its add button, welcome layout and texts, and plans
 * list. inflate creates the layout detached, attaches it on request and calls bind. bind looks up
 * the five required children in a fixed order and casts the root to LinearLayout. The first
 * missing child stops the lookups and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;

public final class SetupIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addNewIdBtn;

  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final ListView plansList;

  @NonNull
  public final TextView welcomeText1;

  @NonNull
  public final TextView welcomeText2;

  private SetupIdBinding(@NonNull LinearLayout rootView, @NonNull Button addNewIdBtn,
      @NonNull LinearLayout welcomeLayout, @NonNull ListView plansList,
      @NonNull TextView welcomeText1, @NonNull TextView welcomeText2) {
    this.rootView = rootView;
    this.addNewIdBtn = addNewIdBtn;
    this.welcomeLayout = welcomeLayout;
    this.plansList = plansList;
    this.welcomeText1 = welcomeText1;
    this.welcomeText2 = welcomeText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupIdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks to the throw after the block. The return inside runs only when
    // add_new_id, fragment_setup_welcome, list_plans and both welcome texts all exist.
    missingId: {
      id = R.id.add_new_id;
      Button addNewIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNewIdBtn == null) {
        break missingId;
      }

      id = R.id.fragment_setup_welcome;
      LinearLayout welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }

      id = R.id.list_plans;
      ListView plansList = ViewBindings.findChildViewById(rootView, id);
      if (plansList == null) {
        break missingId;
      }

      id = R.id.setup_welcome_1;
      TextView welcomeText1 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText1 == null) {
        break missingId;
      }

      id = R.id.setup_welcome_2;
      TextView welcomeText2 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SetupIdBinding((LinearLayout) rootView, addNewIdBtn, welcomeLayout, plansList,
          welcomeText1, welcomeText2);
    }
    // For example, if list_plans is missing, id still holds it and the two welcome text lookups
    // are skipped. The message then gives the full resource name of list_plans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
