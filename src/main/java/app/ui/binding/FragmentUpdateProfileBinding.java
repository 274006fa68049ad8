/*
 * Binds the update-profile layout, whose root is a ScrollView, to typed fields for three spinners,
 * two text inputs of a custom edit-text type and an inner LinearLayout. The inflate overloads
 * build the tree and hand its root to bind, which looks up the six children in order and throws
 * naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentUpdateProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView, the type the root is cast to in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner city;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final Spinner myId;

  @NonNull
  public final NorrizoGenricEditText name;

  @NonNull
  public final NorrizoGenricEditText phoneNum;

  @NonNull
  public final Spinner zipCode;

  /**
   * Arguments must follow the order used at the single call in bind; several share a type, so a
   * swap would still compile but bind the wrong view.
   */
  private FragmentUpdateProfileBinding(@NonNull ScrollView rootView, @NonNull Spinner city,
      @NonNull LinearLayout mainLinear, @NonNull Spinner myId,
      @NonNull NorrizoGenricEditText name, @NonNull NorrizoGenricEditText phoneNum,
      @NonNull Spinner zipCode) {
    this.rootView = rootView;
    this.city = city;
    this.mainLinear = mainLinear;
    this.myId = myId;
    this.name = name;
    this.phoneNum = phoneNum;
    this.zipCode = zipCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, then added by hand; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each missing view breaks here with id left pointing at it; for example, with no zipcode
    // view, all five earlier lookups succeed and the message names zipcode.
    missingId: {
      id = R.id.city;
      Spinner city = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.main_linear;
      LinearLayout mainLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.myid;
      Spinner myId = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (myId == null) {
        break missingId;
      }

      id = R.id.name;
      // The cast to the custom edit-text type throws ClassCastException if the view under this id
      // is some other type.
      NorrizoGenricEditText name = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phonenum;
      NorrizoGenricEditText phoneNum = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.zipcode;
      Spinner zipCode = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all six children are found.
      return new FragmentUpdateProfileBinding((ScrollView) rootView, city, mainLinear, myId, name,
          phoneNum, zipCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
