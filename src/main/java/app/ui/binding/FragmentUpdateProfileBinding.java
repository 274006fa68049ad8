package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import c.m0_2;
import c.o0_2;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;
import n1.c_2;
import n1.d_2;

/**
 * Holds the views of fragment_update_profile, found once in bind.
 */
public final class FragmentUpdateProfileBinding implements c_2 {
  @m0_2
  private final ScrollView rootView;

  @m0_2
  public final Spinner city;

  @m0_2
  public final LinearLayout mainLinear;

  @m0_2
  public final Spinner myId;

  @m0_2
  public final NorrizoGenricEditText name;

  @m0_2
  public final NorrizoGenricEditText phoneNum;

  @m0_2
  public final Spinner zipCode;

  private FragmentUpdateProfileBinding(@m0_2 ScrollView rootView, @m0_2 Spinner city,
      @m0_2 LinearLayout mainLinear, @m0_2 Spinner myId,
      @m0_2 NorrizoGenricEditText name, @m0_2 NorrizoGenricEditText phoneNum,
      @m0_2 Spinner zipCode) {
    this.rootView = rootView;
    this.city = city;
    this.mainLinear = mainLinear;
    this.myId = myId;
    this.name = name;
    this.phoneNum = phoneNum;
    this.zipCode = zipCode;
  }

  @Override
  @m0_2
  public ScrollView getRoot() {
    return rootView;
  }

  @m0_2
  public static FragmentUpdateProfileBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @m0_2
  public static FragmentUpdateProfileBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root comes back instead of parent; parent still
    // supplies layout params for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static FragmentUpdateProfileBinding bind(@m0_2 View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Set id before every lookup so that a break reports this view, not the one checked before
      // it.
      id = R.id.city;
      Spinner city = (Spinner) d_2.a(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.main_linear;
      LinearLayout mainLinear = (LinearLayout) d_2.a(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.myid;
      Spinner myId = (Spinner) d_2.a(rootView, id);
      if (myId == null) {
        break missingId;
      }

      id = R.id.name;
      NorrizoGenricEditText name = (NorrizoGenricEditText) d_2.a(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phonenum;
      NorrizoGenricEditText phoneNum = (NorrizoGenricEditText) d_2.a(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.zipcode;
      Spinner zipCode = (Spinner) d_2.a(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentUpdateProfileBinding((ScrollView) rootView, city, mainLinear, myId, name,
          phoneNum, zipCode);
    }
    // getResourceName gives the "package:id/entry" form, e.g. ending in "id/city" when the first
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
