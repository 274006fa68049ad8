/*
 * RecyclerView adapter that lists launcher items from a ListItemRepository as icon-and-title rows,
 * each launching its item when tapped. While attached to a RecyclerView it listens to the
 * repository. Each change copies the new items into a fresh list and schedules
 * notifyDataSetChanged on the UI thread through the activity. Detaching stops the listening and
 * leaves the last copied list in place.
 */
package com.solmetro.launcher.personalization2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.gd.widget.GDAppCompatTextView;
import com.solmetro.launcher.R;
import com.solmetro.launcher.controller.ApplicationRepository;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.personalization.ListItemRepository;
import com.solmetro.launcher.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActionsAdapter extends RecyclerView.Adapter
        implements ApplicationRepository.RepositoryListener {

    private Activity activity;
    private ListItemRepository source;
    /**
     * Holds whatever the repository returned at construction, then a private copy after each
     * update.
     */
    private List items;

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        private GDAppCompatTextView titleView;
        private ImageView iconView;

        ActionViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.action_icon);
            titleView = (GDAppCompatTextView) v.findViewById(R.id.action_title);
        }
    }

    public ActionsAdapter(Activity activity, ListItemRepository src) {
        this.activity = activity;
        this.source = src;
        this.items = src.getItems();
    }

    private LauncherItem getItem(int i) {
        return (LauncherItem) items.get(i);
    }

    private void updateItems(Collection src) {
        // Copying keeps later changes to the source collection out of the adapter's list; only the
        // change notification is posted to the UI thread.
        items = new ArrayList<>(src);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug(ActionsAdapter.class, "Personalization Service", "notifyDataSetChanged");
                ActionsAdapter.this.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void onItemsChanged(Collection items) {
        updateItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so items with equal hash codes share an id.
        return getItem(position).hashCode();
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rv = LayoutInflater.from(activity)
                .inflate(R.layout.launcher_action_item, parent, false);

        final ActionViewHolder holder = new ActionViewHolder(rv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a reused or shifted row
                // launches its current item; NO_POSITION, as during a pending data refresh, is
                // ignored.
                final int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position).launch(activity);
                }
            }
        });

        return holder;
    }

    public void bindItem(final ActionViewHolder holder, int position) {
        final LauncherItem item = (LauncherItem) items.get(position);

        holder.iconView.setImageDrawable(item.getIcon());
        holder.titleView.setText(item.getTitle());
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added before the reload so that no change arriving after attach is
        // missed, and the reload picks up any changes made while detached.
        source.addListener(this);
        updateItems(source.getItems());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActionViewHolder aHolder = (ActionViewHolder) holder;
        bindItem(aHolder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Mirrors onAttachedToRecyclerView so the repository stops calling this adapter.
        source.removeListener(this);
    }
}
