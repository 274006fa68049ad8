/*
 * Wraps the add_delete_btn layout, a LinearLayout root holding four Buttons, and exposes each
 * button as a final field. Callers either use an inflate overload or pass an already inflated root
 * to bind. Both paths end in bind, which looks the buttons up by ID and builds the holder only
 * once all four are found. The instance holds references into that one view tree and does no work
 * after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Defines the {@link ViewBinding} for add_delete_btn's children whose IDs are referenced
 * from the layout.
 */
public final class AddDeleteBtnBinding implements ViewBinding {
	/**
	 * Kept private; getRoot() returns this same LinearLayout that bind received.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button addDeleteButton;

	@NonNull
	public final Button addUserToConversationButton;

	@NonNull
	public final Button leaveConversationButton;

	@NonNull
	public final Button removeParticipantButton;

	private AddDeleteBtnBinding(@NonNull LinearLayout rootView, @NonNull Button addDeleteButton,
			@NonNull Button addUserToConversationButton, @NonNull Button leaveConversationButton,
			@NonNull Button removeParticipantButton) {
		this.rootView = rootView;
		this.addDeleteButton = addDeleteButton;
		this.addUserToConversationButton = addUserToConversationButton;
		this.leaveConversationButton = leaveConversationButton;
		this.removeParticipantButton = removeParticipantButton;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AddDeleteBtnBinding bind(@NonNull View rootView) {
		int id;
		// Each step stores the ID in id before its lookup. Breaking out on the first null
		// therefore leaves id naming exactly the view that was missing, and later IDs are not
		// checked.
		missingId: {
			id = R.id.add_delete_button;
			Button addDeleteButton = ViewBindings.findChildViewById(rootView, R.id.add_delete_button);
			if (addDeleteButton == null) {
				break missingId;
			}

			id = R.id.add_user_to_conversation_button;
			Button addUserToConversationButton = ViewBindings.findChildViewById(rootView, R.id.add_user_to_conversation_button);
			if (addUserToConversationButton == null) {
				break missingId;
			}

			id = R.id.leave_conversation_button;
			Button leaveConversationButton = ViewBindings.findChildViewById(rootView, R.id.leave_conversation_button);
			if (leaveConversationButton == null) {
				break missingId;
			}

			id = R.id.remove_participant_button;
			Button removeParticipantButton = ViewBindings.findChildViewById(rootView, R.id.remove_participant_button);
			if (removeParticipantButton == null) {
				break missingId;
			}

			// Reached only when all four lookups succeeded. The cast throws ClassCastException if
			// the root view is not a LinearLayout.
			return new AddDeleteBtnBinding((LinearLayout) rootView, addDeleteButton,
					addUserToConversationButton, leaveConversationButton, removeParticipantButton);
		}
		// getResourceName turns the int ID into its full resource name, so the message names the
		// view. For example, if only the leave button is absent, the message ends with
		// id/leave_conversation_button.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static AddDeleteBtnBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and without attaching, so the root gets no layout params from a
		// parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AddDeleteBtnBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so the root's layout params are resolved from it, and
		// attaching is done by hand below. With attachToParent true and a null parent, addView
		// throws NullPointerException.
		View root = inflater.inflate(R.layout.add_delete_btn, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
