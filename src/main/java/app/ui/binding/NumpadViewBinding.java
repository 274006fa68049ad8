package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydera.moviusgood.R;
import com.sydera.myids.datacalls.ui.customviews.DialerButtonView;
import com.sydera.myids.views.NorrizoGenricEditText;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Typed references to the numpad_view keypad: twelve DialerButtonView keys, the backspace image,
 * the number row and its text field. Created only by bind.
 */
public final class NumpadViewBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final DialerButtonView dialerButton0;

  @m0_2
  public final DialerButtonView dialerButton1;

  @m0_2
  public final DialerButtonView dialerButton2;

  @m0_2
  public final DialerButtonView dialerButton3;

  @m0_2
  public final DialerButtonView dialerButton4;

  @m0_2
  public final DialerButtonView dialerButton5;

  @m0_2
  public final DialerButtonView dialerButton6;

  @m0_2
  public final DialerButtonView dialerButton7;

  @m0_2
  public final DialerButtonView dialerButton8;

  @m0_2
  public final DialerButtonView dialerButton9;

  @m0_2
  public final DialerButtonView dialerButtonPound;

  @m0_2
  public final DialerButtonView dialerButtonStar;

  @m0_2
  public final ImageView dialerImageBackspaceButton;

  @m0_2
  public final LinearLayout dialerPhonenumRow;

  @m0_2
  public final NorrizoGenricEditText dialerTextNumberDialed;

  @m0_2
  public final LinearLayout dialerRoot;

  private NumpadViewBinding(@m0_2 LinearLayout rootView,
      @m0_2 DialerButtonView dialerButton0, @m0_2 DialerButtonView dialerButton1,
      @m0_2 DialerButtonView dialerButton2, @m0_2 DialerButtonView dialerButton3,
      @m0_2 DialerButtonView dialerButton4, @m0_2 DialerButtonView dialerButton5,
      @m0_2 DialerButtonView dialerButton6, @m0_2 DialerButtonView dialerButton7,
      @m0_2 DialerButtonView dialerButton8, @m0_2 DialerButtonView dialerButton9,
      @m0_2 DialerButtonView dialerButtonPound, @m0_2 DialerButtonView dialerButtonStar,
      @m0_2 ImageView dialerImageBackspaceButton, @m0_2 LinearLayout dialerPhonenumRow,
      @m0_2 NorrizoGenricEditText dialerTextNumberDialed, @m0_2 LinearLayout dialerRoot) {
    this.rootView = rootView;
    this.dialerButton0 = dialerButton0;
    this.dialerButton1 = dialerButton1;
    this.dialerButton2 = dialerButton2;
    this.dialerButton3 = dialerButton3;
    this.dialerButton4 = dialerButton4;
    this.dialerButton5 = dialerButton5;
    this.dialerButton6 = dialerButton6;
    this.dialerButton7 = dialerButton7;
    this.dialerButton8 = dialerButton8;
    this.dialerButton9 = dialerButton9;
    this.dialerButtonPound = dialerButtonPound;
    this.dialerButtonStar = dialerButtonStar;
    this.dialerImageBackspaceButton = dialerImageBackspaceButton;
    this.dialerPhonenumRow = dialerPhonenumRow;
    this.dialerTextNumberDialed = dialerTextNumberDialed;
    this.dialerRoot = dialerRoot;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @m0_2
  public static NumpadViewBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the LinearLayout root that bind
   * casts. Attaching is done afterwards with addView. A null parent with attachToParent true
   * throws NullPointerException.
   */
  @m0_2
  public static NumpadViewBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.numpad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up fourteen child views in order: 0 to 9, pound, star, backspace, number row, then text
   * field. The first null stops the chain, and the thrown message names that id.
   */
  @m0_2
  public static NumpadViewBinding bind(@m0_2 View rootView) {
    // Updated before every lookup so that after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.dialer_button_0;
      DialerButtonView dialerButton0 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton0 == null) {
        break missingId;
      }

      id = R.id.dialer_button_1;
      DialerButtonView dialerButton1 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton1 == null) {
        break missingId;
      }

      id = R.id.dialer_button_2;
      DialerButtonView dialerButton2 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton2 == null) {
        break missingId;
      }

      id = R.id.dialer_button_3;
      DialerButtonView dialerButton3 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton3 == null) {
        break missingId;
      }

      id = R.id.dialer_button_4;
      DialerButtonView dialerButton4 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton4 == null) {
        break missingId;
      }

      id = R.id.dialer_button_5;
      DialerButtonView dialerButton5 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton5 == null) {
        break missingId;
      }

      id = R.id.dialer_button_6;
      DialerButtonView dialerButton6 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton6 == null) {
        break missingId;
      }

      id = R.id.dialer_button_7;
      DialerButtonView dialerButton7 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton7 == null) {
        break missingId;
      }

      id = R.id.dialer_button_8;
      DialerButtonView dialerButton8 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton8 == null) {
        break missingId;
      }

      id = R.id.dialer_button_9;
      DialerButtonView dialerButton9 = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButton9 == null) {
        break missingId;
      }

      id = R.id.dialer_button_pound;
      DialerButtonView dialerButtonPound = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButtonPound == null) {
        break missingId;
      }

      id = R.id.dialer_button_star;
      DialerButtonView dialerButtonStar = (DialerButtonView) d_2.a(rootView, id);
      if (dialerButtonStar == null) {
        break missingId;
      }

      id = R.id.dialer_image_backspace_button;
      ImageView dialerImageBackspaceButton = (ImageView) d_2.a(rootView, id);
      if (dialerImageBackspaceButton == null) {
        break missingId;
      }

      id = R.id.dialer_phonenum_row;
      LinearLayout dialerPhonenumRow = (LinearLayout) d_2.a(rootView, id);
      if (dialerPhonenumRow == null) {
        break missingId;
      }

      // Cast to NorrizoGenricEditText. The layout must declare that class, not a plain EditText, or
      // this throws ClassCastException.
      id = R.id.dialer_text_number_dialed;
      NorrizoGenricEditText dialerTextNumberDialed = (NorrizoGenricEditText) d_2.a(rootView, id);
      if (dialerTextNumberDialed == null) {
        break missingId;
      }

      // Not looked up: dialerRoot is the root view itself. It and getRoot() return the same
      // object, and it can never be missing.
      LinearLayout dialerRoot = (LinearLayout) rootView;

      return new NumpadViewBinding((LinearLayout) rootView, dialerButton0, dialerButton1,
          dialerButton2, dialerButton3, dialerButton4, dialerButton5, dialerButton6, dialerButton7,
          dialerButton8, dialerButton9, dialerButtonPound, dialerButtonStar,
          dialerImageBackspaceButton, dialerPhonenumRow, dialerTextNumberDialed, dialerRoot);
    }
    // Reached only via break. getResourceName yields "package:id/entry", for example ending in
    // "id/dialer_button_pound".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
