/*
 * Holds the usage card view and the layout around it. inflate builds the layout and passes its
 * root to bind. bind casts the root to LinearLayout, reuses it as contentLayout, looks up the
 * single required card view and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/setting_usage_card.xml"
 */
public final class SettingUsageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The same object that getRoot returns; bind passes the root view for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView usageCard;

  private SettingUsageCardBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull CardView usageCard) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.usageCard = usageCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingUsageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingUsageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.setting_usage_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingUsageCardBinding bind(@NonNull View rootView) {
    // The cast comes before the card lookup, so a root of another type throws a ClassCastException
    // before the missing-card check.
    LinearLayout contentLayout = (LinearLayout) rootView;

    // With only one required view, no labeled block or running id is needed; the ID is named
    // directly in the exception message.
    CardView usageCardView = ViewBindings.findChildViewById(rootView, R.id.usage_card_view);
    if (usageCardView == null) {
      throw new NullPointerException("Missing required view with ID: "
      .concat(rootView.getResources().getResourceName(R.id.usage_card_view)));
    }

    return new SettingUsageCardBinding((LinearLayout) rootView, contentLayout,
        usageCardView);
  }
}
