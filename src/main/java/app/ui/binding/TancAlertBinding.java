/*
 * Binds the tanc_alert_layout layout: a LinearLayout root with a title TextView, a WebView, an OK
 * Button and a LinearLayout section, all required. inflate creates the tree and bind looks up the
 * four children in order, throwing NullPointerException for the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Matches AbtUsTermsBinding field for field but reads a different layout and the ids title and
 * webview instead of title_detail and webviewabtus, so the two are not interchangeable.
 */
public final class TancAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acceptTermsDetails;

  @NonNull
  public final Button okbtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  private TancAlertBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acceptTermsDetails, @NonNull Button okbtn, @NonNull TextView title,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.acceptTermsDetails = acceptTermsDetails;
    this.okbtn = okbtn;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;

  }

  @NonNull
  public static TancAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @NonNull
  public static TancAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root that parent's layout parameters;
    // attaching, if requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.tanc_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  @NonNull
  public static TancAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it holds the id of the view that was
    // not found.
    missingId: {

      id = R.id.accept_terms_details;
      LinearLayout acceptTermsDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsDetails == null) {
        break missingId;

      }

      id = R.id.okbtn;
      Button okbtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okbtn == null) {
        break missingId;

      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;

      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;

      }

      return new TancAlertBinding((LinearLayout) rootView, acceptTermsDetails, okbtn, title,
          webview);

    }
    // For example, a layout lacking the WebView yields a message ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));

  }
}
