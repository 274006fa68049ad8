/*
 * Holds typed references to the six required child views of the
 * bottom_sheet_dialog_call_feedback_thumbs layout, plus its RelativeLayout root. Each inflate
 * overload builds the view tree and passes it to bind. bind looks up the children by id in a fixed
 * order and builds an instance only if every one is found. All fields are final and set once in
 * the private constructor, so a binding keeps pointing at the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallFeedbackThumbsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView callExp;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final RelativeLayout rlCallExp;

  @NonNull
  public final RelativeLayout rlThumbs;

  @NonNull
  public final ImageView thumbsDown;

  @NonNull
  public final ImageView thumbsUp;

  private CallFeedbackThumbsBinding(@NonNull RelativeLayout root, @NonNull TextView callExp,
      @NonNull ImageView closeImg, @NonNull RelativeLayout rlCallExp,
      @NonNull RelativeLayout rlThumbs, @NonNull ImageView thumbsDown,
      @NonNull ImageView thumbsUp) {
    this.root = root;
    this.callExp = callExp;
    this.closeImg = closeImg;
    this.rlCallExp = rlCallExp;
    this.rlThumbs = rlThumbs;
    this.thumbsDown = thumbsDown;
    this.thumbsUp = thumbsUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CallFeedbackThumbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallFeedbackThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params, and attaching is left to the
    // addView below. That call runs at most once, and it throws NullPointerException if the flag
    // is true and the parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_call_feedback_thumbs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallFeedbackThumbsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the constructor call, with id
    // still holding the id just tried. For example, if close_img is absent, id equals
    // R.id.close_img on exit, so the exception names that view and not one found earlier.
    missingId: {
      id = R.id.call_exp;
      TextView callExp = ViewBindings.findChildViewById(rootView, id);
      if (callExp == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.rl_call_exp;
      RelativeLayout rlCallExp = ViewBindings.findChildViewById(rootView, id);
      if (rlCallExp == null) {
        break missingId;
      }

      id = R.id.rl_thumbs;
      RelativeLayout rlThumbs = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbs == null) {
        break missingId;
      }

      id = R.id.thumbs_down;
      ImageView thumbsDown = ViewBindings.findChildViewById(rootView, id);
      if (thumbsDown == null) {
        break missingId;
      }

      id = R.id.thumbs_up;
      ImageView thumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise the cast throws ClassCastException after all
      // six lookups have already succeeded.
      return new CallFeedbackThumbsBinding((RelativeLayout) rootView, callExp, closeImg, rlCallExp,
          rlThumbs, thumbsDown, thumbsUp);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
