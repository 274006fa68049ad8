/*
 * Binds the setting_faq layout, a settings row with a checkbox, labels and separators, to typed
 * fields under a LinearLayout root. inflate builds the tree and forwards its root to bind, which
 * finds seven children by id and reuses the root itself as itemLayout, so getRoot and itemLayout
 * return the same object. Lookups stop at the first missing id, and that id's resource name
 * becomes the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView sublabel;

  @NonNull
  public final LinearLayout sectionSublabel;

  @NonNull
  public final LinearLayout bottomSeparator;

  /**
   * Set from the root view in bind rather than found by id, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout separator;

  /**
   * Private. Instances come only from bind, which passes the root twice, once as rootView and once
   * as itemLayout.
   */
  private SettingFaqBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView label, @NonNull LinearLayout labelLayout, @NonNull TextView sublabel,
      @NonNull LinearLayout sectionSublabel, @NonNull LinearLayout bottomSeparator,
      @NonNull LinearLayout itemLayout, @NonNull LinearLayout separator) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
    this.labelLayout = labelLayout;
    this.sublabel = sublabel;
    this.sectionSublabel = sectionSublabel;
    this.bottomSeparator = bottomSeparator;
    this.itemLayout = itemLayout;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind gets the row's own root. Attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFaqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, with the checkbox present and the label missing, id becomes
    // R.id.setting_item_label and the remaining five lookups are skipped.
    missingId: {
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.setting_item_checkbox);
      if (checkbox == null) {
        id = R.id.setting_item_checkbox;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.setting_item_label);
      if (label == null) {
        id = R.id.setting_item_label;
        break missingId;
      }

      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, R.id.setting_item_label_layout);
      if (labelLayout == null) {
        id = R.id.setting_item_label_layout;
        break missingId;
      }

      TextView sublabel = ViewBindings.findChildViewById(rootView, R.id.setting_item_sublabel);
      if (sublabel == null) {
        id = R.id.setting_item_sublabel;
        break missingId;
      }

      LinearLayout sectionSublabel = ViewBindings.findChildViewById(rootView, R.id.setting_section_sublabel);
      if (sectionSublabel == null) {
        id = R.id.setting_section_sublabel;
        break missingId;
      }

      LinearLayout bottomSeparator = ViewBindings.findChildViewById(rootView, R.id.settings_item_bottom_separator);
      if (bottomSeparator == null) {
        id = R.id.settings_item_bottom_separator;
        break missingId;
      }

      // There is no lookup or null check here, because the root itself serves as the item layout.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // This is searched after the root assignment, so settings_item_separator is the last id that
      // can be reported missing.
      LinearLayout separator = ViewBindings.findChildViewById(rootView, R.id.settings_item_separator);
      if (separator == null) {
        id = R.id.settings_item_separator;
        break missingId;
      }

      return new SettingFaqBinding((LinearLayout) rootView, checkbox, label, labelLayout, sublabel,
          sectionSublabel, bottomSeparator, itemLayout, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
