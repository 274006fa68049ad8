/*
 * Binds the fragment_message_detail layout, a RelativeLayout root, to twenty-two child views.
 * These are two ImageViews, a NorrizoCopyEditText, a ScrollView, a HorizontalFlowAdapterView, two
 * plain Views, two ExpandableLayouts, a GridView, two RecyclerViews and eleven LinearLayouts.
 * inflate creates the tree and passes the root to bind, which resolves every ID in a fixed order.
 * It stops at the first missing one and throws with its resource name, or else hands all views to
 * the private constructor. The instance only holds references into that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids.messaging.util.HorizontalFlowAdapterView;
import com.sydera.myids.setting.main.cview.ExpandableLayout;
import com.sydera.myids.views.NorrizoCopyEditText;

/**
 * Defines the {@link ViewBinding} for fragment_message_detail's children whose IDs are referenced
 * from the layout.
 */
public final class FragmentMessageDetailBinding implements ViewBinding {
	/**
	 * Private; getRoot() returns it typed as RelativeLayout.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView attachFileImage;

	/**
	 * bind casts the lookup to NorrizoCopyEditText on assignment. A view of another class under
	 * cnm_message_input makes bind fail with ClassCastException rather than the missing-view
	 * error.
	 */
	@NonNull
	public final NorrizoCopyEditText messageInput;

	@NonNull
	public final LinearLayout recipientsLayout;

	@NonNull
	public final ScrollView recipientsScroll;

	@NonNull
	public final HorizontalFlowAdapterView recipientsView;

	/**
	 * Typed as plain View, so a view of any class with this ID is accepted and only its presence
	 * is checked.
	 */
	@NonNull
	public final View separator;

	@NonNull
	public final View divider;

	@NonNull
	public final LinearLayout expandMain;

	@NonNull
	public final LinearLayout expandMainBottom;

	/**
	 * Field names differ from their IDs (expandablelayoutBottom, expandablelayout_parent). The
	 * mapping lives only in bind, so renaming a layout ID means changing the matching lookup
	 * there.
	 */
	@NonNull
	public final ExpandableLayout bottomExpandableLayout;

	@NonNull
	public final ExpandableLayout parentExpandableLayout;

	@NonNull
	public final GridView chooserGrid;

	@NonNull
	public final LinearLayout identityExpand;

	@NonNull
	public final LinearLayout imagePicLayout;

	@NonNull
	public final LinearLayout pictureAttachmentView;

	@NonNull
	public final LinearLayout selectionAreaBottom;

	@NonNull
	public final ImageView sendMessageIcon;

	@NonNull
	public final LinearLayout sendMessageLayout;

	@NonNull
	public final LinearLayout sendSmsLayout;

	/**
	 * Resolved from ID templetRecyclerView, and templateView from templetView. The IDs keep that
	 * spelling, so search the layout by ID, not by field name.
	 */
	@NonNull
	public final RecyclerView templateRecyclerView;

	@NonNull
	public final LinearLayout templateView;

	@NonNull
	public final RecyclerView threadDetailsView;

	/**
	 * Private; only bind calls it, after every argument has been checked for null, and each
	 * reference is stored as given.
	 */
	private FragmentMessageDetailBinding(@NonNull RelativeLayout rootView,
			@NonNull ImageView attachFileImage, @NonNull NorrizoCopyEditText messageInput,
			@NonNull LinearLayout recipientsLayout, @NonNull ScrollView recipientsScroll,
			@NonNull HorizontalFlowAdapterView recipientsView, @NonNull View separator,
			@NonNull View divider, @NonNull LinearLayout expandMain,
			@NonNull LinearLayout expandMainBottom,
			@NonNull ExpandableLayout bottomExpandableLayout,
			@NonNull ExpandableLayout parentExpandableLayout, @NonNull GridView chooserGrid,
			@NonNull LinearLayout identityExpand, @NonNull LinearLayout imagePicLayout,
			@NonNull LinearLayout pictureAttachmentView,
			@NonNull LinearLayout selectionAreaBottom, @NonNull ImageView sendMessageIcon,
			@NonNull LinearLayout sendMessageLayout, @NonNull LinearLayout sendSmsLayout,
			@NonNull RecyclerView templateRecyclerView, @NonNull LinearLayout templateView,
			@NonNull RecyclerView threadDetailsView) {
		this.rootView = rootView;
		this.attachFileImage = attachFileImage;
		this.messageInput = messageInput;
		this.recipientsLayout = recipientsLayout;
		this.recipientsScroll = recipientsScroll;
		this.recipientsView = recipientsView;
		this.separator = separator;
		this.divider = divider;
		this.expandMain = expandMain;
		this.expandMainBottom = expandMainBottom;
		this.bottomExpandableLayout = bottomExpandableLayout;
		this.parentExpandableLayout = parentExpandableLayout;
		this.chooserGrid = chooserGrid;
		this.identityExpand = identityExpand;
		this.imagePicLayout = imagePicLayout;
		this.pictureAttachmentView = pictureAttachmentView;
		this.selectionAreaBottom = selectionAreaBottom;
		this.sendMessageIcon = sendMessageIcon;
		this.sendMessageLayout = sendMessageLayout;
		this.sendSmsLayout = sendSmsLayout;
		this.templateRecyclerView = templateRecyclerView;
		this.templateView = templateView;
		this.threadDetailsView = threadDetailsView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentMessageDetailBinding bind(@NonNull View rootView) {
		int id;
		// Each step writes the ID to id before its lookup, so a break on null leaves id naming
		// that view. The order decides only which ID gets reported when several are missing: the
		// first in this sequence wins.
		missingId: {
			id = R.id.attachFileImageview;
			ImageView attachFileImage = ViewBindings.findChildViewById(rootView, R.id.attachFileImageview);
			if (attachFileImage == null) {
				break missingId;
			}

			id = R.id.cnm_message_input;
			NorrizoCopyEditText messageInput = ViewBindings.findChildViewById(rootView, R.id.cnm_message_input);
			if (messageInput == null) {
				break missingId;
			}

			id = R.id.cnm_recipients_layout;
			LinearLayout recipientsLayout = ViewBindings.findChildViewById(rootView, R.id.cnm_recipients_layout);
			if (recipientsLayout == null) {
				break missingId;
			}

			id = R.id.cnm_recipients_scroll;
			ScrollView recipientsScroll = ViewBindings.findChildViewById(rootView, R.id.cnm_recipients_scroll);
			if (recipientsScroll == null) {
				break missingId;
			}

			id = R.id.cnm_recipients_view;
			HorizontalFlowAdapterView recipientsView = ViewBindings.findChildViewById(rootView, R.id.cnm_recipients_view);
			if (recipientsView == null) {
				break missingId;
			}

			id = R.id.cnm_separator;
			// Looked up as plain View, so no cast can fail here, but a missing cnm_separator still
			// ends bind.
			View separator = ViewBindings.findChildViewById(rootView, R.id.cnm_separator);
			if (separator == null) {
				break missingId;
			}

			id = R.id.divider;
			View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
			if (divider == null) {
				break missingId;
			}

			id = R.id.expandMain;
			LinearLayout expandMain = ViewBindings.findChildViewById(rootView, R.id.expandMain);
			if (expandMain == null) {
				break missingId;
			}

			id = R.id.expandMainBottom;
			LinearLayout expandMainBottom = ViewBindings.findChildViewById(rootView, R.id.expandMainBottom);
			if (expandMainBottom == null) {
				break missingId;
			}

			id = R.id.expandablelayoutBottom;
			ExpandableLayout bottomExpandableLayout = ViewBindings.findChildViewById(rootView, R.id.expandablelayoutBottom);
			if (bottomExpandableLayout == null) {
				break missingId;
			}

			id = R.id.expandablelayout_parent;
			ExpandableLayout parentExpandableLayout = ViewBindings.findChildViewById(rootView, R.id.expandablelayout_parent);
			if (parentExpandableLayout == null) {
				break missingId;
			}

			id = R.id.grid_chooser;
			GridView chooserGrid = ViewBindings.findChildViewById(rootView, R.id.grid_chooser);
			if (chooserGrid == null) {
				break missingId;
			}

			id = R.id.identityExpand;
			LinearLayout identityExpand = ViewBindings.findChildViewById(rootView, R.id.identityExpand);
			if (identityExpand == null) {
				break missingId;
			}

			id = R.id.imagePicLayout;
			LinearLayout imagePicLayout = ViewBindings.findChildViewById(rootView, R.id.imagePicLayout);
			if (imagePicLayout == null) {
				break missingId;
			}

			id = R.id.pictureMsgAttachmentView;
			LinearLayout pictureAttachmentView = ViewBindings.findChildViewById(rootView, R.id.pictureMsgAttachmentView);
			if (pictureAttachmentView == null) {
				break missingId;
			}

			id = R.id.selectionAreaBottom;
			LinearLayout selectionAreaBottom = ViewBindings.findChildViewById(rootView, R.id.selectionAreaBottom);
			if (selectionAreaBottom == null) {
				break missingId;
			}

			id = R.id.send_message_icon;
			ImageView sendMessageIcon = ViewBindings.findChildViewById(rootView, R.id.send_message_icon);
			if (sendMessageIcon == null) {
				break missingId;
			}

			id = R.id.send_message_layout;
			LinearLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, R.id.send_message_layout);
			if (sendMessageLayout == null) {
				break missingId;
			}

			// The ID is spelt send_SMS_Layout with mixed case. Resource names are case-sensitive,
			// so the lookup must match the layout exactly.
			id = R.id.send_SMS_Layout;
			LinearLayout sendSmsLayout = ViewBindings.findChildViewById(rootView, R.id.send_SMS_Layout);
			if (sendSmsLayout == null) {
				break missingId;
			}

			id = R.id.templetRecyclerView;
			RecyclerView templateRecyclerView = ViewBindings.findChildViewById(rootView, R.id.templetRecyclerView);
			if (templateRecyclerView == null) {
				break missingId;
			}

			id = R.id.templetView;
			LinearLayout templateView = ViewBindings.findChildViewById(rootView, R.id.templetView);
			if (templateView == null) {
				break missingId;
			}

			id = R.id.thread_details_view;
			RecyclerView threadDetailsView = ViewBindings.findChildViewById(rootView, R.id.thread_details_view);
			if (threadDetailsView == null) {
				break missingId;
			}

			// Reached only after all twenty-two lookups return non-null. The cast requires the
			// root to be a RelativeLayout and throws ClassCastException otherwise.
			return new FragmentMessageDetailBinding((RelativeLayout) rootView, attachFileImage,
					messageInput, recipientsLayout, recipientsScroll, recipientsView, separator,
					divider, expandMain, expandMainBottom, bottomExpandableLayout,
					parentExpandableLayout, chooserGrid, identityExpand, imagePicLayout,
					pictureAttachmentView, selectionAreaBottom, sendMessageIcon, sendMessageLayout,
					sendSmsLayout, templateRecyclerView, templateView, threadDetailsView);
		}
		// Example: if thread_details_view is absent but all others exist, all twenty-one earlier
		// checks pass. id still holds R.id.thread_details_view, and the message ends with
		// id/thread_details_view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as passing a null parent and false, so the root gets no parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToRoot false, so inflate returns the layout root itself rather than
		// the parent, and that root is what bind and getRoot() need. Attaching, if requested, is
		// done by addView, which throws NullPointerException when parent is null.
		View root = inflater.inflate(R.layout.fragment_message_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
