/*
 * Inflates or binds fragment_exception and keeps typed references to its root RelativeLayout and
 * eight child views: two text actions, a message, a title, a ScrollView and their containers.
 * inflate builds the tree and passes its root to bind. bind finds each child by id in a fixed
 * order and constructs the binding only when all eight exist. Otherwise it throws a
 * NullPointerException whose message names the first missing id. Fields are final and assigned
 * once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExceptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout exceptionButtonLayout;

  @NonNull
  public final TextView exceptionContinue;

  @NonNull
  public final TextView exceptionExit;

  @NonNull
  public final TextView exceptionMessage;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private ExceptionBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout exceptionButtonLayout, @NonNull TextView exceptionContinue,
      @NonNull TextView exceptionExit, @NonNull TextView exceptionMessage,
      @NonNull LinearLayout messageLayout, @NonNull ScrollView scrollView, @NonNull TextView title,
      @NonNull LinearLayout titleLayout) {
    this.root = root;
    this.exceptionButtonLayout = exceptionButtonLayout;
    this.exceptionContinue = exceptionContinue;
    this.exceptionExit = exceptionExit;
    this.exceptionMessage = exceptionMessage;
    this.messageLayout = messageLayout;
    this.scrollView = scrollView;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the fragment_exception root itself, not
    // parent, and that is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_exception, parent, false);
    // Attaching manually keeps root referring to the inflated view while still placing it in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExceptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Lookups run in declaration order, from exception_button_layout through title_layout. If
    // title and messageLayout are both absent, exception_message is checked first, then
    // message_layout, so message_layout is the id reported.
    missingId: {
      id = R.id.exception_button_layout;
      LinearLayout exceptionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionButtonLayout == null) {
        break missingId;
      }

      id = R.id.exception_continue;
      TextView exceptionContinue = ViewBindings.findChildViewById(rootView, id);
      if (exceptionContinue == null) {
        break missingId;
      }

      id = R.id.exception_exit;
      TextView exceptionExit = ViewBindings.findChildViewById(rootView, id);
      if (exceptionExit == null) {
        break missingId;
      }

      id = R.id.exception_message;
      TextView exceptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (exceptionMessage == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // R.id.scrollView is also used by SettingsContentBinding. Each lookup only searches under
      // its own rootView, so the two layouts do not interfere.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The cast requires the root to be
      // a RelativeLayout, or ClassCastException is thrown here.
      return new ExceptionBinding((RelativeLayout) rootView, exceptionButtonLayout,
          exceptionContinue, exceptionExit, exceptionMessage, messageLayout, scrollView, title,
          titleLayout);
    }
    // id holds the value assigned immediately before the failed lookup, so the resource name
    // describes exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
