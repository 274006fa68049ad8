/*
 * Binds CredentialDetailsActivity rows to a layout with a title, a value and a status image. The
 * list is held by reference, so the activity's changes appear after it calls notifyDataSetChanged.
 * Each holder writes every field of the row, clearing the image when there is none, so a recycled
 * view shows nothing from an earlier row.
 */
package com.solmetro.gd.pki.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.resources.R;

import java.util.ArrayList;

public class CredentialDetailsActivityRecyclerViewAdapter extends RecyclerView.Adapter<CredentialDetailsActivityRecyclerViewAdapter.ViewHolder> {
    private ArrayList<IRowItem> list;

    public CredentialDetailsActivityRecyclerViewAdapter(ArrayList<IRowItem> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.bbd_pki_credential_details_recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the three views once, when the holder is created, so bind only has to set their
     * content.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subTitle;
        private ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.credentialDetailTitle);
            subTitle = itemView.findViewById(R.id.credentialDetailData);
            image = itemView.findViewById(R.id.credentialDetailStatus);
        }

        public void bind(IRowItem item) {
            // Items of any other type are skipped, so their view keeps whatever an earlier bind
            // set.
            if (item instanceof CredentialDetailsActivity.RowItem) {
                final CredentialDetailsActivity.RowItem rowItem = (CredentialDetailsActivity.RowItem)item;
                title.setText(rowItem.title);
                subTitle.setText(rowItem.description);
                // A zero image clears the ImageView.
                if (rowItem.image != 0) {
                    image.setImageResource(rowItem.image);
                } else {
                    // Clearing is needed because a recycled view may still show the previous row's
                    // status icon.
                    image.setImageDrawable(null);
                }
                // addRow always sets a listener, so on this screen this branch runs for every row.
                if (rowItem.listener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getAdapterPosition is read at click time, so it gives the row's
                            // current position.
                            rowItem.listener.onItemClicked(rowItem, getAdapterPosition());
                        }
                    });
                }
            }
        }
    }
}
