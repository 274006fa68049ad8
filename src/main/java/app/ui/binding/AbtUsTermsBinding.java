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
 * Typed references for activity_abt_us_terms_and_condition. Same shape as TancAlertBinding, but
 * with the title_detail and webviewabtus ids.
 */
public final class AbtUsTermsBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final LinearLayout acceptTermsDetails;

  @m0_2
  public final Button okbtn;

  @m0_2
  public final TextView titleDetail;

  @m0_2
  public final WebView webviewabtus;

  private AbtUsTermsBinding(@m0_2 LinearLayout rootView,
      @m0_2 LinearLayout acceptTermsDetails, @m0_2 Button okbtn,
      @m0_2 TextView titleDetail, @m0_2 WebView webviewabtus) {
    this.rootView = rootView;
    this.acceptTermsDetails = acceptTermsDetails;
    this.okbtn = okbtn;
    this.titleDetail = titleDetail;
    this.webviewabtus = webviewabtus;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;

  }

  @m0_2
  public static AbtUsTermsBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  /**
   * Inflates detached, so the returned view is the layout's LinearLayout root rather than parent.
   * parent must be non-null when attachToParent is true.
   */
  @m0_2
  public static AbtUsTermsBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_abt_us_terms_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  /**
   * Stops at the first id whose lookup returns null and throws NullPointerException naming it.
   * Otherwise it casts the root to LinearLayout, which throws ClassCastException for any other
   * root type.
   */
  @m0_2
  public static AbtUsTermsBinding bind(@m0_2 View rootView) {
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

      id = R.id.title_detail;
      TextView titleDetail = (TextView) d_2.a(rootView, id);
      if (titleDetail == null) {
        break missingId;

      }

      id = R.id.webviewabtus;
      WebView webviewabtus = (WebView) d_2.a(rootView, id);
      if (webviewabtus == null) {
        break missingId;

      }

      return new AbtUsTermsBinding((LinearLayout) rootView, acceptTermsDetails, okbtn, titleDetail,
          webviewabtus);

    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));

  }
}
