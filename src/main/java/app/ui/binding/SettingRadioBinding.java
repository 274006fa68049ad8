/*
 * Binds a settings layout holding eight radio buttons, a radio group, eight LinearLayouts and
 * eight sublabel TextViews, numbered 1 to 8. bind looks them up in a fixed order: all buttons,
 * then the group, then the layouts, then the sublabels. It throws with the name of the first id it
 * cannot find. The LinearLayout root is stored both privately, for getRoot, and as the public
 * rootContainer field. The inflater never attaches the root; the optional parent supplies layout
 * params, and the root is added to it by hand when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Buttons 1 to 8 are separate fields and the binding keeps no array of them, so code that walks
   * them must name each one.
   */
  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final RadioButton radioButton7;

  @NonNull
  public final RadioButton radioButton8;

  /**
   * Looked up by its own id after the buttons; bind does not check that the buttons are children
   * of this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The rbLayout fields are found by id only; bind sets no link between a layout and the button or
   * sublabel with the same number.
   */
  @NonNull
  public final LinearLayout rbLayout1;

  @NonNull
  public final LinearLayout rbLayout2;

  @NonNull
  public final LinearLayout rbLayout3;

  @NonNull
  public final LinearLayout rbLayout4;

  @NonNull
  public final LinearLayout rbLayout5;

  @NonNull
  public final LinearLayout rbLayout6;

  @NonNull
  public final LinearLayout rbLayout7;

  @NonNull
  public final LinearLayout rbLayout8;

  /**
   * Each sublabel is a plain TextView found by id, and a missing one is reported like any other
   * required view.
   */
  @NonNull
  public final TextView settingItemSublabel1;

  @NonNull
  public final TextView settingItemSublabel2;

  @NonNull
  public final TextView settingItemSublabel3;

  @NonNull
  public final TextView settingItemSublabel4;

  @NonNull
  public final TextView settingItemSublabel5;

  @NonNull
  public final TextView settingItemSublabel6;

  @NonNull
  public final TextView settingItemSublabel7;

  @NonNull
  public final TextView settingItemSublabel8;

  /**
   * Same object as rootView, assigned by cast rather than looked up.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Twenty-seven parameters, many of one type in long runs. The order must match the single call
   * in bind exactly, since swapping two RadioButtons or two TextViews still compiles but binds the
   * wrong view.
   */
  private SettingRadioBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton1,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5,
      @NonNull RadioButton radioButton6, @NonNull RadioButton radioButton7,
      @NonNull RadioButton radioButton8, @NonNull RadioGroup radioGroup,
      @NonNull LinearLayout rbLayout1, @NonNull LinearLayout rbLayout2,
      @NonNull LinearLayout rbLayout3, @NonNull LinearLayout rbLayout4,
      @NonNull LinearLayout rbLayout5, @NonNull LinearLayout rbLayout6,
      @NonNull LinearLayout rbLayout7, @NonNull LinearLayout rbLayout8,
      @NonNull TextView settingItemSublabel1, @NonNull TextView settingItemSublabel2,
      @NonNull TextView settingItemSublabel3, @NonNull TextView settingItemSublabel4,
      @NonNull TextView settingItemSublabel5, @NonNull TextView settingItemSublabel6,
      @NonNull TextView settingItemSublabel7, @NonNull TextView settingItemSublabel8,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioButton7 = radioButton7;
    this.radioButton8 = radioButton8;
    this.radioGroup = radioGroup;
    this.rbLayout1 = rbLayout1;
    this.rbLayout2 = rbLayout2;
    this.rbLayout3 = rbLayout3;
    this.rbLayout4 = rbLayout4;
    this.rbLayout5 = rbLayout5;
    this.rbLayout6 = rbLayout6;
    this.rbLayout7 = rbLayout7;
    this.rbLayout8 = rbLayout8;
    this.settingItemSublabel1 = settingItemSublabel1;
    this.settingItemSublabel2 = settingItemSublabel2;
    this.settingItemSublabel3 = settingItemSublabel3;
    this.settingItemSublabel4 = settingItemSublabel4;
    this.settingItemSublabel5 = settingItemSublabel5;
    this.settingItemSublabel6 = settingItemSublabel6;
    this.settingItemSublabel7 = settingItemSublabel7;
    this.settingItemSublabel8 = settingItemSublabel8;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; the explicit addView below does
    // the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.setting_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingRadioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id before searching, so a break leaves id at the first missing view.
    // Example: if radio_button_1 to 8 and radio_group are found but rb_layout_3 is absent, id
    // holds R.id.rb_layout_3. rb_layout_4 onward and all sublabels are then skipped, and the
    // message names rb_layout_3.
    missingId: {
      id = R.id.radio_button_1;
      // A view with this id but of another type throws ClassCastException here instead of the
      // missing-view error.
      RadioButton radioButton1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radio_button_2;
      RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radio_button_3;
      RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radio_button_4;
      RadioButton radioButton4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.radio_button_5;
      RadioButton radioButton5 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radio_button_6;
      RadioButton radioButton6 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.radio_button_7;
      RadioButton radioButton7 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = R.id.radio_button_8;
      RadioButton radioButton8 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton8 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // The group is checked after all eight buttons, so a missing button is reported before a
      // missing group.
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_layout_1;
      LinearLayout rbLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout1 == null) {
        break missingId;
      }

      id = R.id.rb_layout_2;
      LinearLayout rbLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout2 == null) {
        break missingId;
      }

      id = R.id.rb_layout_3;
      LinearLayout rbLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout3 == null) {
        break missingId;
      }

      id = R.id.rb_layout_4;
      LinearLayout rbLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout4 == null) {
        break missingId;
      }

      id = R.id.rb_layout_5;
      LinearLayout rbLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout5 == null) {
        break missingId;
      }

      id = R.id.rb_layout_6;
      LinearLayout rbLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout6 == null) {
        break missingId;
      }

      id = R.id.rb_layout_7;
      LinearLayout rbLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout7 == null) {
        break missingId;
      }

      id = R.id.rb_layout_8;
      LinearLayout rbLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbLayout8 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_1;
      // Sublabels are checked last; one is reported missing only when every button, the group and
      // every layout were found.
      TextView settingItemSublabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel1 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_2;
      TextView settingItemSublabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel2 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_3;
      TextView settingItemSublabel3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel3 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_4;
      TextView settingItemSublabel4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel4 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_5;
      TextView settingItemSublabel5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel5 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_6;
      TextView settingItemSublabel6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel6 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_7;
      TextView settingItemSublabel7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel7 == null) {
        break missingId;
      }

      id = R.id.setting_item_sublabel_8;
      TextView settingItemSublabel8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingItemSublabel8 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all twenty-five
      // children were found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new SettingRadioBinding((LinearLayout) rootView, radioButton1, radioButton2,
          radioButton3, radioButton4, radioButton5, radioButton6, radioButton7, radioButton8,
          radioGroup, rbLayout1, rbLayout2, rbLayout3, rbLayout4, rbLayout5, rbLayout6, rbLayout7,
          rbLayout8, settingItemSublabel1, settingItemSublabel2, settingItemSublabel3,
          settingItemSublabel4, settingItemSublabel5, settingItemSublabel6, settingItemSublabel7,
          settingItemSublabel8, rootContainer);
    }
    // getResourceName maps the int id to package:id/entry, giving a readable name; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
