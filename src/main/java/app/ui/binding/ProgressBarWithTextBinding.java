package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import c.m0_2;
import c.o0_2;
import n1.c_2;
import n1.d_2;

/**
 * Binding for layout_progress_bar_with_text: a LinearLayout root with two required child views.
 */
public final class ProgressBarWithTextBinding implements c_2 {
  @m0_2
  private final LinearLayout rootView;

  @m0_2
  public final TextView progressText;

  @m0_2
  public final ProgressBar progressBar;

  private ProgressBarWithTextBinding(@m0_2 LinearLayout rootView,
      @m0_2 TextView progressText, @m0_2 ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.progressBar = progressBar;
  }

  @Override
  @m0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @m0_2
  public static ProgressBarWithTextBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static ProgressBarWithTextBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_bar_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static ProgressBarWithTextBinding bind(@m0_2 View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // pbText is checked before progressBar, so if both are missing the message names pbText.
      id = R.id.pbText;
      TextView progressText = d_2.a(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new ProgressBarWithTextBinding((LinearLayout) rootView, progressText, progressBar);
    }
    // Callers see a NullPointerException whose message names the id, for example ending in
    // id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
