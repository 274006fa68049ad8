/*
 * Inflates or binds the e911_accept_terms layout and keeps typed references to its root
 * RelativeLayout and five child views. Both inflate overloads end in bind. bind looks each
 * required child up under the root in a fixed order and builds the binding only when all five are
 * found. The first missing child ends the call with an exception that names its id. All fields are
 * final and set once in the private constructor, so a binding never exists with part of its views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcceptTermsBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to RelativeLayout and handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView acceptTermsAgree;

  @NonNull
  public final LinearLayout acceptTermsButtons;

  @NonNull
  public final RelativeLayout acceptTermsDetails;

  @NonNull
  public final TextView declineTermsAgree;

  @NonNull
  public final WebView webView;

  private AcceptTermsBinding(@NonNull RelativeLayout root, @NonNull TextView acceptTermsAgree,
      @NonNull LinearLayout acceptTermsButtons, @NonNull RelativeLayout acceptTermsDetails,
      @NonNull TextView declineTermsAgree, @NonNull WebView webView) {
    this.root = root;
    this.acceptTermsAgree = acceptTermsAgree;
    this.acceptTermsButtons = acceptTermsButtons;
    this.acceptTermsDetails = acceptTermsDetails;
    this.declineTermsAgree = declineTermsAgree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root instead
    // of parent, which is the view bind needs. A non-null parent still supplies layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.e911_accept_terms, parent, false);
    // Adding the view by hand attaches it as the inflater would have, while root keeps referring
    // to the inflated view rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptTermsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.accept_terms_agree;
      TextView acceptTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsAgree == null) {
        break missingId;
      }

      id = R.id.accept_terms_buttons;
      LinearLayout acceptTermsButtons = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsButtons == null) {
        break missingId;
      }

      id = R.id.accept_terms_details;
      RelativeLayout acceptTermsDetails = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsDetails == null) {
        break missingId;
      }

      id = R.id.decline_terms_agree;
      TextView declineTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (declineTermsAgree == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new AcceptTermsBinding((RelativeLayout) rootView, acceptTermsAgree, acceptTermsButtons,
          acceptTermsDetails, declineTermsAgree, webView);
    }
    // id still holds the value set just before the failed lookup. For example, if
    // accept_terms_buttons is absent, id is R.id.accept_terms_buttons and its resource name ends
    // up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
