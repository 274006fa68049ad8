/*
 * Binds the activity_import layout, exposing its search field, import list, select-all and clear
 * controls, progress and empty-state texts, plus a nested binding for the master section. inflate
 * inflates the layout detached, attaches it only when asked and returns bind's result. bind looks
 * up ten required children in a fixed order. The first one not found ends the search and is named
 * in a NullPointerException, so any returned instance holds non-null views for all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.moviusgood.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class ImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final TextView noContactsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NorrizoGenricEditText searchEdit;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ListView importList;

  /**
   * This is a nested binding built by MasterBinding.bind from the child with id master, and that
   * section's views are reached through it.
   */
  @NonNull
  public final MasterBinding masterLayout;

  @NonNull
  public final TextView selectAllLabel;

  @NonNull
  public final Button selectAllBtn;

  @NonNull
  public final TextView selectedNumberText;

  private ImportBinding(@NonNull LinearLayout rootView, @NonNull Button clearBtn,
      @NonNull TextView noContactsText, @NonNull ProgressBar progressBar,
      @NonNull NorrizoGenricEditText searchEdit, @NonNull LinearLayout topLayout,
      @NonNull ListView importList, @NonNull MasterBinding masterLayout,
      @NonNull TextView selectAllLabel, @NonNull Button selectAllBtn,
      @NonNull TextView selectedNumberText) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.noContactsText = noContactsText;
    this.progressBar = progressBar;
    this.searchEdit = searchEdit;
    this.topLayout = topLayout;
    this.importList = importList;
    this.masterLayout = masterLayout;
    this.selectAllLabel = selectAllLabel;
    this.selectAllBtn = selectAllBtn;
    this.selectedNumberText = selectedNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root handed to bind. Adding it to
    // parent is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every null lookup breaks to the throw after this block and skips the rest. Reaching the
    // return means all ten views were found.
    missingId: {
      id = R.id.btnClear;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.cnm_no_contacts;
      TextView noContactsText = ViewBindings.findChildViewById(rootView, id);
      if (noContactsText == null) {
        break missingId;
      }

      id = R.id.cnm_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      NorrizoGenricEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.lvImport;
      ListView importList = ViewBindings.findChildViewById(rootView, id);
      if (importList == null) {
        break missingId;
      }

      id = R.id.master;
      View masterLayout = ViewBindings.findChildViewById(rootView, id);
      if (masterLayout == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining three lookups. It is created
      // even when a later id is missing and the method then throws.
      MasterBinding binding_masterLayout = MasterBinding.bind(masterLayout);

      id = R.id.tvLabelSelectAll;
      TextView selectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      // findChildViewById is generic, so the type check happens at this assignment. A view of
      // another class under the tvSelectAll id throws ClassCastException.
      Button selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.tvSelectedNumber;
      TextView selectedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (selectedNumberText == null) {
        break missingId;
      }

      return new ImportBinding((LinearLayout) rootView, clearBtn, noContactsText, progressBar,
          searchEdit, topLayout, importList, binding_masterLayout, selectAllLabel, selectAllBtn,
          selectedNumberText);
    }
    // For example, if etSearch is absent, id still holds the etSearch id and the message gives its
    // full resource name. lvImport and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
