/*
 * Gives typed, non-null access to the six text views of a usage summary: a heading, a label and
 * value for the total, and a type, label and value for the usage. inflate builds the layout and
 * hands the root to bind. bind finds each view in a fixed order and stops at the first one absent.
 * The private constructor is called only after all six are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class of xml layout :- "res/layout/usage_layout.xml"
 */
public final class UsageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from the view with ID text_head_type.
   */
  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView totalLabelText;

  @NonNull
  public final TextView totalValueText;

  @NonNull
  public final TextView usageLabelText;

  /**
   * Filled from text_usage_type, the fifth lookup; it is separate from usageLabelText even though
   * both describe the usage row.
   */
  @NonNull
  public final TextView usageTypeText;

  @NonNull
  public final TextView usageValueText;

  private UsageLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView headText,
      @NonNull TextView totalLabelText, @NonNull TextView totalValueText,
      @NonNull TextView usageLabelText, @NonNull TextView usageTypeText,
      @NonNull TextView usageValueText) {
    this.rootLayout = rootLayout;
    this.headText = headText;
    this.totalLabelText = totalLabelText;
    this.totalValueText = totalValueText;
    this.usageLabelText = usageLabelText;
    this.usageTypeText = usageTypeText;
    this.usageValueText = usageValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.usage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves id naming the first missing view. For
    // example, if the heading and both total views exist but text_usage_label does not, that ID is
    // reported and the last two are never searched.
    missingId: {
      id = R.id.text_head_type;
      TextView textHeadType = ViewBindings.findChildViewById(rootView, id);
      if (textHeadType == null) {
        break missingId;
      }

      id = R.id.text_total_label;
      TextView textTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTotalLabel == null) {
        break missingId;
      }

      id = R.id.text_total_value;
      TextView textTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (textTotalValue == null) {
        break missingId;
      }

      id = R.id.text_usage_label;
      TextView textUsageLabel = ViewBindings.findChildViewById(rootView, id);
      if (textUsageLabel == null) {
        break missingId;
      }

      id = R.id.text_usage_type;
      TextView textUsageType = ViewBindings.findChildViewById(rootView, id);
      if (textUsageType == null) {
        break missingId;
      }

      id = R.id.text_usage_value;
      TextView textUsageValue = ViewBindings.findChildViewById(rootView, id);
      if (textUsageValue == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws a ClassCastException after all
      // six lookups succeed.
      return new UsageLayoutBinding((LinearLayout) rootView, textHeadType, textTotalLabel,
          textTotalValue, textUsageLabel, textUsageType, textUsageValue);
    }
    // Only a break reaches this line, so id always holds the ID whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
