/*
 * Holds the views for one row of the assigned-profiles list. A single layout serves both headers
 * and profile rows, and bind shows one set of views and hides the other. Holders are recycled, so
 * bind resets everything an earlier binding may have changed: visibility, the click listener, and
 * the title's typeface and size.
 */
package com.solmetro.gd.pki.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.resources.R;

public class AssignedProfilesActivityRecycleViewHolder extends RecyclerView.ViewHolder {
    private TextView description;
    private TextView title;
    private TextView headerTitle;
    private ImageView rightImage;
    private Typeface defaultTitleTypeface;
    private float defaultTitleSize;

    // Get a reference to all of the UI elements
    public AssignedProfilesActivityRecycleViewHolder(@NonNull View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.assignedProfileHeader);
        title = itemView.findViewById(R.id.assignedProfilesTitle);
        // The layout's own typeface and size are saved before any bind changes them, so user
        // certificate rows can get them back after the holder showed another type. getTextSize
        // returns pixels, which is why COMPLEX_UNIT_PX is used later.
        defaultTitleTypeface = title.getTypeface();
        defaultTitleSize = title.getTextSize();
        description = itemView.findViewById(R.id.assignedProfilesDetails);
        rightImage = itemView.findViewById(R.id.assignedProfilesRightImage);
    }

    // Bind the valid UI elements to the RowItem passed in
    public void bind(IRowItem rowItemObject) {
        // See if the passed-in item is a header
        if (rowItemObject instanceof AssignedProfilesActivityRecyclerViewAdapter.RowHeader) {
            AssignedProfilesActivityRecyclerViewAdapter.RowHeader rowHeader = (AssignedProfilesActivityRecyclerViewAdapter.RowHeader)rowItemObject;
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(rowHeader.title);
            // Clears any listener left over from a profile row this holder showed before, so
            // headers are not clickable.
            itemView.setOnClickListener(null);
            title.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        } else { // We're showing a normal row object - show the row elements and hide the header
            // Anything that is not a header is cast to RowItem, so the list may hold only these
            // two kinds; any other IRowItem would throw ClassCastException here.
            AssignedProfilesActivityRecyclerViewAdapter.RowItem rowItem = (AssignedProfilesActivityRecyclerViewAdapter.RowItem)rowItemObject;
            title.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.GONE);

            title.setText(rowItem.text);
            // Every type except user certificates gets a bold title at the dimension size
            // (getDimension also returns pixels); user certificates get the saved defaults.
            if (rowItem.type != CredentialType.UserCertificate) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
                float textSize = itemView.getContext().getResources().getDimension(R.dimen.assignedProfilesTitleSize);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                title.setTypeface(defaultTitleTypeface);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
            }
            description.setText(rowItem.description);
            rightImage.setImageResource(rowItem.imageResource);
            // Bind the onClick listener to call back into the RowItem if available
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rowItem.listener != null) {
                        // getAdapterPosition is read at click time, so it reflects the row's
                        // current place rather than its place when bound.
                        rowItem.listener.onItemClicked(rowItem, AssignedProfilesActivityRecycleViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }
}
