/*
 * Binds a layout whose LinearLayout root holds a single RecyclerView under list_horizontal. The
 * inflate overloads pass the new root to bind, which either returns a binding with that
 * RecyclerView or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class SettingIdentityProfileCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listHorizontal;

  private SettingIdentityProfileCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listHorizontal) {
    this.rootView = rootView;
    this.listHorizontal = listHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingIdentityProfileCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingIdentityProfileCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_identity_profile_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingIdentityProfileCarouselBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // With one lookup, the only missing-id message possible names list_horizontal; a root that
      // is not a LinearLayout fails later at the cast instead.
      id = R.id.list_horizontal;
      // The RecyclerView here is the androidx class, so the view under this id must be that class
      // or a subclass.
      RecyclerView listHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (listHorizontal == null) {
        break missingId;
      }

      return new SettingIdentityProfileCarouselBinding((LinearLayout) rootView, listHorizontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
