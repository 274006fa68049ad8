/*
 * Binds the numpad_view layout: twelve DialerButtonView keys (digits 0 to 9, pound and star), a
 * backspace ImageView, a LinearLayout row and the dialed-number field of type
 * NorrizoGenricEditText. inflate creates the tree from the layout and delegates to bind, which
 * fetches all fifteen child views by id in a fixed order and either returns a binding with every
 * field set or throws on the first one missing. Callers reach the keys and the text field through
 * the public final fields; the class keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydera.moviusgood.R;
import com.sydera.myids.datacalls.ui.customviews.DialerButtonView;
import com.sydera.myids.views.NorrizoGenricEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, which only bind calls, so holding
 * an instance means every listed view was found when it was built.
 */
public final class NumpadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialerButtonView dialerButton0;

  @NonNull
  public final DialerButtonView dialerButton1;

  @NonNull
  public final DialerButtonView dialerButton2;

  @NonNull
  public final DialerButtonView dialerButton3;

  @NonNull
  public final DialerButtonView dialerButton4;

  @NonNull
  public final DialerButtonView dialerButton5;

  @NonNull
  public final DialerButtonView dialerButton6;

  @NonNull
  public final DialerButtonView dialerButton7;

  @NonNull
  public final DialerButtonView dialerButton8;

  @NonNull
  public final DialerButtonView dialerButton9;

  @NonNull
  public final DialerButtonView dialerButtonPound;

  @NonNull
  public final DialerButtonView dialerButtonStar;

  @NonNull
  public final ImageView dialerImageBackspaceButton;

  @NonNull
  public final LinearLayout dialerPhonenumRow;

  @NonNull
  public final NorrizoGenricEditText dialerTextNumberDialed;

  /**
   * Refers to the same LinearLayout as rootView and getRoot(); it is taken from the root itself in
   * bind, not looked up by id.
   */
  @NonNull
  public final LinearLayout dialerRoot;

  private NumpadViewBinding(@NonNull LinearLayout rootView,
      @NonNull DialerButtonView dialerButton0, @NonNull DialerButtonView dialerButton1,
      @NonNull DialerButtonView dialerButton2, @NonNull DialerButtonView dialerButton3,
      @NonNull DialerButtonView dialerButton4, @NonNull DialerButtonView dialerButton5,
      @NonNull DialerButtonView dialerButton6, @NonNull DialerButtonView dialerButton7,
      @NonNull DialerButtonView dialerButton8, @NonNull DialerButtonView dialerButton9,
      @NonNull DialerButtonView dialerButtonPound, @NonNull DialerButtonView dialerButtonStar,
      @NonNull ImageView dialerImageBackspaceButton, @NonNull LinearLayout dialerPhonenumRow,
      @NonNull NorrizoGenricEditText dialerTextNumberDialed, @NonNull LinearLayout dialerRoot) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumpadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumpadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the view is never attached here; the parent, when
    // given, only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.numpad_view, parent, false);
    // Attaching is done by hand after inflation; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumpadViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for any failed lookup: each step writes id before
    // searching, so after a break id names the view not found. Example: if dialer_button_0 through
    // dialer_button_4 exist but dialer_button_5 does not, the break happens with id equal to
    // R.id.dialer_button_5 and no later lookup runs.
    missingId: {
      // The result is cast to the expected widget class, so a view with this id but an unrelated
      // class fails with ClassCastException rather than the missing-view error.
      id = R.id.dialer_button_0;
      DialerButtonView dialerButton0 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton0 == null) {
        break missingId;
      }

      id = R.id.dialer_button_1;
      DialerButtonView dialerButton1 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton1 == null) {
        break missingId;
      }

      id = R.id.dialer_button_2;
      DialerButtonView dialerButton2 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton2 == null) {
        break missingId;
      }

      id = R.id.dialer_button_3;
      DialerButtonView dialerButton3 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton3 == null) {
        break missingId;
      }

      id = R.id.dialer_button_4;
      DialerButtonView dialerButton4 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton4 == null) {
        break missingId;
      }

      id = R.id.dialer_button_5;
      DialerButtonView dialerButton5 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton5 == null) {
        break missingId;
      }

      id = R.id.dialer_button_6;
      DialerButtonView dialerButton6 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton6 == null) {
        break missingId;
      }

      id = R.id.dialer_button_7;
      DialerButtonView dialerButton7 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton7 == null) {
        break missingId;
      }

      id = R.id.dialer_button_8;
      DialerButtonView dialerButton8 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton8 == null) {
        break missingId;
      }

      id = R.id.dialer_button_9;
      DialerButtonView dialerButton9 = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButton9 == null) {
        break missingId;
      }

      id = R.id.dialer_button_pound;
      DialerButtonView dialerButtonPound = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonPound == null) {
        break missingId;
      }

      id = R.id.dialer_button_star;
      DialerButtonView dialerButtonStar = (DialerButtonView) ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonStar == null) {
        break missingId;
      }

      // Unlike the twelve keys, the backspace control is bound as an ImageView, so any ImageView
      // subclass in the layout satisfies the cast.
      id = R.id.dialer_image_backspace_button;
      ImageView dialerImageBackspaceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialerImageBackspaceButton == null) {
        break missingId;
      }

      id = R.id.dialer_phonenum_row;
      LinearLayout dialerPhonenumRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialerPhonenumRow == null) {
        break missingId;
      }

      // Cast to NorrizoGenricEditText. The layout must declare that class, not a plain EditText, or
      // this throws ClassCastException.
      id = R.id.dialer_text_number_dialed;
      NorrizoGenricEditText dialerTextNumberDialed = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialerTextNumberDialed == null) {
        break missingId;
      }

      // The root is cast directly with no lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view NullPointerException.
      LinearLayout dialerRoot = (LinearLayout) rootView;

      // Arguments must follow the constructor's parameter order; since many parameters share the
      // DialerButtonView type, swapping two would still compile and wire the wrong key.
      return new NumpadViewBinding((LinearLayout) rootView, dialerButton0, dialerButton1,
          dialerButton2, dialerButton3, dialerButton4, dialerButton5, dialerButton6, dialerButton7,
          dialerButton8, dialerButton9, dialerButtonPound, dialerButtonStar,
          dialerImageBackspaceButton, dialerPhonenumRow, dialerTextNumberDialed, dialerRoot);
    }
    // getResourceName converts the int id into a name such as package:id/dialer_button_star for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
