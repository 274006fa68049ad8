/*
 * Binds the fragment_market_code layout to typed fields under a LinearLayout root: a
 * TextInputLayout, a top-bar LinearLayout, a NorrizoGenricEditText and two TextViews. The inflate
 * overloads build the tree and delegate to bind. bind looks up the five children in order and
 * constructs the binding only when every one is present; otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class FragmentMarketCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final NorrizoGenricEditText marketCode;

  @NonNull
  public final TextView noMarketCode;

  @NonNull
  public final TextView prompt;

  private FragmentMarketCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputLayoutName, @NonNull LinearLayout llTopBar,
      @NonNull NorrizoGenricEditText marketCode, @NonNull TextView noMarketCode,
      @NonNull TextView prompt) {
    this.rootView = rootView;
    this.inputLayoutName = inputLayoutName;
    this.llTopBar = llTopBar;
    this.marketCode = marketCode;
    this.noMarketCode = noMarketCode;
    this.prompt = prompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching. Attachment happens only through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_market_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The IDs are tried in declaration order. If llTopBar is missing, id holds R.id.llTopBar at
    // the break, so the error names it even if later views are also absent.
    missingId: {
      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.market_code;
      NorrizoGenricEditText marketCode = ViewBindings.findChildViewById(rootView, id);
      if (marketCode == null) {
        break missingId;
      }

      id = R.id.no_market_code;
      TextView noMarketCode = ViewBindings.findChildViewById(rootView, id);
      if (noMarketCode == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the inflated root matches that type; a differently typed
      // root raises ClassCastException.
      return new FragmentMarketCodeBinding((LinearLayout) rootView, inputLayoutName, llTopBar,
          marketCode, noMarketCode, prompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
