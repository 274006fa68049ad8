package com.solmetro.gd.pki.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.resources.R;
import com.solmetro.gd.utils.GDLocalizer;

public class CredentialsInAssignedProfileActivityRecyclerViewHolder extends RecyclerView.ViewHolder {

    // View holders are re-used for different row items as the user scrolls the list.
    // Each holder contains all fields (a header row, an issuer row, a serial number
    // row, and so on); bind() decides which of them are visible.

    private Context context; // stash current context for image retrieval

    // Unique row fields that may be displayed in different rows depending on use.
    private TextView headerTitle;
    private View issuerRow;
    private TextView issuerTitle;
    private TextView issuerData;
    private View serialNumberRow;
    private TextView serialNumberTitle;
    private TextView serialNumberData;
    private View endDateRow;
    private TextView endDateTitle;
    private TextView endDateData;
    private TextView moreRow;

    public CredentialsInAssignedProfileActivityRecyclerViewHolder(@NonNull final View itemView) {
        super(itemView);

        // Stash current context for image retrieval.
        this.context = itemView.getContext();

        // Initialize our fields by finding them from the XML layouts and localizing their titles.
        headerTitle = (TextView) itemView.findViewById(R.id.uploadCertificatesHeaderTitle);

        issuerRow = itemView.findViewById(R.id.uploadCertificatesIssuerRow);
        issuerTitle = (TextView) itemView.findViewById(R.id.uploadCertificatesIssuerTitle);
        // Titles are localized once per holder because they are the same for every row. bind only
        // changes the data fields.
        issuerTitle.setText(GDLocalizer.getLocalizedString("CM Credential Detail View - Issuer"));
        issuerData = (TextView) itemView.findViewById(R.id.uploadCertificatesIssuerData);

        serialNumberRow = itemView.findViewById(R.id.uploadCertificatesSerialNumberRow);
        serialNumberTitle = (TextView) itemView.findViewById(R.id.uploadCertificatesSerialNumberTitle);
        serialNumberTitle.setText(GDLocalizer.getLocalizedString("CM Credential Detail View - Serial No"));
        serialNumberData = (TextView) itemView.findViewById(R.id.uploadCertificatesSerialNumberData);

        endDateRow = itemView.findViewById(R.id.uploadCertificatesEndDateRow);
        endDateTitle = (TextView) itemView.findViewById(R.id.uploadCertificatesEndDateTitle);
        endDateTitle.setText(GDLocalizer.getLocalizedString("CM Credential View - End"));
        endDateData = (TextView) itemView.findViewById(R.id.uploadCertificatesEndDateData);

        moreRow = (TextView) itemView.findViewById(R.id.uploadCertificatesMoreRow);
        moreRow.setText(GDLocalizer.getLocalizedString("CM Credential View - More"));
    }

    // Set the data for the item. Headers and credential rows share one layout,
    // so the row type decides which fields are shown.
    public void bind(final IRowItem item) {
        // Any item that is not a RowHeader is cast to RowItem, so a third IRowItem type would
        // throw ClassCastException here.
        if (item instanceof CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowHeader) {
            // Convert to the row's class type.
            final CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowHeader rowHeader = (CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowHeader) item;

            // Set visibility.
            headerTitle.setVisibility(View.VISIBLE);
            // Every field's visibility is set in both branches because holders are reused. A
            // header bound into a former credential row would otherwise keep its fields visible.
            issuerRow.setVisibility(View.GONE);
            serialNumberRow.setVisibility(View.GONE);
            endDateRow.setVisibility(View.GONE);
            moreRow.setVisibility(View.GONE);

            headerTitle.setText(rowHeader.title);
        } else {
            // Convert to the item's class type.
            final CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem rowItem = (CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem) item;

            // Set visibility.
            issuerRow.setVisibility(View.VISIBLE);
            serialNumberRow.setVisibility(View.VISIBLE);
            endDateRow.setVisibility(View.VISIBLE);
            moreRow.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.GONE);

            // Set item values.
            issuerData.setText(rowItem.issuer);
            serialNumberData.setText(rowItem.serialNumber);
            endDateData.setText(rowItem.end);

            if (rowItem.isValid) {
                // The status icon is placed at the end of the end-date text. Both branches replace
                // it, so a recycled row never keeps the previous icon.
                endDateData.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.status_ok), null);
            } else {
                endDateData.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.status_bad), null);
            }
            endDateData.refreshDrawableState();

            // Set item click listener.
            if (rowItem.listener != null) {
                moreRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The position is read at click time, not at bind time, so it matches the
                        // row's current place. It is NO_POSITION (-1) while the row is being
                        // removed.
                        rowItem.listener.onItemClicked(rowItem, getAdapterPosition());
                    }
                });
            }
        }
    }
}
