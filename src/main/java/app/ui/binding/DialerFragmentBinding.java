/*
 * Holds typed references to the views of the fragment_dialer layout so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. Bind can also be called directly on a tree inflated elsewhere. It resolves each required
 * child by ID in a fixed order and passes them all to the private constructor. An instance only
 * stores references and shares no state with other instances, so its fields always point into the
 * one tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.moviusgood.R;
import com.sydera.myids.datacalls.ui.customviews.AutoResizeTextView;
import com.sydera.myids.datacalls.ui.customviews.DialerButtonView;
import com.sydera.myids.home.main.fragments.SwitchButton;
import com.sydera.myids.views.NorrizoCopyEditText;

/**
 * Every public field is final and set once by the constructor, which only bind calls, so an
 * instance never holds a null view and never changes which view a field points to.
 */
public final class DialerFragmentBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind; it is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.call_mech_mode; field names often differ from their IDs, so check the matching
   * lookup in bind before renaming either side.
   */
  @NonNull
  public final TextView callMechMode;

  @NonNull
  public final LinearLayout dialPad;

  /**
   * Bound to R.id.dialerButton, not to any of the dialer_button_ IDs; it is an ImageView, separate
   * from the DialerButtonView keys that follow.
   */
  @NonNull
  public final ImageView dialerButtonImage;

  /**
   * dialerButton0 through dialerButton9 are bound to dialer_button_0 through dialer_button_9 with
   * the same digit; with dialerButtonStar and dialerButtonPound they make twelve DialerButtonView
   * fields.
   */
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

  /**
   * Bound to R.id.dialer_button_call_using_label, whose ID sits in the dialer_button_ group rather
   * than with the dialer_call_using views.
   */
  @NonNull
  public final TextView dialerCallUsingLabel;

  @NonNull
  public final LinearLayout dialerButtonLayout;

  @NonNull
  public final DialerButtonView dialerButtonPound;

  @NonNull
  public final DialerButtonView dialerButtonStar;

  /**
   * dialerCallUsing and dialerCallUsingLayout are both LinearLayouts, bound to
   * R.id.dialer_call_using and R.id.dialer_call_using_layout; the similar names make them easy to
   * swap.
   */
  @NonNull
  public final LinearLayout dialerCallUsing;

  @NonNull
  public final ImageView dialerCallUsingIcon;

  @NonNull
  public final LinearLayout dialerCallUsingLayout;

  /**
   * The country code group uses R.id.dialer_country_code_prefix, its _down_arrow variant and its
   * _ll variant, which is the LinearLayout field below.
   */
  @NonNull
  public final TextView dialerCountryCodePrefix;

  @NonNull
  public final ImageView dialerCountryCodeDownArrow;

  @NonNull
  public final LinearLayout dialerCountryCodePrefixLayout;

  /**
   * Bound to R.id.dialer_image_backspace_button; the call button below uses
   * R.id.dialer_image_call_button and is a FloatingActionButton rather than an ImageView.
   */
  @NonNull
  public final ImageView dialerBackspaceButton;

  @NonNull
  public final FloatingActionButton dialerCallButton;

  /**
   * The only SwitchButton here, bound to R.id.dialer_label_switch; dialerMechLabelSwitch further
   * down is a plain TextView.
   */
  @NonNull
  public final SwitchButton dialerLabelSwitch;

  /**
   * Bound to R.id.dialer_mech, while dialerMechSwitch uses R.id.dialer_mech_switch.
   */
  @NonNull
  public final LinearLayout dialerMechLayout;

  @NonNull
  public final TextView dialerMechLabel;

  @NonNull
  public final TextView dialerMechLabelSwitch;

  @NonNull
  public final LinearLayout dialerMechSwitch;

  @NonNull
  public final LinearLayout dialerPhoneNumRow;

  /**
   * Bound to R.id.dialer_text_number_dialed.
   */
  @NonNull
  public final NorrizoCopyEditText dialerNumberText;

  @NonNull
  public final LinearLayout dialerToolLayout;

  /**
   * Bound to R.id.dialerView; dialerDropdownArrow below uses R.id.dropdownArrow.
   */
  @NonNull
  public final LinearLayout dialerContainer;

  @NonNull
  public final ImageView dialerDropdownArrow;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * The LinearLayout under R.id.listView; the ListView itself is searchResultList, bound to
   * R.id.searchResult.
   */
  @NonNull
  public final LinearLayout listViewLayout;

  /**
   * Bound to R.id.resultRLayout and typed as LinearLayout; a view of another type under that ID
   * fails at the lookup in bind.
   */
  @NonNull
  public final LinearLayout resultLayout;

  /**
   * Bound to R.id.rlCallLayoutButton; it is the only RelativeLayout field.
   */
  @NonNull
  public final RelativeLayout callLayoutButton;

  @NonNull
  public final ListView searchResultList;

  /**
   * searchResultTitleText uses R.id.searchResultTView and searchResultText uses
   * R.id.searchResultTextview; the two IDs differ only in their endings.
   */
  @NonNull
  public final TextView searchResultTitleText;

  @NonNull
  public final TextView searchResultText;

  /**
   * Bound to R.id.zombi_wifi_text and typed as AutoResizeTextView.
   */
  @NonNull
  public final AutoResizeTextView zombiWifiText;

  /**
   * Takes one argument per field in declaration order, and bind passes them positionally. Adding a
   * view means changing the field, this list, the assignments and the call in bind together. Many
   * neighbouring parameters share a type, so a swap would still compile.
   */
  private DialerFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView callMechMode,
      @NonNull LinearLayout dialPad, @NonNull ImageView dialerButtonImage,
      @NonNull DialerButtonView dialerButton0, @NonNull DialerButtonView dialerButton1,
      @NonNull DialerButtonView dialerButton2, @NonNull DialerButtonView dialerButton3,
      @NonNull DialerButtonView dialerButton4, @NonNull DialerButtonView dialerButton5,
      @NonNull DialerButtonView dialerButton6, @NonNull DialerButtonView dialerButton7,
      @NonNull DialerButtonView dialerButton8, @NonNull DialerButtonView dialerButton9,
      @NonNull TextView dialerCallUsingLabel, @NonNull LinearLayout dialerButtonLayout,
      @NonNull DialerButtonView dialerButtonPound, @NonNull DialerButtonView dialerButtonStar,
      @NonNull LinearLayout dialerCallUsing, @NonNull ImageView dialerCallUsingIcon,
      @NonNull LinearLayout dialerCallUsingLayout, @NonNull TextView dialerCountryCodePrefix,
      @NonNull ImageView dialerCountryCodeDownArrow,
      @NonNull LinearLayout dialerCountryCodePrefixLayout,
      @NonNull ImageView dialerBackspaceButton, @NonNull FloatingActionButton dialerCallButton,
      @NonNull SwitchButton dialerLabelSwitch, @NonNull LinearLayout dialerMechLayout,
      @NonNull TextView dialerMechLabel, @NonNull TextView dialerMechLabelSwitch,
      @NonNull LinearLayout dialerMechSwitch, @NonNull LinearLayout dialerPhoneNumRow,
      @NonNull NorrizoCopyEditText dialerNumberText, @NonNull LinearLayout dialerToolLayout,
      @NonNull LinearLayout dialerContainer, @NonNull ImageView dialerDropdownArrow,
      @NonNull LinearLayout errorLayout, @NonNull LinearLayout listViewLayout,
      @NonNull LinearLayout resultLayout, @NonNull RelativeLayout callLayoutButton,
      @NonNull ListView searchResultList, @NonNull TextView searchResultTitleText,
      @NonNull TextView searchResultText, @NonNull AutoResizeTextView zombiWifiText) {
    this.rootView = rootView;
    this.callMechMode = callMechMode;
    this.dialPad = dialPad;
    this.dialerButtonImage = dialerButtonImage;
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
    this.dialerCallUsingLabel = dialerCallUsingLabel;
    this.dialerButtonLayout = dialerButtonLayout;
    this.dialerButtonPound = dialerButtonPound;
    this.dialerButtonStar = dialerButtonStar;
    this.dialerCallUsing = dialerCallUsing;
    this.dialerCallUsingIcon = dialerCallUsingIcon;
    this.dialerCallUsingLayout = dialerCallUsingLayout;
    this.dialerCountryCodePrefix = dialerCountryCodePrefix;
    this.dialerCountryCodeDownArrow = dialerCountryCodeDownArrow;
    this.dialerCountryCodePrefixLayout = dialerCountryCodePrefixLayout;
    this.dialerBackspaceButton = dialerBackspaceButton;
    this.dialerCallButton = dialerCallButton;
    this.dialerLabelSwitch = dialerLabelSwitch;
    this.dialerMechLayout = dialerMechLayout;
    this.dialerMechLabel = dialerMechLabel;
    this.dialerMechLabelSwitch = dialerMechLabelSwitch;
    this.dialerMechSwitch = dialerMechSwitch;
    this.dialerPhoneNumRow = dialerPhoneNumRow;
    this.dialerNumberText = dialerNumberText;
    this.dialerToolLayout = dialerToolLayout;
    this.dialerContainer = dialerContainer;
    this.dialerDropdownArrow = dialerDropdownArrow;
    this.errorLayout = errorLayout;
    this.listViewLayout = listViewLayout;
    this.resultLayout = resultLayout;
    this.callLayoutButton = callLayoutButton;
    this.searchResultList = searchResultList;
    this.searchResultTitleText = searchResultTitleText;
    this.searchResultText = searchResultText;
    this.zombiWifiText = zombiWifiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, which for the inflate overloads is the inflated layout
    // root; the override narrows the interface's View return type to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no parent to build the root's layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. The parent still lets the
    // inflater build layout parameters for the root, but attaching happens in the addView below.
    // The returned view is therefore the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_dialer, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child before bind runs, so when a view is missing the
      // exception comes after the root is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, but the root must be a LinearLayout for the cast in the final
   * constructor call. Every ID below must be found among its descendants, since the search runs
   * under the root and not on the root itself.
   */
  @NonNull
  public static DialerFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one not found ends the lookup
    // and its ID is reported in the exception below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // exception code; the return inside is the only way out of the block that does not throw.
    missingId: {
      // If this first lookup fails, id is still R.id.call_mech_mode and no other lookup runs. If
      // it succeeds and dial_pad fails, id has moved on to R.id.dial_pad, and the message names
      // that ID instead.
      id = R.id.call_mech_mode;
      TextView callMechMode = ViewBindings.findChildViewById(rootView, id);
      if (callMechMode == null) {
        break missingId;
      }

      id = R.id.dial_pad;
      LinearLayout dialPad = ViewBindings.findChildViewById(rootView, id);
      if (dialPad == null) {
        break missingId;
      }

      id = R.id.dialerButton;
      ImageView dialerButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonImage == null) {
        break missingId;
      }

      id = R.id.dialer_button_0;
      DialerButtonView dialerButton0 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton0 == null) {
        break missingId;
      }

      id = R.id.dialer_button_1;
      DialerButtonView dialerButton1 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton1 == null) {
        break missingId;
      }

      id = R.id.dialer_button_2;
      DialerButtonView dialerButton2 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton2 == null) {
        break missingId;
      }

      id = R.id.dialer_button_3;
      DialerButtonView dialerButton3 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton3 == null) {
        break missingId;
      }

      id = R.id.dialer_button_4;
      DialerButtonView dialerButton4 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton4 == null) {
        break missingId;
      }

      id = R.id.dialer_button_5;
      DialerButtonView dialerButton5 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton5 == null) {
        break missingId;
      }

      id = R.id.dialer_button_6;
      DialerButtonView dialerButton6 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton6 == null) {
        break missingId;
      }

      id = R.id.dialer_button_7;
      DialerButtonView dialerButton7 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton7 == null) {
        break missingId;
      }

      id = R.id.dialer_button_8;
      DialerButtonView dialerButton8 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton8 == null) {
        break missingId;
      }

      id = R.id.dialer_button_9;
      DialerButtonView dialerButton9 = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton9 == null) {
        break missingId;
      }

      id = R.id.dialer_button_call_using_label;
      TextView dialerCallUsingLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallUsingLabel == null) {
        break missingId;
      }

      id = R.id.dialer_button_layout;
      LinearLayout dialerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialer_button_pound;
      DialerButtonView dialerButtonPound = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonPound == null) {
        break missingId;
      }

      id = R.id.dialer_button_star;
      DialerButtonView dialerButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonStar == null) {
        break missingId;
      }

      id = R.id.dialer_call_using;
      LinearLayout dialerCallUsing = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallUsing == null) {
        break missingId;
      }

      id = R.id.dialer_call_using_icon;
      ImageView dialerCallUsingIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallUsingIcon == null) {
        break missingId;
      }

      id = R.id.dialer_call_using_layout;
      LinearLayout dialerCallUsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallUsingLayout == null) {
        break missingId;
      }

      id = R.id.dialer_country_code_prefix;
      TextView dialerCountryCodePrefix = ViewBindings.findChildViewById(rootView, id);
      if (dialerCountryCodePrefix == null) {
        break missingId;
      }

      id = R.id.dialer_country_code_prefix_down_arrow;
      ImageView dialerCountryCodeDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dialerCountryCodeDownArrow == null) {
        break missingId;
      }

      id = R.id.dialer_country_code_prefix_ll;
      LinearLayout dialerCountryCodePrefixLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialerCountryCodePrefixLayout == null) {
        break missingId;
      }

      id = R.id.dialer_image_backspace_button;
      ImageView dialerBackspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (dialerBackspaceButton == null) {
        break missingId;
      }

      id = R.id.dialer_image_call_button;
      // A view under this ID that is not a FloatingActionButton fails with a ClassCastException at
      // this assignment, not with the missing-view exception.
      FloatingActionButton dialerCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallButton == null) {
        break missingId;
      }

      id = R.id.dialer_label_switch;
      SwitchButton dialerLabelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialerLabelSwitch == null) {
        break missingId;
      }

      id = R.id.dialer_mech;
      LinearLayout dialerMechLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialerMechLayout == null) {
        break missingId;
      }

      id = R.id.dialer_mech_label;
      TextView dialerMechLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialerMechLabel == null) {
        break missingId;
      }

      id = R.id.dialer_mech_label_switch;
      TextView dialerMechLabelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialerMechLabelSwitch == null) {
        break missingId;
      }

      id = R.id.dialer_mech_switch;
      LinearLayout dialerMechSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialerMechSwitch == null) {
        break missingId;
      }

      id = R.id.dialer_phonenum_row;
      LinearLayout dialerPhoneNumRow = ViewBindings.findChildViewById(rootView, id);
      if (dialerPhoneNumRow == null) {
        break missingId;
      }

      // The dialed number is held in a NorrizoCopyEditText. A plain EditText under this ID would
      // fail the cast.
      id = R.id.dialer_text_number_dialed;
      NorrizoCopyEditText dialerNumberText = ViewBindings.findChildViewById(rootView, id);
      if (dialerNumberText == null) {
        break missingId;
      }

      id = R.id.dialer_tool_layout;
      LinearLayout dialerToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialerToolLayout == null) {
        break missingId;
      }

      id = R.id.dialerView;
      LinearLayout dialerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialerContainer == null) {
        break missingId;
      }

      id = R.id.dropdownArrow;
      ImageView dialerDropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dialerDropdownArrow == null) {
        break missingId;
      }

      id = R.id.error_linearLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      LinearLayout listViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLayout == null) {
        break missingId;
      }

      id = R.id.resultRLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.rlCallLayoutButton;
      // Same typing rule as elsewhere: only a RelativeLayout or a subclass passes here.
      RelativeLayout callLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (callLayoutButton == null) {
        break missingId;
      }

      id = R.id.searchResult;
      // The ListView is found by R.id.searchResult, while R.id.listView earlier resolves to a
      // LinearLayout.
      ListView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.searchResultTView;
      TextView searchResultTitleText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitleText == null) {
        break missingId;
      }

      id = R.id.searchResultTextview;
      TextView searchResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultText == null) {
        break missingId;
      }

      // Last of the forty-three lookups; once it succeeds every local above is non-null, which
      // lets the constructor take them all as @NonNull.
      id = R.id.zombi_wifi_text;
      AutoResizeTextView zombiWifiText = ViewBindings.findChildViewById(rootView, id);
      if (zombiWifiText == null) {
        break missingId;
      }

      // The root's type is checked only by this cast. A root of another ViewGroup type passes
      // every lookup and then throws ClassCastException here, after all children were found.
      return new DialerFragmentBinding((LinearLayout) rootView, callMechMode, dialPad,
          dialerButtonImage, dialerButton0, dialerButton1, dialerButton2, dialerButton3,
          dialerButton4, dialerButton5, dialerButton6, dialerButton7, dialerButton8,
          dialerButton9, dialerCallUsingLabel, dialerButtonLayout, dialerButtonPound,
          dialerButtonStar, dialerCallUsing, dialerCallUsingIcon, dialerCallUsingLayout,
          dialerCountryCodePrefix, dialerCountryCodeDownArrow, dialerCountryCodePrefixLayout,
          dialerBackspaceButton, dialerCallButton, dialerLabelSwitch, dialerMechLayout,
          dialerMechLabel, dialerMechLabelSwitch, dialerMechSwitch, dialerPhoneNumRow,
          dialerNumberText, dialerToolLayout, dialerContainer, dialerDropdownArrow, errorLayout,
          listViewLayout, resultLayout, callLayoutButton, searchResultList, searchResultTitleText,
          searchResultText, zombiWifiText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name of
    // the form package:type/entry, for example ending in id/dial_pad. It throws
    // Resources.NotFoundException itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported. If several views are absent, each one surfaces on a
    // later run after the one before it is restored, and no partly bound instance is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
