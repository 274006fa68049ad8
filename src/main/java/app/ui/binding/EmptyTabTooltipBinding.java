/*
 * Binds the empty_tab_tooltip layout, a RelativeLayout root holding two ImageViews, a LinearLayout
 * and a TextView, into final fields. The inflate overloads create the view tree and hand its root
 * to bind. bind resolves the four IDs in order and throws on the first one that is absent.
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

/**
 * Defines the {@link ViewBinding} for empty_tab_tooltip's children whose IDs are referenced
 * from the layout.
 */
public final class EmptyTabTooltipBinding implements ViewBinding {
	/**
	 * Private; getRoot() returns it typed as RelativeLayout.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView noRecentImage;

	@NonNull
	public final ImageView noRecentsArrow;

	@NonNull
	public final LinearLayout tooltipLayout;

	@NonNull
	public final TextView emptyMessageText;

	private EmptyTabTooltipBinding(@NonNull RelativeLayout rootView,
			@NonNull ImageView noRecentImage, @NonNull ImageView noRecentsArrow,
			@NonNull LinearLayout tooltipLayout, @NonNull TextView emptyMessageText) {
		this.rootView = rootView;
		this.noRecentImage = noRecentImage;
		this.noRecentsArrow = noRecentsArrow;
		this.tooltipLayout = tooltipLayout;
		this.emptyMessageText = emptyMessageText;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static EmptyTabTooltipBinding bind(@NonNull View rootView) {
		int id;
		// id is updated before each lookup, so the break on a null result carries the ID of the
		// missing view to the error path below.
		missingId: {
			id = R.id.no_recent_image;
			ImageView noRecentImage = ViewBindings.findChildViewById(rootView, R.id.no_recent_image);
			if (noRecentImage == null) {
				break missingId;
			}

			id = R.id.no_recents_arrow;
			ImageView noRecentsArrow = ViewBindings.findChildViewById(rootView, R.id.no_recents_arrow);
			if (noRecentsArrow == null) {
				break missingId;
			}

			id = R.id.tooltip_layout;
			LinearLayout tooltipLayout = ViewBindings.findChildViewById(rootView, R.id.tooltip_layout);
			if (tooltipLayout == null) {
				break missingId;
			}

			id = R.id.tvEmptyMessage;
			TextView emptyMessageText = ViewBindings.findChildViewById(rootView, R.id.tvEmptyMessage);
			if (emptyMessageText == null) {
				break missingId;
			}

			// Reached only when all four views were found. The cast throws ClassCastException if
			// bind was given a root that is not a RelativeLayout.
			return new EmptyTabTooltipBinding((RelativeLayout) rootView, noRecentImage,
					noRecentsArrow, tooltipLayout, emptyMessageText);
		}
		// Example: if only tvEmptyMessage is absent, the three earlier lookups pass and the
		// message ends with its resource name, id/tvEmptyMessage.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static EmptyTabTooltipBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EmptyTabTooltipBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The attach argument is always false here. Attaching happens afterwards through addView,
		// which needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.empty_tab_tooltip, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
