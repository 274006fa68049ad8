/*
 * Binds the terms_conditions layout, a LinearLayout that holds an agree Button, two LinearLayouts
 * for buttons and details, a Toolbar with a title TextView, and a WebView. Both inflate overloads
 * hand the new tree to bind, which looks up the six children in order. It returns a holder whose
 * public fields expose them directly, or throws NullPointerException naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class TermsConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptTermsAgree;

  @NonNull
  public final LinearLayout acceptTermsButtons;

  @NonNull
  public final LinearLayout acceptTermsDetails;

  /**
   * This is the androidx.appcompat Toolbar, so code using this field works with that class's API
   * rather than the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  private TermsConditionsBinding(@NonNull LinearLayout rootView, @NonNull Button acceptTermsAgree,
      @NonNull LinearLayout acceptTermsButtons, @NonNull LinearLayout acceptTermsDetails,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptTermsAgree = acceptTermsAgree;
    this.acceptTermsButtons = acceptTermsButtons;
    this.acceptTermsDetails = acceptTermsDetails;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root as the layout itself. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsConditionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.accept_terms_agree;
      Button acceptTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsAgree == null) {
        break missingId;
      }

      id = R.id.accept_terms_buttons;
      LinearLayout acceptTermsButtons = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsButtons == null) {
        break missingId;
      }

      id = R.id.accept_terms_details;
      LinearLayout acceptTermsDetails = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsDetails == null) {
        break missingId;
      }

      // This id is taken from a separate resources package's R class rather than the app's R. The
      // toolbar in the layout must therefore carry that package's id, or the lookup returns null.
      id = com.solmetro.gd.resources.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new TermsConditionsBinding((LinearLayout) rootView, acceptTermsAgree,
          acceptTermsButtons, acceptTermsDetails, toolbar, toolbarTitle, webView);
    }
    // The message uses the full resource name, so a missing toolbar is reported by name just like
    // the ids from the app's own R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
