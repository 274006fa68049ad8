/*
 * Binds the settings list layout: a LinearLayout root containing one required ListView, which bind
 * finds by ID after inflation and stores alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.moviusgood.R;

public final class SettingListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once construction succeeds, because bind throws rather than pass a missing list to
   * the constructor.
   */
  @NonNull
  public final ListView settingItemListview;

  private SettingListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView settingItemListview) {
    this.rootView = rootView;
    this.settingItemListview = settingItemListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the view is attached, if at all, by the
    // addView call below.
    View root = inflater.inflate(R.layout.setting_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_item_listview;
      ListView settingItemListview = ViewBindings.findChildViewById(rootView, id);
      if (settingItemListview == null) {
        break missingId;
      }

      return new SettingListviewBinding((LinearLayout) rootView, settingItemListview);
    }
    // Reached only when setting_item_listview is absent, with id still holding that ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
