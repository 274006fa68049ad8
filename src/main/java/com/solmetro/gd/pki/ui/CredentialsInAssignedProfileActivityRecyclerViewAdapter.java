/*
 * Feeds a RecyclerView from a list of IRowItem entries, each either a RowHeader with a section
 * title or a RowItem with one credential's issuer, serial number, end date, validity flag and
 * optional click listener. Every position uses the same layout and view holder, and the holder's
 * bind chooses which fields the row shows. The adapter keeps the list it was given instead of a
 * copy, so callers change rows in place and then call a notify method.
 */
package com.solmetro.gd.pki.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.pki.ui.interfaces.ItemClickListener;
import com.solmetro.gd.resources.R;

import java.util.ArrayList;

public class CredentialsInAssignedProfileActivityRecyclerViewAdapter extends RecyclerView.Adapter<CredentialsInAssignedProfileActivityRecyclerViewHolder> {

    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it directly, so its size and
     * order decide the rows shown.
     */
    private ArrayList<IRowItem> rows;

    public CredentialsInAssignedProfileActivityRecyclerViewAdapter(final ArrayList<IRowItem> rows) {
        super();
        this.rows = rows;
    }

    // Provides a reference for the data items that are used to display
    // each element of the recyclerview.
    // Each element of the data is a RowItem or RowHeader that contains
    // the display data.
    public static class RowItem implements IRowItem {
        public String issuer;
        public String serialNumber;
        public String end;
        public boolean isValid;

        public RowItem(final String issuer, final String serialNumber, final String end, boolean isValid) {
            this.issuer = issuer;
            this.serialNumber = serialNumber;
            this.end = end;
            this.isValid = isValid;
        }

        public void setItemClickListener(final ItemClickListener<RowItem> listener) {
            this.listener = listener;
        }

        /**
         * May stay null; the view holder attaches a click handler to the "more" row only when it
         * is set.
         */
        public ItemClickListener<RowItem> listener;
    }

    public static class RowHeader implements IRowItem {
        public String title;

        public RowHeader(final String title) {
            this.title = title;
        }
    }

    // RecyclerView Adapter methods

    @NonNull
    @Override
    public CredentialsInAssignedProfileActivityRecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // No view type is checked, so headers and credential rows are all inflated from this one
        // layout; attachToRoot is false because the RecyclerView adds the view itself.
        final View itemView = inflater.inflate(R.layout.bbd_pki_uploaded_certificates_recycler_view_item, parent, false);
        return new CredentialsInAssignedProfileActivityRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CredentialsInAssignedProfileActivityRecyclerViewHolder holder, final int position) {
        holder.bind(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
