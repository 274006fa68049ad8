/*
 * Binds the fragment_debug_send_csv layout, whose LinearLayout root holds a button, an email
 * field, a progress bar and three text views. inflate creates the tree unattached, optionally adds
 * it to a parent, and hands it to bind. bind looks each child up by id and builds the binding only
 * when all are present. csvLayout is the root itself rather than a separate child, so it needs no
 * lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class FragmentDebugSendCsvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button csvButton;

  @NonNull
  public final EditText csvEmail;

  /**
   * Same object as rootView, so csvLayout and getRoot return one view.
   */
  @NonNull
  public final LinearLayout csvLayout;

  @NonNull
  public final ProgressBar csvProgress;

  @NonNull
  public final TextView csvText;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView9;

  private FragmentDebugSendCsvBinding(@NonNull LinearLayout rootView, @NonNull Button csvButton,
      @NonNull EditText csvEmail, @NonNull LinearLayout csvLayout,
      @NonNull ProgressBar csvProgress, @NonNull TextView csvText, @NonNull TextView textView3,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.csvButton = csvButton;
    this.csvEmail = csvEmail;
    this.csvLayout = csvLayout;
    this.csvProgress = csvProgress;
    this.csvText = csvText;
    this.textView3 = textView3;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugSendCsvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugSendCsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_debug_send_csv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugSendCsvBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.csv_button;
      Button csvButton = ViewBindings.findChildViewById(rootView, id);
      if (csvButton == null) {
        break missingId;
      }

      id = R.id.csv_email;
      EditText csvEmail = ViewBindings.findChildViewById(rootView, id);
      if (csvEmail == null) {
        break missingId;
      }

      // The root is cast and reused as csvLayout between the lookups, so a root that is not a
      // LinearLayout fails here with ClassCastException before csv_progress is checked.
      LinearLayout csvLayout = (LinearLayout) rootView;

      id = R.id.csv_progress;
      ProgressBar csvProgress = ViewBindings.findChildViewById(rootView, id);
      if (csvProgress == null) {
        break missingId;
      }

      id = R.id.csv_text;
      TextView csvText = ViewBindings.findChildViewById(rootView, id);
      if (csvText == null) {
        break missingId;
      }

      // textView3 and textView9 keep their id names unchanged as field names.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      return new FragmentDebugSendCsvBinding((LinearLayout) rootView, csvButton, csvEmail,
          csvLayout, csvProgress, csvText, textView3, textView9);
    }
    // id holds the id whose lookup returned null; for example, if only csv_text is missing, the
    // earlier lookups succeed and the message ends with id/csv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
