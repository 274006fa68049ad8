/*
 * Supplies the assigned-profiles rows to a RecyclerView. The list is kept by reference, so the
 * owner changes it and then calls notifyDataSetChanged. There is one view type for all rows, and
 * each holder decides in bind whether to show a header or a profile. RowItem and RowHeader are the
 * two kinds of entry that holder accepts.
 */
package com.solmetro.gd.pki.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.pki.ui.interfaces.ItemClickListener;
import com.solmetro.gd.resources.R;

import java.util.ArrayList;

public class AssignedProfilesActivityRecyclerViewAdapter extends RecyclerView.Adapter<AssignedProfilesActivityRecycleViewHolder> {
    /**
     * Shared with the activity; this adapter only reads from it.
     */
    private ArrayList<IRowItem> sections;

    public AssignedProfilesActivityRecyclerViewAdapter(ArrayList<IRowItem> sections) {
        this.sections = sections;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AssignedProfilesActivityRecycleViewHolder holder, int position) {
        holder.bind(sections.get(position));
    }

    @NonNull
    @Override
    public AssignedProfilesActivityRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.bbd_pki_assigned_profiles_recycler_view_item, parent, false);
        return new AssignedProfilesActivityRecycleViewHolder(view);
    }

    // The profile row class
    public static class RowItem implements IRowItem {
        public String text;
        public String description;
        /**
         * 0 means no warning; the holder passes it to setImageResource unchanged.
         */
        public @DrawableRes int imageResource;
        /**
         * Stays null until setItemClickListener is called; the holder's click handler does nothing
         * while it is null.
         */
        public ItemClickListener<IRowItem> listener;
        /**
         * Used both for title styling in the holder and by hasType when the menu decides what to
         * enable.
         */
        public CredentialType type;

        public RowItem(final String text, final String description, final @DrawableRes int imageResource, final CredentialType type) {
            this.text = text;
            this.description = description;
            this.imageResource = imageResource;
            this.type = type;
        }

        public void setItemClickListener(final ItemClickListener<IRowItem> listener) {
            this.listener = listener;
        }
    }

    // The headers class
    public static class RowHeader implements IRowItem {
        /**
         * Shown as the whole row; headers have no description, image or click action.
         */
        public String title;

        public RowHeader(String title) {
            this.title = title;
        }
    }
}
