/*
 * Binds the views of the fragment_accept_terms layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up five child views by id and wraps them, with the
 * root, in one holder. Each field is final and set once in the private constructor, so the binding
 * reflects the tree only as it was at bind time. Callers either inflate a fresh tree or call bind
 * on a tree they already hold. In both cases a missing child ends in an exception naming its
 * resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class AcceptTermsBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires; bind
   * casts the root to LinearLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView acceptTermsAgreeText;

  @NonNull
  public final LinearLayout acceptTermsButtons;

  @NonNull
  public final LinearLayout acceptTermsDetails;

  @NonNull
  public final TextView acceptTermsNotAgreeText;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to build an instance, and bind has already rejected every
   * null child before calling it.
   */
  private AcceptTermsBinding2(@NonNull LinearLayout root, @NonNull TextView acceptTermsAgreeText,
      @NonNull LinearLayout acceptTermsButtons, @NonNull LinearLayout acceptTermsDetails,
      @NonNull TextView acceptTermsNotAgreeText, @NonNull WebView webView) {
    this.root = root;
    this.acceptTermsAgreeText = acceptTermsAgreeText;
    this.acceptTermsButtons = acceptTermsButtons;
    this.acceptTermsDetails = acceptTermsDetails;
    this.acceptTermsNotAgreeText = acceptTermsNotAgreeText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AcceptTermsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptTermsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params for the root, but attachToRoot
    // stays false and attaching is done by hand below. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_accept_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptTermsBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so its resource name can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if
    // accept_terms_agree is found but accept_terms_buttons is not, id still holds
    // R.id.accept_terms_buttons when the block is left, and that is the name reported.
    missingId: {
      id = R.id.accept_terms_agree;
      TextView acceptTermsAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsAgreeText == null) {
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

      id = R.id.accept_terms_not_agree;
      TextView acceptTermsNotAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsNotAgreeText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new AcceptTermsBinding2((LinearLayout) rootView, acceptTermsAgreeText,
          acceptTermsButtons, acceptTermsDetails, acceptTermsNotAgreeText, webView);
    }
    // Reached only through a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
