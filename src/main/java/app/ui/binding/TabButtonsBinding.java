/*
 * Binds fragment_tab_buttons, a LinearLayout root holding 27 tab button TextViews, a container
 * LinearLayout and a four-view overlay group. Both inflate overloads end in bind, which runs 32 id
 * lookups in a fixed order and breaks out at the first miss to throw with that id's resource name.
 * Only when all 32 are found does bind call the private constructor, so every instance carries
 * every view and none of its fields is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class TabButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tabButton1 to tabButton27 are declared in string order of their names: 1, 10 to 19, 2, 20 to
   * 27, then 3 to 9. The constructor parameters, the assignments and the lookups in bind all
   * follow that same order.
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
   * The LinearLayout under R.id.tab_buttons, distinct from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout tabButtons;

  /**
   * The RelativeLayout under R.id.tab_overlay. tabOverlayImage, tabOverlayImageFrame and
   * tabOverlayText below are found under the tab_overlay_image, tab_overlay_image_frame and
   * tab_overlay_text ids.
   */
  @NonNull
  public final RelativeLayout tabOverlay;

  @NonNull
  public final ImageView tabOverlayImage;

  /**
   * A FrameLayout, found under R.id.tab_overlay_image_frame.
   */
  @NonNull
  public final FrameLayout tabOverlayImageFrame;

  @NonNull
  public final TextView tabOverlayText;

  /**
   * Takes the root plus 32 views in the exact order bind passes them. Twenty-eight of them are
   * TextViews, so two swapped TextView arguments would still compile and would bind the wrong view
   * to a field.
   */
  private TabButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView tabButton1,
      @NonNull TextView tabButton10, @NonNull TextView tabButton11, @NonNull TextView tabButton12,
      @NonNull TextView tabButton13, @NonNull TextView tabButton14, @NonNull TextView tabButton15,
      @NonNull TextView tabButton16, @NonNull TextView tabButton17, @NonNull TextView tabButton18,
      @NonNull TextView tabButton19, @NonNull TextView tabButton2, @NonNull TextView tabButton20,
      @NonNull TextView tabButton21, @NonNull TextView tabButton22, @NonNull TextView tabButton23,
      @NonNull TextView tabButton24, @NonNull TextView tabButton25, @NonNull TextView tabButton26,
      @NonNull TextView tabButton27, @NonNull TextView tabButton3, @NonNull TextView tabButton4,
      @NonNull TextView tabButton5, @NonNull TextView tabButton6, @NonNull TextView tabButton7,
      @NonNull TextView tabButton8, @NonNull TextView tabButton9, @NonNull LinearLayout tabButtons,
      @NonNull RelativeLayout tabOverlay, @NonNull ImageView tabOverlayImage,
      @NonNull FrameLayout tabOverlayImageFrame, @NonNull TextView tabOverlayText) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so parent-derived layout params are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view handed to bind is this layout's root LinearLayout
    // and not the parent. Attaching happens below and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_tab_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that failed. Because the
      // checks run in string order, a layout missing both tab_button_2 and tab_button_10 is
      // reported as missing tab_button_10.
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

      // tab_button_2 is checked here, after tab_button_19 and before tab_button_20, following the
      // string order.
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

      // Every lookup searches from rootView, not from this container, so each button is found
      // wherever it sits under the root.
      id = R.id.tab_buttons;
      LinearLayout tabButtons = ViewBindings.findChildViewById(rootView, id);
      if (tabButtons == null) {
        break missingId;
      }

      // The four overlay views are checked last, so a missing overlay view is reported only when
      // all 27 buttons and the container were found.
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

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new TabButtonsBinding((LinearLayout) rootView, tabButton1, tabButton10, tabButton11,
          tabButton12, tabButton13, tabButton14, tabButton15, tabButton16, tabButton17, tabButton18,
          tabButton19, tabButton2, tabButton20, tabButton21, tabButton22, tabButton23, tabButton24,
          tabButton25, tabButton26, tabButton27, tabButton3, tabButton4, tabButton5, tabButton6,
          tabButton7, tabButton8, tabButton9, tabButtons, tabOverlay, tabOverlayImage,
          tabOverlayImageFrame, tabOverlayText);
    }
    // The id left by the last assignment before the break is turned into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
