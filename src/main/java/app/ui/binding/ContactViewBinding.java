/*
 * Holds the views of the contact_view layout: a LinearLayout root, two header and image
 * RelativeLayouts, edit and favourite ImageButtons, a picture view, a ListView, a ScrollView, and
 * name, company, department and job-title TextViews with their labels. Both inflate overloads end
 * in bind, which looks up fifteen child IDs in a fixed order. bind then either builds the holder
 * or throws, naming the first ID it failed to find. contentLayout is the only field not looked up:
 * it is the root itself, so contentLayout and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;
import com.sydera.myids_vvm.ui.view.CircularImageView;

/**
 * Defines the {@link ViewBinding} for contact_view's children whose IDs are referenced
 * from the layout.
 */
public final class ContactViewBinding implements ViewBinding {
	/**
	 * Same instance as contentLayout; kept private and exposed through getRoot().
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final RelativeLayout contactHeaderLayout;

	@NonNull
	public final RelativeLayout contactImageLayout;

	@NonNull
	public final LinearLayout contactItemLayout;

	@NonNull
	public final ImageButton editButton;

	@NonNull
	public final ImageButton favouriteButton;

	/**
	 * bind casts the lookup result to CircularImageView on assignment. A view with ID ivPicture of
	 * another class makes bind fail with ClassCastException rather than the missing-view error.
	 */
	@NonNull
	public final CircularImageView pictureImageView;

	/**
	 * Not tied to its own ID, since bind fills it with the root view. Changes made through this
	 * field and through getRoot() therefore affect one LinearLayout.
	 */
	@NonNull
	public final LinearLayout contentLayout;

	@NonNull
	public final ListView contactDetailsList;

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final TextView companyNameText;

	@NonNull
	public final TextView companyNameLabel;

	@NonNull
	public final TextView departmentText;

	@NonNull
	public final TextView departmentLabel;

	@NonNull
	public final TextView jobTitleText;

	@NonNull
	public final TextView jobTitleLabel;

	@NonNull
	public final TextView nameText;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null.
	 */
	private ContactViewBinding(@NonNull LinearLayout rootView,
			@NonNull RelativeLayout contactHeaderLayout,
			@NonNull RelativeLayout contactImageLayout, @NonNull LinearLayout contactItemLayout,
			@NonNull ImageButton editButton, @NonNull ImageButton favouriteButton,
			@NonNull CircularImageView pictureImageView, @NonNull LinearLayout contentLayout,
			@NonNull ListView contactDetailsList, @NonNull ScrollView scrollView,
			@NonNull TextView companyNameText, @NonNull TextView companyNameLabel,
			@NonNull TextView departmentText, @NonNull TextView departmentLabel,
			@NonNull TextView jobTitleText, @NonNull TextView jobTitleLabel,
			@NonNull TextView nameText) {
		this.rootView = rootView;
		this.contactHeaderLayout = contactHeaderLayout;
		this.contactImageLayout = contactImageLayout;
		this.contactItemLayout = contactItemLayout;
		this.editButton = editButton;
		this.favouriteButton = favouriteButton;
		this.pictureImageView = pictureImageView;
		this.contentLayout = contentLayout;
		this.contactDetailsList = contactDetailsList;
		this.scrollView = scrollView;
		this.companyNameText = companyNameText;
		this.companyNameLabel = companyNameLabel;
		this.departmentText = departmentText;
		this.departmentLabel = departmentLabel;
		this.jobTitleText = jobTitleText;
		this.jobTitleLabel = jobTitleLabel;
		this.nameText = nameText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ContactViewBinding bind(@NonNull View rootView) {
		int id;
		// Every lookup first writes its ID to id. A null result breaks out of the block with id
		// still holding that ID, so only the first missing view in this order is reported.
		missingId: {
			id = R.id.contact_header_layout;
			// findChildViewById searches the children of rootView and their descendants, not
			// rootView itself. If rootView is not a ViewGroup, every lookup returns null and bind
			// throws on this first ID.
			RelativeLayout contactHeaderLayout = ViewBindings.findChildViewById(rootView, R.id.contact_header_layout);
			if (contactHeaderLayout == null) {
				break missingId;
			}

			id = R.id.contact_image_layout;
			RelativeLayout contactImageLayout = ViewBindings.findChildViewById(rootView, R.id.contact_image_layout);
			if (contactImageLayout == null) {
				break missingId;
			}

			id = R.id.contact_item_layout;
			LinearLayout contactItemLayout = ViewBindings.findChildViewById(rootView, R.id.contact_item_layout);
			if (contactItemLayout == null) {
				break missingId;
			}

			id = R.id.ibEdit;
			ImageButton editButton = ViewBindings.findChildViewById(rootView, R.id.ibEdit);
			if (editButton == null) {
				break missingId;
			}

			id = R.id.ibFavourite;
			ImageButton favouriteButton = ViewBindings.findChildViewById(rootView, R.id.ibFavourite);
			if (favouriteButton == null) {
				break missingId;
			}

			id = R.id.ivPicture;
			CircularImageView pictureImageView = ViewBindings.findChildViewById(rootView, R.id.ivPicture);
			if (pictureImageView == null) {
				break missingId;
			}

			// Taken from the root rather than looked up, so no ID is recorded for it and it can
			// never be the reported missing view. The cast throws ClassCastException when the root
			// is not a LinearLayout.
			LinearLayout contentLayout = (LinearLayout) rootView;

			id = R.id.lvContactsDetails;
			ListView contactDetailsList = ViewBindings.findChildViewById(rootView, R.id.lvContactsDetails);
			if (contactDetailsList == null) {
				break missingId;
			}

			id = R.id.scrollView4;
			ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView4);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.tvCompanyName;
			TextView companyNameText = ViewBindings.findChildViewById(rootView, R.id.tvCompanyName);
			if (companyNameText == null) {
				break missingId;
			}

			id = R.id.tvCompanyNameLabel;
			TextView companyNameLabel = ViewBindings.findChildViewById(rootView, R.id.tvCompanyNameLabel);
			if (companyNameLabel == null) {
				break missingId;
			}

			id = R.id.tvDepartment;
			TextView departmentText = ViewBindings.findChildViewById(rootView, R.id.tvDepartment);
			if (departmentText == null) {
				break missingId;
			}

			id = R.id.tvDepartmentLabel;
			TextView departmentLabel = ViewBindings.findChildViewById(rootView, R.id.tvDepartmentLabel);
			if (departmentLabel == null) {
				break missingId;
			}

			id = R.id.tvJobTitle;
			TextView jobTitleText = ViewBindings.findChildViewById(rootView, R.id.tvJobTitle);
			if (jobTitleText == null) {
				break missingId;
			}

			id = R.id.tvJobTitleLabel;
			TextView jobTitleLabel = ViewBindings.findChildViewById(rootView, R.id.tvJobTitleLabel);
			if (jobTitleLabel == null) {
				break missingId;
			}

			id = R.id.tvName;
			TextView nameText = ViewBindings.findChildViewById(rootView, R.id.tvName);
			if (nameText == null) {
				break missingId;
			}

			// Reached only after all fifteen lookups succeed. The root is cast to LinearLayout
			// again here and is the same object already stored as contentLayout.
			return new ContactViewBinding((LinearLayout) rootView, contactHeaderLayout,
					contactImageLayout, contactItemLayout, editButton, favouriteButton,
					pictureImageView, contentLayout, contactDetailsList, scrollView,
					companyNameText, companyNameLabel, departmentText, departmentLabel,
					jobTitleText, jobTitleLabel, nameText);
		}
		// Builds the message from the full resource name of the failing ID. For example, when only
		// the job title view is absent, the first eleven lookups pass and the message ends with
		// id/tvJobTitle.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ContactViewBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut for a null parent without attaching, so the root gets no parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ContactViewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflated detached, so inflate returns the layout root itself and bind runs on
		// that root either way. A true flag with a null parent fails at addView with
		// NullPointerException.
		View root = inflater.inflate(R.layout.contact_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
