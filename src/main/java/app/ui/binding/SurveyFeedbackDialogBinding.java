/*
 * Binds survey_feedback_custom_dialog_view. inflate builds the tree, and bind fetches twelve
 * descendant views by id and holds them with the RelativeLayout root in final fields. Those views
 * are two list views, text views, an edit text, an image, a button and several layouts. Lookups
 * follow a fixed order and stop at the first absent id, whose resource name goes into the thrown
 * exception. Field types follow the assignment at each lookup, and the binding holds references
 * only and fills no lists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SurveyFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText otherEditText;

  @NonNull
  public final LinearLayout otherLinearLayout;

  /**
   * Declared as RelativeLayout, so the view with id other_Linear_Layout_inner must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout otherLinearLayoutInner;

  @NonNull
  public final LinearLayout otherLinearLayoutParent;

  @NonNull
  public final ListView otherListView;

  @NonNull
  public final TextView otherText;

  /**
   * Also a RelativeLayout, found under the id rl_call_exp.
   */
  @NonNull
  public final RelativeLayout callExpLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ListView surveyListView;

  @NonNull
  public final TextView tileText;

  private SurveyFeedbackDialogBinding(@NonNull RelativeLayout root,
      @NonNull ImageView closeImage, @NonNull TextView countText,
      @NonNull EditText otherEditText, @NonNull LinearLayout otherLinearLayout,
      @NonNull RelativeLayout otherLinearLayoutInner,
      @NonNull LinearLayout otherLinearLayoutParent, @NonNull ListView otherListView,
      @NonNull TextView otherText, @NonNull RelativeLayout callExpLayout,
      @NonNull Button submitButton, @NonNull ListView surveyListView,
      @NonNull TextView tileText) {
    this.root = root;
    this.closeImage = closeImage;
    this.countText = countText;
    this.otherEditText = otherEditText;
    this.otherLinearLayout = otherLinearLayout;
    this.otherLinearLayoutInner = otherLinearLayoutInner;
    this.otherLinearLayoutParent = otherLinearLayoutParent;
    this.otherListView = otherListView;
    this.otherText = otherText;
    this.callExpLayout = callExpLayout;
    this.submitButton = submitButton;
    this.surveyListView = surveyListView;
    this.tileText = tileText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SurveyFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the tree detached while the parent supplies layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.survey_feedback_custom_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyFeedbackDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so its resource name can be reported.
    int id;
    // The twelve ids run in order from close_img to tileTextView. For example, if close_img and
    // countTextView are found but other_editText is not, the break leaves id at
    // R.id.other_editText, and the nine later ids are never searched.
    missingId: {
      id = R.id.close_img;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.countTextView;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.other_editText;
      EditText otherEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherEditText == null) {
        break missingId;
      }

      id = R.id.other_Linear_Layout;
      LinearLayout otherLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLinearLayout == null) {
        break missingId;
      }

      id = R.id.other_Linear_Layout_inner;
      // The declared type is checked when the result is assigned, so a differently typed view at
      // this id throws ClassCastException rather than the missing-view message.
      RelativeLayout otherLinearLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (otherLinearLayoutInner == null) {
        break missingId;
      }

      id = R.id.other_Linear_Layout_parent;
      LinearLayout otherLinearLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (otherLinearLayoutParent == null) {
        break missingId;
      }

      id = R.id.otherListView;
      // Looked up separately from surveyListView below; the two list views have distinct ids and
      // fields.
      ListView otherListView = ViewBindings.findChildViewById(rootView, id);
      if (otherListView == null) {
        break missingId;
      }

      id = R.id.otherText;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.rl_call_exp;
      RelativeLayout callExpLayout = ViewBindings.findChildViewById(rootView, id);
      if (callExpLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.surveyListView;
      ListView surveyListView = ViewBindings.findChildViewById(rootView, id);
      if (surveyListView == null) {
        break missingId;
      }

      id = R.id.tileTextView;
      TextView tileText = ViewBindings.findChildViewById(rootView, id);
      if (tileText == null) {
        break missingId;
      }

      // The root is cast last, after all twelve lookups, so a wrong root type surfaces only when
      // every child exists.
      return new SurveyFeedbackDialogBinding((RelativeLayout) rootView, closeImage, countText,
          otherEditText, otherLinearLayout, otherLinearLayoutInner, otherLinearLayoutParent,
          otherListView, otherText, callExpLayout, submitButton, surveyListView, tileText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
