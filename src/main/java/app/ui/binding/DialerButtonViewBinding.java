/*
 * Gives typed, non-null access to the three views of a single dialer button: its image, its number
 * text and its sub-text. inflate builds the button layout and passes the root to bind, which looks
 * up each child in order and fails on the first one absent. Only when all three exist is the
 * private constructor called, with the root cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/dialer_button_view.xml"
 */
public final class DialerButtonViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView dialImage;

  /**
   * Filled from the view with ID dial_number.
   */
  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView subTextView;

  private DialerButtonViewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView dialImage,
      @NonNull TextView numberText, @NonNull TextView subTextView) {
    this.rootLayout = rootLayout;
    this.dialImage = dialImage;
    this.numberText = numberText;
    this.subTextView = subTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialerButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true the view is added by hand and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialer_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so when dial_number is absent, for example, the message
    // names dial_number and dial_sub_text is never looked up.
    missingId: {
      id = R.id.dial_image;
      ImageView dialImage = ViewBindings.findChildViewById(rootView, id);
      if (dialImage == null) {
        break missingId;
      }

      id = R.id.dial_number;
      TextView dialNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialNumber == null) {
        break missingId;
      }

      id = R.id.dial_sub_text;
      TextView dialSubText = ViewBindings.findChildViewById(rootView, id);
      if (dialSubText == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout; any other type throws a
      // ClassCastException here.
      return new DialerButtonViewBinding((RelativeLayout) rootView, dialImage, dialNumber,
          dialSubText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
