package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Typed references for tanc_alert_layout. It shares the accept_terms_details and okbtn ids with
 * AbtUsTermsBinding but binds title and webview instead.
 */
public final class TancAlertBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final LinearLayout acceptTermsDetails;

  @m0_2
  public final Button okbtn;

  @m0_2
  public final TextView title;

  @m0_2
  public final WebView webview;

  private TancAlertBinding(@m0_2 LinearLayout rootView,
      @m0_2 LinearLayout acceptTermsDetails, @m0_2 Button okbtn, @m0_2 TextView title,
      @m0_2 WebView webview) {
    this.rootView = rootView;
    this.acceptTermsDetails = acceptTermsDetails;
    this.okbtn = okbtn;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;

  }

  @m0_2
  public static TancAlertBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  /**
   * Inflates detached so bind receives the layout root. parent must be non-null when
   * attachToParent is true.
   */
  @m0_2
  public static TancAlertBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tanc_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  /**
   * The four lookups run in field order. The first null ends the chain, and the
   * NullPointerException names that id, for example ending in "id/webview".
   */
  @m0_2
  public static TancAlertBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {

      id = R.id.accept_terms_details;
      LinearLayout acceptTermsDetails = (LinearLayout) d_2.a(rootView, id);
      if (acceptTermsDetails == null) {
        break missingId;

      }

      id = R.id.okbtn;
      Button okbtn = (Button) d_2.a(rootView, id);
      if (okbtn == null) {
        break missingId;

      }

      id = R.id.title;
      TextView title = (TextView) d_2.a(rootView, id);
      if (title == null) {
        break missingId;

      }

      id = R.id.webview;
      WebView webview = (WebView) d_2.a(rootView, id);
      if (webview == null) {
        break missingId;

      }

      return new TancAlertBinding((LinearLayout) rootView, acceptTermsDetails, okbtn, title,
          webview);

    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));

  }
}
