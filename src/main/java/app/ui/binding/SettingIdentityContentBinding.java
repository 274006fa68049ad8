/*
 * Binds the setting_identity_content layout, whose root is a ScrollView, and exposes five of its
 * descendants as typed final fields. The inflate overloads build the tree and pass it to bind, the
 * only caller of the private constructor. bind looks the children up in declaration order and
 * throws with the resource name of the first one missing, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingIdentityContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addNewNumberLayout;

  @NonNull
  public final LinearLayout controlLayout;

  /**
   * Bound as a TextView, so callers drive it through text APIs.
   */
  @NonNull
  public final TextView settingIdentityIcon;

  /**
   * Found like any other child. This class sets no adapter, so filling the list is the caller's
   * job.
   */
  @NonNull
  public final ListView settingItemListview;

  @NonNull
  public final TextView settingItemName;

  private SettingIdentityContentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addNewNumberLayout, @NonNull LinearLayout controlLayout,
      @NonNull TextView settingIdentityIcon, @NonNull ListView settingItemListview,
      @NonNull TextView settingItemName) {
    this.rootView = rootView;
    this.addNewNumberLayout = addNewNumberLayout;
    this.controlLayout = controlLayout;
    this.settingIdentityIcon = settingIdentityIcon;
    this.settingItemListview = settingItemListview;
    this.settingItemName = settingItemName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingIdentityContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingIdentityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_identity_content, parent, false);
    // A true flag needs a non-null parent, or addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingIdentityContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // If setting_item_listview is missing, the first three lookups pass, id holds
    // R.id.setting_item_listview at the break, and only that name is reported.
    missingId: {
      id = R.id.add_new_number_layout;
      LinearLayout addNewNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewNumberLayout == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.setting_identity_icon;
      TextView settingIdentityIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIdentityIcon == null) {
        break missingId;
      }

      id = R.id.setting_item_listview;
      ListView settingItemListview = ViewBindings.findChildViewById(rootView, id);
      if (settingItemListview == null) {
        break missingId;
      }

      id = R.id.setting_item_name;
      TextView settingItemName = ViewBindings.findChildViewById(rootView, id);
      if (settingItemName == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout's top element is
      // another class.
      return new SettingIdentityContentBinding((ScrollView) rootView, addNewNumberLayout,
          controlLayout, settingIdentityIcon, settingItemListview, settingItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
