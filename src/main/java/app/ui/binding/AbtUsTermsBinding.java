/*
 * Wraps the views of the activity_abt_us_terms_and_condition layout in typed fields: a
 * LinearLayout root holding a title TextView, a WebView, an OK Button and a LinearLayout section.
 * Both inflate overloads end in bind, which looks up every required child by id and either returns
 * a complete binding or throws, so a caller never holds a partly filled instance.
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

public final class AbtUsTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acceptTermsDetails;

  @NonNull
  public final Button okbtn;

  @NonNull
  public final TextView titleDetail;

  @NonNull
  public final WebView webviewabtus;

  private AbtUsTermsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acceptTermsDetails, @NonNull Button okbtn,
      @NonNull TextView titleDetail, @NonNull WebView webviewabtus) {
    this.rootView = rootView;
    this.acceptTermsDetails = acceptTermsDetails;
    this.okbtn = okbtn;
    this.titleDetail = titleDetail;
    this.webviewabtus = webviewabtus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;

  }

  @NonNull
  public static AbtUsTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @NonNull
  public static AbtUsTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout parameters; attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.activity_abt_us_terms_and_condition, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  @NonNull
  public static AbtUsTermsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view in the order written here.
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

      id = R.id.title_detail;
      TextView titleDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleDetail == null) {
        break missingId;

      }

      id = R.id.webviewabtus;
      WebView webviewabtus = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewabtus == null) {
        break missingId;

      }

      return new AbtUsTermsBinding((LinearLayout) rootView, acceptTermsDetails, okbtn, titleDetail,
          webviewabtus);

    }
    // getResourceName turns the numeric id into a name in the form package:id/okbtn, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));

  }
}
