/*
 * Builds a typed holder over the activity_customize_id layout, whose root is a RelativeLayout.
 * inflate creates the tree and forwards its root to bind, which looks up nine children in a fixed
 * order and builds the instance only when every lookup succeeds. Several fields are named
 * differently from their ids (areaCode for areacode, existingNumber for idExistingNumber,
 * subtypePrompt for subtypeprompt), so match fields to the layout through the ids used in bind.
 * Each call to bind makes a new holder over the given view, and nothing is shared between
 * instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_customize_id: three spinners, three NorrizoGenricEditText
 * fields, a RecyclerView, a LinearLayout and a prompt label. All are non-null once bind returns.
 */
public final class CustomizeIdBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the concrete RelativeLayout type so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner areaCode;

  @NonNull
  public final NorrizoGenricEditText existingNumber;

  @NonNull
  public final NorrizoGenricEditText webPassword;

  @NonNull
  public final NorrizoGenricEditText name;

  @NonNull
  public final RecyclerView listHorizontal;

  @NonNull
  public final LinearLayout multipleDeviceLayout;

  @NonNull
  public final Spinner selectNumber;

  @NonNull
  public final Spinner subtype;

  @NonNull
  public final TextView subtypePrompt;

  /**
   * Private so every instance passes through bind's null checks. The arguments follow the field
   * order.
   */
  private CustomizeIdBinding(@NonNull RelativeLayout rootView, @NonNull Spinner areaCode,
      @NonNull NorrizoGenricEditText existingNumber, @NonNull NorrizoGenricEditText webPassword,
      @NonNull NorrizoGenricEditText name, @NonNull RecyclerView listHorizontal,
      @NonNull LinearLayout multipleDeviceLayout, @NonNull Spinner selectNumber,
      @NonNull Spinner subtype, @NonNull TextView subtypePrompt) {
    this.rootView = rootView;
    this.areaCode = areaCode;
    this.existingNumber = existingNumber;
    this.webPassword = webPassword;
    this.name = name;
    this.listHorizontal = listHorizontal;
    this.multipleDeviceLayout = multipleDeviceLayout;
    this.selectNumber = selectNumber;
    this.subtype = subtype;
    this.subtypePrompt = subtypePrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizeIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false makes the inflater return the layout's own root, which bind
    // needs, while parent still lets it build layout params. addView then attaches the root by
    // hand, and throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_customize_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeIdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run in the order below. If both selectnumber and subtype are missing, only
    // R.id.selectnumber reaches the exception, because the break skips the rest.
    missingId: {
      Spinner areaCode = ViewBindings.findChildViewById(rootView, R.id.areacode);
      if (areaCode == null) {
        id = R.id.areacode;
        break missingId;
      }

      // findChildViewById has a generic return type, so a view of another class under this id
      // fails the assignment with ClassCastException rather than giving null.
      NorrizoGenricEditText existingNumber = ViewBindings.findChildViewById(rootView, R.id.idExistingNumber);
      if (existingNumber == null) {
        id = R.id.idExistingNumber;
        break missingId;
      }

      NorrizoGenricEditText webPassword = ViewBindings.findChildViewById(rootView, R.id.idWebPassword);
      if (webPassword == null) {
        id = R.id.idWebPassword;
        break missingId;
      }

      NorrizoGenricEditText name = ViewBindings.findChildViewById(rootView, R.id.idname);
      if (name == null) {
        id = R.id.idname;
        break missingId;
      }

      RecyclerView listHorizontal = ViewBindings.findChildViewById(rootView, R.id.list_horizontal);
      if (listHorizontal == null) {
        id = R.id.list_horizontal;
        break missingId;
      }

      LinearLayout multipleDeviceLayout = ViewBindings.findChildViewById(rootView, R.id.multipleDeviceLayout);
      if (multipleDeviceLayout == null) {
        id = R.id.multipleDeviceLayout;
        break missingId;
      }

      Spinner selectNumber = ViewBindings.findChildViewById(rootView, R.id.selectnumber);
      if (selectNumber == null) {
        id = R.id.selectnumber;
        break missingId;
      }

      Spinner subtype = ViewBindings.findChildViewById(rootView, R.id.subtype);
      if (subtype == null) {
        id = R.id.subtype;
        break missingId;
      }

      TextView subtypePrompt = ViewBindings.findChildViewById(rootView, R.id.subtypeprompt);
      if (subtypePrompt == null) {
        id = R.id.subtypeprompt;
        break missingId;
      }

      // All nine lookups have succeeded by this point. The cast assumes the root view is a
      // RelativeLayout.
      return new CustomizeIdBinding((RelativeLayout) rootView, areaCode, existingNumber,
          webPassword, name, listHorizontal, multipleDeviceLayout, selectNumber, subtype,
          subtypePrompt);
    }
    // This is reached only through a break, so id holds the first missing view's id.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
