/*
 * Binds the incoming call screen layout, whose RelativeLayout root holds twenty required child
 * views found by id. Both inflate overloads end in bind. bind either returns a binding with all
 * twenty fields set or throws naming the first id it could not find, so code holding a binding can
 * use each field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class IncomingCallScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the ids as written, capitals included: ContactNumber is found under
   * R.id.ContactNumber and contactIcon under R.id.contact_icon.
   */
  @NonNull
  public final TextView ContactNumber;

  @NonNull
  public final TextView Contactname;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final ImageView contactIconInside;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView id1;

  @NonNull
  public final ImageView id2;

  @NonNull
  public final ImageView id3;

  @NonNull
  public final ImageView id4;

  @NonNull
  public final ImageView id5;

  @NonNull
  public final ImageView id6;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout incomingCallScreenlayout1;

  @NonNull
  public final LinearLayout incomingCallScreenlayout2;

  @NonNull
  public final LinearLayout incomingCallScreenlayout3;

  @NonNull
  public final TextView incomingTextview;

  @NonNull
  public final ImageView inside;

  @NonNull
  public final LinearLayout mainCalllayout;

  @NonNull
  public final ImageView radioButton3;

  @NonNull
  public final ImageView radioButton4;

  /**
   * Private, so instances come only from bind after every view has been checked; the constructor
   * stores the references with no further checks.
   */
  private IncomingCallScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ContactNumber, @NonNull TextView Contactname, @NonNull ImageView contactIcon,
      @NonNull ImageView contactIconInside, @NonNull ImageView icon, @NonNull ImageView id1,
      @NonNull ImageView id2, @NonNull ImageView id3, @NonNull ImageView id4,
      @NonNull ImageView id5, @NonNull ImageView id6, @NonNull ImageView imageView1,
      @NonNull LinearLayout incomingCallScreenlayout1,
      @NonNull LinearLayout incomingCallScreenlayout2,
      @NonNull LinearLayout incomingCallScreenlayout3, @NonNull TextView incomingTextview,
      @NonNull ImageView inside, @NonNull LinearLayout mainCalllayout,
      @NonNull ImageView radioButton3, @NonNull ImageView radioButton4) {
    this.rootView = rootView;
    this.ContactNumber = ContactNumber;
    this.Contactname = Contactname;
    this.contactIcon = contactIcon;
    this.contactIconInside = contactIconInside;
    this.icon = icon;
    this.id1 = id1;
    this.id2 = id2;
    this.id3 = id3;
    this.id4 = id4;
    this.id5 = id5;
    this.id6 = id6;
    this.imageView1 = imageView1;
    this.incomingCallScreenlayout1 = incomingCallScreenlayout1;
    this.incomingCallScreenlayout2 = incomingCallScreenlayout2;
    this.incomingCallScreenlayout3 = incomingCallScreenlayout3;
    this.incomingTextview = incomingTextview;
    this.inside = inside;
    this.mainCalllayout = mainCalllayout;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast and stored, typed narrower than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static IncomingCallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingCallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but the view is not attached here.
    // Attachment follows only when attachToParent is true, and then a null parent would throw on
    // addView.
    View root = inflater.inflate(R.layout.incoming_call_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the twenty lookups in field order and gives up at the first null. For example, if id3 and
   * radioButton4 are both absent, the eighth check breaks out first, the exception names the id3
   * resource, and radioButton4 is never looked up.
   */
  @NonNull
  public static IncomingCallScreenBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ContactNumber;
      // Each lookup returns null when no view with the id is found. The declared type acts as an
      // unchecked cast, so a view of another class throws ClassCastException here instead of
      // breaking out.
      TextView ContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (ContactNumber == null) {
        break missingId;
      }

      id = R.id.Contactname;
      TextView Contactname = ViewBindings.findChildViewById(rootView, id);
      if (Contactname == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_icon_inside;
      ImageView contactIconInside = ViewBindings.findChildViewById(rootView, id);
      if (contactIconInside == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // id1 to id6 are six separate ImageViews, each one required; removing any of them from the
      // layout makes bind throw.
      id = R.id.id1;
      ImageView id1 = ViewBindings.findChildViewById(rootView, id);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.id2;
      ImageView id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      id = R.id.id3;
      ImageView id3 = ViewBindings.findChildViewById(rootView, id);
      if (id3 == null) {
        break missingId;
      }

      id = R.id.id4;
      ImageView id4 = ViewBindings.findChildViewById(rootView, id);
      if (id4 == null) {
        break missingId;
      }

      id = R.id.id5;
      ImageView id5 = ViewBindings.findChildViewById(rootView, id);
      if (id5 == null) {
        break missingId;
      }

      id = R.id.id6;
      ImageView id6 = ViewBindings.findChildViewById(rootView, id);
      if (id6 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // The three numbered LinearLayouts are each looked up by their own id, so a missing one is
      // reported by its own name.
      id = R.id.incomingCallScreenlayout1;
      LinearLayout incomingCallScreenlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallScreenlayout1 == null) {
        break missingId;
      }

      id = R.id.incomingCallScreenlayout2;
      LinearLayout incomingCallScreenlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallScreenlayout2 == null) {
        break missingId;
      }

      id = R.id.incomingCallScreenlayout3;
      LinearLayout incomingCallScreenlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallScreenlayout3 == null) {
        break missingId;
      }

      id = R.id.incomingTextview;
      TextView incomingTextview = ViewBindings.findChildViewById(rootView, id);
      if (incomingTextview == null) {
        break missingId;
      }

      id = R.id.inside;
      ImageView inside = ViewBindings.findChildViewById(rootView, id);
      if (inside == null) {
        break missingId;
      }

      id = R.id.mainCalllayout;
      LinearLayout mainCalllayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCalllayout == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      ImageView radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      ImageView radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup succeeded; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new IncomingCallScreenBinding((RelativeLayout) rootView, ContactNumber, Contactname,
          contactIcon, contactIconInside, icon, id1, id2, id3, id4, id5, id6, imageView1,
          incomingCallScreenlayout1, incomingCallScreenlayout2, incomingCallScreenlayout3,
          incomingTextview, inside, mainCalllayout, radioButton3, radioButton4);
    }
    // Reached only through a break, so id is always set; getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
