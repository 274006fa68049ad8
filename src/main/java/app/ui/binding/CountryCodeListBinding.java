/*
 * Binds the country_code_list layout: a LinearLayout root with a ListView, a header LinearLayout
 * and a TextView, all required. inflate creates the tree and passes it to bind. bind resolves the
 * three children in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountryCodeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView countryList;

  @NonNull
  public final LinearLayout headerColor;

  @NonNull
  public final TextView selectCountry;

  private CountryCodeListBinding(@NonNull LinearLayout root, @NonNull ListView countryList,
      @NonNull LinearLayout headerColor, @NonNull TextView selectCountry) {
    this.root = root;
    this.countryList = countryList;
    this.headerColor = headerColor;
    this.selectCountry = selectCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CountryCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The explicit addView below does the
    // attaching, and it throws NullPointerException when the flag is true and the parent is null.
    View root = inflater.inflate(R.layout.country_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the child that could not
    // be found.
    missingId: {
      id = R.id.country_list;
      ListView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.headercolor;
      LinearLayout headerColor = ViewBindings.findChildViewById(rootView, id);
      if (headerColor == null) {
        break missingId;
      }

      id = R.id.selectcountry;
      TextView selectCountry = ViewBindings.findChildViewById(rootView, id);
      if (selectCountry == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new CountryCodeListBinding((LinearLayout) rootView, countryList, headerColor,
          selectCountry);
    }
    // Builds the error message from the resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
