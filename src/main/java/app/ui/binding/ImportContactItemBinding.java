/*
 * Inflates or wraps the import_contact_item layout and exposes five of its child views as final
 * fields beside the LinearLayout root. Both inflate overloads end in bind, which looks each view
 * up by id in turn and either builds the binding or throws, naming the first id it could not find.
 * The constructor is private and called only from bind, so every instance holds all five views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

public final class ImportContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.ivCheck; the field names differ from the layout ids, so match them by id.
   */
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView pictureImage;

  /**
   * Found under R.id.tvDataTag.
   */
  @NonNull
  public final TextView dataTagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tagText;

  private ImportContactItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkImage,
      @NonNull ImageView pictureImage, @NonNull TextView dataTagText, @NonNull TextView nameText,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.pictureImage = pictureImage;
    this.dataTagText = dataTagText;
    this.nameText = nameText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. The explicit addView below does the attaching, which means bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.import_contact_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportContactItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the id that failed. If
      // ivCheck and tvName are both absent, the message names ivCheck because it is checked first.
      id = R.id.ivCheck;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.tvDataTag;
      TextView dataTagText = ViewBindings.findChildViewById(rootView, id);
      if (dataTagText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new ImportContactItemBinding((LinearLayout) rootView, checkImage, pictureImage,
          dataTagText, nameText, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
