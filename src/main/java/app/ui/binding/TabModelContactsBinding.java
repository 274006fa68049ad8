/*
 * Wraps one inflated copy of the fragment_tab_model_contacts layout and hands out typed, final
 * references to its RelativeLayout root and 52 named descendant views, including 27 numbered tab
 * buttons. Both inflate overloads end in bind, which looks up every view by resource id in a fixed
 * order and either builds the binding through the private constructor or throws if any one view is
 * absent. Fields are set once in the constructor and never change, so code holding a binding can
 * read any of them without its own lookup or null check. Callers need a layout whose root is a
 * RelativeLayout and which contains every listed id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;
import com.sydera.myids.home.main.fragments.SwitchButton;

/**
 * Binding class for the fragment_tab_model_contacts layout.
 */
public final class TabModelContactsBinding
  implements ViewBinding
{
  /**
   * Kept private and returned only through getRoot. bind casts the view it is given to
   * RelativeLayout, so a layout whose root element is another type cannot produce a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.btContactsImport; the field name differs from the id, so search the layout by
   * the id when tracing this view.
   */
  @NonNull
  public final RelativeLayout contactsImportButton;

  @NonNull
  public final RelativeLayout callOverAndAddContactLayout;

  @NonNull
  public final RelativeLayout callOverLayout;

  /**
   * SwitchButton is an application view class. The generic lookup result is cast to it when
   * assigned in bind, so a view of another class under dialer_label_switch fails there with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final SwitchButton dialerLabelSwitch;

  /**
   * Filled from R.id.dialer_mech, not from an id spelled like the field.
   */
  @NonNull
  public final LinearLayout dialerMechLayout;

  @NonNull
  public final TextView dialerMechLabel;

  @NonNull
  public final TextView exchangeContactLabel;

  @NonNull
  public final LinearLayout exchangeContactLayout;

  @NonNull
  public final ListView exchangeContactList;

  /**
   * Filled from R.id.ivIcon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Filled from R.id.layout_tooltip. This is a different view from tooltipLayout below, which
   * comes from R.id.tooltip_layout; the two ids differ only in word order.
   */
  @NonNull
  public final LinearLayout tooltipLayoutContainer;

  /**
   * Filled from R.id.lvContacts.
   */
  @NonNull
  public final ListView contactsList;

  /**
   * This field and the next two come from the norrizo_contact_label, norrizo_contact_layout and
   * norrizo_contacts_none ids, not from ids named after the fields.
   */
  @NonNull
  public final TextView appContactLabel;

  @NonNull
  public final RelativeLayout appContactLayout;

  @NonNull
  public final TextView appContactsNone;

  /**
   * Filled from R.id.pbImport.
   */
  @NonNull
  public final ProgressBar importProgressBar;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Each tabButtonN comes from R.id.tab_button_N with the same number. They are declared in text
   * order (1, 10 to 19, 2, 20 to 27, 3 to 9). The constructor and bind keep that same order, so a
   * new button must be inserted in all three places.
   */
  @NonNull
  public final TextView tabButton1;

  @NonNull
  public final TextView tabButton10;

  @NonNull
  public final TextView tabButton11;

  @NonNull
  public final TextView tabButton12;

  @NonNull
  public final TextView tabButton13;

  @NonNull
  public final TextView tabButton14;

  @NonNull
  public final TextView tabButton15;

  @NonNull
  public final TextView tabButton16;

  @NonNull
  public final TextView tabButton17;

  @NonNull
  public final TextView tabButton18;

  @NonNull
  public final TextView tabButton19;

  @NonNull
  public final TextView tabButton2;

  @NonNull
  public final TextView tabButton20;

  @NonNull
  public final TextView tabButton21;

  @NonNull
  public final TextView tabButton22;

  @NonNull
  public final TextView tabButton23;

  @NonNull
  public final TextView tabButton24;

  @NonNull
  public final TextView tabButton25;

  @NonNull
  public final TextView tabButton26;

  @NonNull
  public final TextView tabButton27;

  @NonNull
  public final TextView tabButton3;

  @NonNull
  public final TextView tabButton4;

  @NonNull
  public final TextView tabButton5;

  @NonNull
  public final TextView tabButton6;

  @NonNull
  public final TextView tabButton7;

  @NonNull
  public final TextView tabButton8;

  @NonNull
  public final TextView tabButton9;

  /**
   * Filled from R.id.tab_buttons.
   */
  @NonNull
  public final LinearLayout tabButtonsLayout;

  /**
   * Filled from R.id.tab_overlay; the three fields after it come from the tab_overlay_image,
   * tab_overlay_image_frame and tab_overlay_text ids.
   */
  @NonNull
  public final RelativeLayout tabOverlayLayout;

  @NonNull
  public final ImageView tabOverlayImage;

  @NonNull
  public final FrameLayout tabOverlayImageFrame;

  @NonNull
  public final TextView tabOverlayText;

  @NonNull
  public final LinearLayout tooltipLayout;

  /**
   * Filled from R.id.tvButtonTooltip.
   */
  @NonNull
  public final TextView buttonTooltipText;

  /**
   * Filled from R.id.tvProgress, and is the last view bind looks up.
   */
  @NonNull
  public final TextView progressText;

  /**
   * Private, so bind is the only place a binding is made, and it calls this only after every
   * lookup returned non-null. Many parameters share the TextView type, so swapping two arguments
   * at the call in bind would still compile but silently attach a field to the wrong view.
   */
  private TabModelContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactsImportButton,
      @NonNull RelativeLayout callOverAndAddContactLayout,
      @NonNull RelativeLayout callOverLayout, @NonNull SwitchButton dialerLabelSwitch,
      @NonNull LinearLayout dialerMechLayout, @NonNull TextView dialerMechLabel,
      @NonNull TextView exchangeContactLabel, @NonNull LinearLayout exchangeContactLayout,
      @NonNull ListView exchangeContactList, @NonNull ImageView icon,
      @NonNull LinearLayout tooltipLayoutContainer, @NonNull ListView contactsList,
      @NonNull TextView appContactLabel, @NonNull RelativeLayout appContactLayout,
      @NonNull TextView appContactsNone, @NonNull ProgressBar importProgressBar,
      @NonNull LinearLayout progressLayout, @NonNull TextView tabButton1,
      @NonNull TextView tabButton10, @NonNull TextView tabButton11, @NonNull TextView tabButton12,
      @NonNull TextView tabButton13, @NonNull TextView tabButton14, @NonNull TextView tabButton15,
      @NonNull TextView tabButton16, @NonNull TextView tabButton17, @NonNull TextView tabButton18,
      @NonNull TextView tabButton19, @NonNull TextView tabButton2, @NonNull TextView tabButton20,
      @NonNull TextView tabButton21, @NonNull TextView tabButton22, @NonNull TextView tabButton23,
      @NonNull TextView tabButton24, @NonNull TextView tabButton25, @NonNull TextView tabButton26,
      @NonNull TextView tabButton27, @NonNull TextView tabButton3, @NonNull TextView tabButton4,
      @NonNull TextView tabButton5, @NonNull TextView tabButton6, @NonNull TextView tabButton7,
      @NonNull TextView tabButton8, @NonNull TextView tabButton9,
      @NonNull LinearLayout tabButtonsLayout, @NonNull RelativeLayout tabOverlayLayout,
      @NonNull ImageView tabOverlayImage, @NonNull FrameLayout tabOverlayImageFrame,
      @NonNull TextView tabOverlayText, @NonNull LinearLayout tooltipLayout,
      @NonNull TextView buttonTooltipText, @NonNull TextView progressText) {
    // Plain reference stores with no checks or copies; the binding and the view tree share the
    // same view objects.
    this.rootView = rootView;
    this.contactsImportButton = contactsImportButton;
    this.callOverAndAddContactLayout = callOverAndAddContactLayout;
    this.callOverLayout = callOverLayout;
    this.dialerLabelSwitch = dialerLabelSwitch;
    this.dialerMechLayout = dialerMechLayout;
    this.dialerMechLabel = dialerMechLabel;
    this.exchangeContactLabel = exchangeContactLabel;
    this.exchangeContactLayout = exchangeContactLayout;
    this.exchangeContactList = exchangeContactList;
    this.icon = icon;
    this.tooltipLayoutContainer = tooltipLayoutContainer;
    this.contactsList = contactsList;
    this.appContactLabel = appContactLabel;
    this.appContactLayout = appContactLayout;
    this.appContactsNone = appContactsNone;
    this.importProgressBar = importProgressBar;
    this.progressLayout = progressLayout;
    this.tabButton1 = tabButton1;
    this.tabButton10 = tabButton10;
    this.tabButton11 = tabButton11;
    this.tabButton12 = tabButton12;
    this.tabButton13 = tabButton13;
    this.tabButton14 = tabButton14;
    this.tabButton15 = tabButton15;
    this.tabButton16 = tabButton16;
    this.tabButton17 = tabButton17;
    this.tabButton18 = tabButton18;
    this.tabButton19 = tabButton19;
    this.tabButton2 = tabButton2;
    this.tabButton20 = tabButton20;
    this.tabButton21 = tabButton21;
    this.tabButton22 = tabButton22;
    this.tabButton23 = tabButton23;
    this.tabButton24 = tabButton24;
    this.tabButton25 = tabButton25;
    this.tabButton26 = tabButton26;
    this.tabButton27 = tabButton27;
    this.tabButton3 = tabButton3;
    this.tabButton4 = tabButton4;
    this.tabButton5 = tabButton5;
    this.tabButton6 = tabButton6;
    this.tabButton7 = tabButton7;
    this.tabButton8 = tabButton8;
    this.tabButton9 = tabButton9;
    this.tabButtonsLayout = tabButtonsLayout;
    this.tabOverlayLayout = tabOverlayLayout;
    this.tabOverlayImage = tabOverlayImage;
    this.tabOverlayImageFrame = tabOverlayImageFrame;
    this.tabOverlayText = tabOverlayText;
    this.tooltipLayout = tooltipLayout;
    this.buttonTooltipText = buttonTooltipText;
    this.progressText = progressText;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout. It returns the exact view that was
   * passed to bind, which for the inflate overloads is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. The inflater then has no parent to build layout params for
   * the root element, so its own layout_ attributes are not applied until a caller adds the root
   * somewhere.
   */
  @NonNull
  public static TabModelContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; a null parent with true reaches
   * parent.addView and throws NullPointerException.
   */
  @NonNull
  public static TabModelContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. LayoutInflater
    // returns the parent itself when it attaches, and bind needs the layout's own root instead.
    // Passing parent still lets the inflater build layout params from the root's attributes.
    View root = inflater.inflate(R.layout.fragment_tab_model_contacts, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the layout params built during inflation. It happens before bind,
      // so if bind then throws, the inflated root stays in parent.
      parent.addView(root);
    }
    // Every inflate path ends here, so both overloads fail in the same way as bind when a view is
    // missing.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. findChildViewById searches the views below it, so
   * passing an inner view finds only what lies beneath that view, and the cast at the end needs a
   * RelativeLayout.
   */
  @NonNull
  public static TabModelContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below it, and only the path
    // where all lookups succeed reaches the return inside. For example, if lvContacts is absent,
    // the eleven lookups before it succeed, id is left holding R.id.lvContacts, no later lookup
    // runs, and the message names that resource.
    missingId: {
      // Lookups run in the field order, so the error reports only the first missing view even when
      // several are absent. Fixing that one can reveal the next.
      id = R.id.btContactsImport;
      RelativeLayout contactsImportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsImportButton == null) {
        break missingId;
      }

      id = R.id.callOverAndAddContactLayout;
      RelativeLayout callOverAndAddContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOverAndAddContactLayout == null) {
        break missingId;
      }

      id = R.id.callOverLayout;
      RelativeLayout callOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOverLayout == null) {
        break missingId;
      }

      id = R.id.dialer_label_switch;
      // The result is assigned to a SwitchButton local, which forces a runtime cast. A wrong view
      // type here throws ClassCastException and skips the labelled error path.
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

      id = R.id.exchange_contact_label;
      TextView exchangeContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (exchangeContactLabel == null) {
        break missingId;
      }

      id = R.id.exchange_contact_layout;
      LinearLayout exchangeContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangeContactLayout == null) {
        break missingId;
      }

      id = R.id.exchange_contact_list;
      ListView exchangeContactList = ViewBindings.findChildViewById(rootView, id);
      if (exchangeContactList == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_tooltip;
      LinearLayout tooltipLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayoutContainer == null) {
        break missingId;
      }

      // The contact list id; the same id that the worked example in the comment above follows.
      id = R.id.lvContacts;
      ListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.norrizo_contact_label;
      TextView appContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (appContactLabel == null) {
        break missingId;
      }

      id = R.id.norrizo_contact_layout;
      RelativeLayout appContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (appContactLayout == null) {
        break missingId;
      }

      id = R.id.norrizo_contacts_none;
      TextView appContactsNone = ViewBindings.findChildViewById(rootView, id);
      if (appContactsNone == null) {
        break missingId;
      }

      id = R.id.pbImport;
      ProgressBar importProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (importProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Tab button lookups follow text order, not numeric order. If tab_button_2 and tab_button_15
      // were both missing, tab_button_15 is checked first and is the one reported.
      id = R.id.tab_button_1;
      TextView tabButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton1 == null) {
        break missingId;
      }

      id = R.id.tab_button_10;
      TextView tabButton10 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton10 == null) {
        break missingId;
      }

      id = R.id.tab_button_11;
      TextView tabButton11 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton11 == null) {
        break missingId;
      }

      id = R.id.tab_button_12;
      TextView tabButton12 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton12 == null) {
        break missingId;
      }

      id = R.id.tab_button_13;
      TextView tabButton13 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton13 == null) {
        break missingId;
      }

      id = R.id.tab_button_14;
      TextView tabButton14 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton14 == null) {
        break missingId;
      }

      id = R.id.tab_button_15;
      TextView tabButton15 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton15 == null) {
        break missingId;
      }

      id = R.id.tab_button_16;
      TextView tabButton16 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton16 == null) {
        break missingId;
      }

      id = R.id.tab_button_17;
      TextView tabButton17 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton17 == null) {
        break missingId;
      }

      id = R.id.tab_button_18;
      TextView tabButton18 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton18 == null) {
        break missingId;
      }

      id = R.id.tab_button_19;
      TextView tabButton19 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton19 == null) {
        break missingId;
      }

      // tab_button_2 is reached only after tab_button_10 through tab_button_19 have all been
      // found.
      id = R.id.tab_button_2;
      TextView tabButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton2 == null) {
        break missingId;
      }

      id = R.id.tab_button_20;
      TextView tabButton20 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton20 == null) {
        break missingId;
      }

      id = R.id.tab_button_21;
      TextView tabButton21 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton21 == null) {
        break missingId;
      }

      id = R.id.tab_button_22;
      TextView tabButton22 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton22 == null) {
        break missingId;
      }

      id = R.id.tab_button_23;
      TextView tabButton23 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton23 == null) {
        break missingId;
      }

      id = R.id.tab_button_24;
      TextView tabButton24 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton24 == null) {
        break missingId;
      }

      id = R.id.tab_button_25;
      TextView tabButton25 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton25 == null) {
        break missingId;
      }

      id = R.id.tab_button_26;
      TextView tabButton26 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton26 == null) {
        break missingId;
      }

      id = R.id.tab_button_27;
      TextView tabButton27 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton27 == null) {
        break missingId;
      }

      id = R.id.tab_button_3;
      TextView tabButton3 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton3 == null) {
        break missingId;
      }

      id = R.id.tab_button_4;
      TextView tabButton4 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton4 == null) {
        break missingId;
      }

      id = R.id.tab_button_5;
      TextView tabButton5 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton5 == null) {
        break missingId;
      }

      id = R.id.tab_button_6;
      TextView tabButton6 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton6 == null) {
        break missingId;
      }

      id = R.id.tab_button_7;
      TextView tabButton7 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton7 == null) {
        break missingId;
      }

      id = R.id.tab_button_8;
      TextView tabButton8 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton8 == null) {
        break missingId;
      }

      id = R.id.tab_button_9;
      TextView tabButton9 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton9 == null) {
        break missingId;
      }

      // The container and overlay views are checked after all 27 buttons, so a missing button is
      // reported ahead of a missing tab_buttons.
      id = R.id.tab_buttons;
      LinearLayout tabButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabButtonsLayout == null) {
        break missingId;
      }

      id = R.id.tab_overlay;
      RelativeLayout tabOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabOverlayLayout == null) {
        break missingId;
      }

      id = R.id.tab_overlay_image;
      ImageView tabOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (tabOverlayImage == null) {
        break missingId;
      }

      id = R.id.tab_overlay_image_frame;
      FrameLayout tabOverlayImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (tabOverlayImageFrame == null) {
        break missingId;
      }

      id = R.id.tab_overlay_text;
      TextView tabOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (tabOverlayText == null) {
        break missingId;
      }

      // Second tooltip id; see the note on tooltipLayoutContainer for how it differs from
      // layout_tooltip.
      id = R.id.tooltip_layout;
      LinearLayout tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }

      id = R.id.tvButtonTooltip;
      TextView buttonTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (buttonTooltipText == null) {
        break missingId;
      }

      // Last lookup; once it passes, every constructor argument is known to be non-null.
      id = R.id.tvProgress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast of rootView runs only after every lookup has passed. A layout whose root is not a
      // RelativeLayout but which has all the ids fails here with ClassCastException instead of the
      // missing-view message.
      return new TabModelContactsBinding((RelativeLayout) rootView, contactsImportButton, callOverAndAddContactLayout, callOverLayout, dialerLabelSwitch, dialerMechLayout, dialerMechLabel, exchangeContactLabel, exchangeContactLayout, exchangeContactList, icon, tooltipLayoutContainer, contactsList, appContactLabel, appContactLayout, appContactsNone, importProgressBar, progressLayout, tabButton1, tabButton10, tabButton11, tabButton12, tabButton13, tabButton14, tabButton15, tabButton16, tabButton17, tabButton18, tabButton19, tabButton2, tabButton20, tabButton21, tabButton22, tabButton23, tabButton24, tabButton25, tabButton26, tabButton27, tabButton3, tabButton4, tabButton5, tabButton6, tabButton7, tabButton8, tabButton9, tabButtonsLayout, tabOverlayLayout, tabOverlayImage, tabOverlayImageFrame, tabOverlayText, tooltipLayout, buttonTooltipText, progressText);
    }
    // Reached only through a break, so id holds the id of the first lookup that returned null.
    // getResourceName turns that int into the full name in package:type/entry form, ending in id/
    // and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. Callers get either a complete binding or this NullPointerException,
    // whose message ends with the resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
