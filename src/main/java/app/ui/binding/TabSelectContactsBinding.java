/*
 * Binds the fragment_tab_select_contacts layout. It covers a contacts ListView with its label,
 * layout and empty-state text, import progress views, 27 TextView tab buttons and their
 * LinearLayout, and a set of tab overlay views. inflate builds the tree and passes it to bind,
 * which checks the 39 required children one by one. bind either constructs a binding holding all
 * of them or throws a NullPointerException naming the first missing id. The private constructor
 * only stores what bind found, and each field is final, so one binding always reflects one
 * inflated tree.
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

public final class TabSelectContactsBinding implements ViewBinding {
  /**
   * This is the view passed to bind itself, cast to RelativeLayout, not a looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Several field names differ from their ids: contactsList is found under lvContacts;
   * contactLabel, contactLayout and contactsNone under norrizo_contact_label,
   * norrizo_contact_layout and norrizo_contacts_none; importProgress under pbImport; and
   * progressText under tvProgress.
   */
  @NonNull
  public final ListView contactsList;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactsNone;

  @NonNull
  public final ProgressBar importProgress;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * The 27 tab button fields are declared in text order of their names, so tabButton10 to
   * tabButton19 sit between tabButton1 and tabButton2. The number in each name, not its position,
   * tells which tab_button_N id it holds.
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
   * A LinearLayout found under tab_buttons, separate from the 27 TextView fields. bind checks it
   * only after every tab button has been found.
   */
  @NonNull
  public final LinearLayout tabButtons;

  /**
   * tabOverlay, tabOverlayImage, tabOverlayImageFrame and tabOverlayText are of four different
   * view types, found under the tab_overlay ids in the same order as they are declared here.
   */
  @NonNull
  public final RelativeLayout tabOverlay;

  @NonNull
  public final ImageView tabOverlayImage;

  @NonNull
  public final FrameLayout tabOverlayImageFrame;

  @NonNull
  public final TextView tabOverlayText;

  @NonNull
  public final TextView progressText;

  /**
   * Parameters follow the field order. 31 of them are TextView: the tab buttons, contactLabel,
   * contactsNone, tabOverlayText and progressText. Swapping any two of those in the call from bind
   * would compile and silently bind the wrong views.
   */
  private TabSelectContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView contactsList, @NonNull TextView contactLabel,
      @NonNull RelativeLayout contactLayout, @NonNull TextView contactsNone,
      @NonNull ProgressBar importProgress, @NonNull LinearLayout progressLayout,
      @NonNull TextView tabButton1, @NonNull TextView tabButton10, @NonNull TextView tabButton11,
      @NonNull TextView tabButton12, @NonNull TextView tabButton13, @NonNull TextView tabButton14,
      @NonNull TextView tabButton15, @NonNull TextView tabButton16, @NonNull TextView tabButton17,
      @NonNull TextView tabButton18, @NonNull TextView tabButton19, @NonNull TextView tabButton2,
      @NonNull TextView tabButton20, @NonNull TextView tabButton21, @NonNull TextView tabButton22,
      @NonNull TextView tabButton23, @NonNull TextView tabButton24, @NonNull TextView tabButton25,
      @NonNull TextView tabButton26, @NonNull TextView tabButton27, @NonNull TextView tabButton3,
      @NonNull TextView tabButton4, @NonNull TextView tabButton5, @NonNull TextView tabButton6,
      @NonNull TextView tabButton7, @NonNull TextView tabButton8, @NonNull TextView tabButton9,
      @NonNull LinearLayout tabButtons, @NonNull RelativeLayout tabOverlay,
      @NonNull ImageView tabOverlayImage, @NonNull FrameLayout tabOverlayImageFrame,
      @NonNull TextView tabOverlayText, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.contactLabel = contactLabel;
    this.contactLayout = contactLayout;
    this.contactsNone = contactsNone;
    this.importProgress = importProgress;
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
    this.tabButtons = tabButtons;
    this.tabOverlay = tabOverlay;
    this.tabOverlayImage = tabOverlayImage;
    this.tabOverlayImageFrame = tabOverlayImageFrame;
    this.tabOverlayText = tabOverlayText;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the tree detached, and the root gets no layout parameters from
    // a container, so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root that suit that
    // container, while the attach flag is always false. Attaching happens only through the
    // explicit addView, so when attachToParent is true, parent must not be null, and either way
    // the tree reaches bind the same way.
    View root = inflater.inflate(R.layout.fragment_tab_select_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSelectContactsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the id of the failing lookup survives the break
    // and can be named in the exception.
    int id;
    // Each check sets id, searches, and breaks out on null, skipping the constructor. For example,
    // if tab_button_1 and tab_button_10 exist but tab_button_11 does not, the seventh and eighth
    // checks pass, and the ninth leaves id as R.id.tab_button_11 and breaks.
    missingId: {
      id = R.id.lvContacts;
      ListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.norrizo_contact_label;
      TextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.norrizo_contact_layout;
      RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.norrizo_contacts_none;
      TextView contactsNone = ViewBindings.findChildViewById(rootView, id);
      if (contactsNone == null) {
        break missingId;
      }

      id = R.id.pbImport;
      ProgressBar importProgress = ViewBindings.findChildViewById(rootView, id);
      if (importProgress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Tab buttons are checked in text order of their ids: 1, 10 to 19, 2, 20 to 27, then 3 to 9.
      // If both tab_button_2 and tab_button_19 are missing, tab_button_19 is the one reported.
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

      id = R.id.tab_buttons;
      LinearLayout tabButtons = ViewBindings.findChildViewById(rootView, id);
      if (tabButtons == null) {
        break missingId;
      }

      id = R.id.tab_overlay;
      RelativeLayout tabOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tabOverlay == null) {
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

      // tvProgress is the last id checked, so a message naming it means every other required view
      // was found.
      id = R.id.tvProgress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast only here, after all 39 lookups succeed. A root of another type throws
      // ClassCastException rather than the NullPointerException used for missing children.
      return new TabSelectContactsBinding((RelativeLayout) rootView, contactsList, contactLabel,
          contactLayout, contactsNone, importProgress, progressLayout, tabButton1, tabButton10,
          tabButton11, tabButton12, tabButton13, tabButton14, tabButton15, tabButton16, tabButton17,
          tabButton18, tabButton19, tabButton2, tabButton20, tabButton21, tabButton22, tabButton23,
          tabButton24, tabButton25, tabButton26, tabButton27, tabButton3, tabButton4, tabButton5,
          tabButton6, tabButton7, tabButton8, tabButton9, tabButtons, tabOverlay, tabOverlayImage,
          tabOverlayImageFrame, tabOverlayText, progressText);
    }
    // getResourceName formats the id as package:type/entry, so in the tab_button_11 case the
    // message ends with id/tab_button_11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
