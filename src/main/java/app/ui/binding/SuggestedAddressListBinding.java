package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.m0_2;
import c.o0_2;
import com.sydera.moviusgood.R;
import n1.c_2;
import n1.d_2;

/**
 * Binding for one suggested_address_list item with a CheckBox and a TextView.
 */
public final class SuggestedAddressListBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final CheckBox checkBox;

  @m0_2
  public final TextView textView;

  private SuggestedAddressListBinding(@m0_2 LinearLayout rootView, @m0_2 CheckBox checkBox,
      @m0_2 TextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static SuggestedAddressListBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @m0_2
  public static SuggestedAddressListBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggested_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SuggestedAddressListBinding bind(@m0_2 View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // checkBox1 is checked before textView1, so when both are missing only checkBox1 is named.
      id = R.id.checkBox1;
      CheckBox checkBox = (CheckBox) d_2.a(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView = (TextView) d_2.a(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is not exposed as a separate field here, but the cast still requires it to be a
      // LinearLayout.
      return new SuggestedAddressListBinding((LinearLayout) rootView, checkBox, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
