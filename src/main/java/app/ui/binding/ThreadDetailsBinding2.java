/*
 * Binds the thread_details_activity layout, whose root is a RelativeLayout, to typed fields,
 * including a nested MasterAppbarLayoutBinding for the view with id master. inflate creates the
 * tree and passes its root to bind. bind finds master first, hands it to
 * MasterAppbarLayoutBinding.bind, and then looks up the participant count, the participant layout
 * and the RecyclerView. The outer holder keeps the nested binding rather than the raw master view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sydera.moviusgood.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreadDetailsBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object rather than a view, so the children inside master are reached through
   * its fields.
   */
  @NonNull
  public final MasterAppbarLayoutBinding master;

  @NonNull
  public final TextView numberOfParticipants;

  @NonNull
  public final LinearLayout participantLayout;

  @NonNull
  public final RecyclerView threadDetailsView;

  /**
   * Private. It receives the nested binding that bind has already built from the master view.
   */
  private ThreadDetailsBinding2(@NonNull RelativeLayout rootView, @NonNull MasterAppbarLayoutBinding master,
      @NonNull TextView numberOfParticipants, @NonNull LinearLayout participantLayout,
      @NonNull RecyclerView threadDetailsView) {
    this.rootView = rootView;
    this.master = master;
    this.numberOfParticipants = numberOfParticipants;
    this.participantLayout = participantLayout;
    this.threadDetailsView = threadDetailsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadDetailsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreadDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.thread_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadDetailsBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Kept as a plain View because only the nested binding reads its children. A missing master
      // stops here, before the nested bind is tried.
      View master = ViewBindings.findChildViewById(rootView, R.id.master);
      if (master == null) {
        id = R.id.master;
        break missingId;
      }
      // This runs before the remaining lookups, so anything the nested bind rejects surfaces ahead
      // of a missing id in this class.
      MasterAppbarLayoutBinding binding_master = MasterAppbarLayoutBinding.bind(master);

      // The id keeps its spelling number_of_participents. Renaming it in the layout means changing
      // both references here.
      TextView numberOfParticipants = ViewBindings.findChildViewById(rootView, R.id.number_of_participents);
      if (numberOfParticipants == null) {
        id = R.id.number_of_participents;
        break missingId;
      }

      LinearLayout participantLayout = ViewBindings.findChildViewById(rootView, R.id.participant_layout);
      if (participantLayout == null) {
        id = R.id.participant_layout;
        break missingId;
      }

      RecyclerView threadDetailsView = ViewBindings.findChildViewById(rootView, R.id.thread_details_view);
      if (threadDetailsView == null) {
        id = R.id.thread_details_view;
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast assumes the root is a RelativeLayout.
      return new ThreadDetailsBinding2((RelativeLayout) rootView, binding_master,
          numberOfParticipants, participantLayout, threadDetailsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
