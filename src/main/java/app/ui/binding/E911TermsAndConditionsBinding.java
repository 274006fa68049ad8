/*
 * Binds the e911_terms_and_conditions layout: two TextViews, two LinearLayouts, a WebView and a
 * nested master view that is wrapped in a MasterBinding. Callers get a binding from inflate, or
 * from bind when the tree already exists. bind checks the children one by one in a fixed order and
 * builds the binding only after all six are found. A missing child ends the call with a
 * NullPointerException naming its resource.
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

public final class E911TermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptTermsAgree;

  @NonNull
  public final LinearLayout acceptTermsButtons;

  @NonNull
  public final LinearLayout acceptTermsDetails;

  @NonNull
  public final TextView declineTermsAgree;

  /**
   * A MasterBinding wrapping the child with ID master, so that included layout's views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final MasterBinding master;

  @NonNull
  public final WebView webview;

  private E911TermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptTermsAgree, @NonNull LinearLayout acceptTermsButtons,
      @NonNull LinearLayout acceptTermsDetails, @NonNull TextView declineTermsAgree,
      @NonNull MasterBinding master, @NonNull WebView webview) {
    this.rootView = rootView;
    this.acceptTermsAgree = acceptTermsAgree;
    this.acceptTermsButtons = acceptTermsButtons;
    this.acceptTermsDetails = acceptTermsDetails;
    this.declineTermsAgree = declineTermsAgree;
    this.master = master;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E911TermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E911TermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout parameters, and addView
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.e911_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E911TermsAndConditionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Order matters for the error message. master is checked before webview, so if both are absent
    // the exception names master, because the break happens there and id is never moved on.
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
      LinearLayout acceptTermsDetails = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsDetails == null) {
        break missingId;
      }

      id = R.id.decline_terms_agree;
      TextView declineTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (declineTermsAgree == null) {
        break missingId;
      }

      id = R.id.master;
      View master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      // MasterBinding.bind runs as soon as master is found, before webview is checked. Its work is
      // therefore done even when binding later fails on a missing webview.
      MasterBinding binding_master = MasterBinding.bind(master);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; getRoot returns that same object.
      return new E911TermsAndConditionsBinding((LinearLayout) rootView, acceptTermsAgree,
          acceptTermsButtons, acceptTermsDetails, declineTermsAgree, binding_master, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
