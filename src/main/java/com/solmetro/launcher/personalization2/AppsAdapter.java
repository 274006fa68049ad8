/*
 * RecyclerView adapter for the launcher's app grid, showing items from an ApplicationRepository as
 * icon tiles that can be clicked or long-pressed to start a drag. Repository items pass through an
 * optional ItemFilter into a fresh list, which is cast to ItemWrapper when bound. The list swap
 * and notifyDataSetChanged run on the main looper, and the drop-mode listener is told whether the
 * new list is empty. While attached, the adapter listens to the repository and registers its own
 * data observer, which edits the item list when callers report moves or removals through
 * notifyItemMovedAt and notifyItemRemovedAt. A long-press drag records the tile's adapter position
 * for getDragPosition.
 */
package com.solmetro.launcher.personalization2;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.launcher.R;
import com.solmetro.launcher.controller.ApplicationRepository;
import com.solmetro.launcher.dragdrop.DragMarker;
import com.solmetro.launcher.dragmode.DropAction;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.ui.view.AppsTitleTextView;
import com.solmetro.launcher.util.CollectionUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.webapps.WebAppsResponse;
import com.solmetro.launcher.widget.AlphaStateDrawable;

import filter.ItemFilter;
import wrapper.ItemWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter
        implements ApplicationRepository.RepositoryListener
{
    private final View.OnDragListener dragListener;
    private final ApplicationRepository appController;
    private DropModeListener listener;
    private ActionCallback callback;
    private List items;
    private Context context;
    /**
     * A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT until setItemWidth is called.
     */
    private int width = -1;
    private ItemFilter filter;
    /**
     * A drag starts only in MOVE_OUTSIDE mode; in SEARCH mode a long-press only notifies the
     * callback.
     */
    private DropAction dropMode = DropAction.MOVE_OUTSIDE;
    private View.OnLongClickListener longClickListener;
    private boolean compactMode;
    private DragMarker repository;
    private int dragPosition;

    // keeps the item list in step with moves and removals
    private RecyclerView.AdapterDataObserver observer =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int positionStart, int toPosition, int itemCount) {
                    // Applies a one-item move from positionStart to toPosition, so callers of
                    // notifyItemMovedAt report the move and leave the list to this code.
                    CollectionUtils.rotateRange(getItems(), positionStart, toPosition);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // Removes a single element at positionStart, matching the one-item
                    // notification sent by notifyItemRemovedAt.
                    getItems().remove(positionStart);
                }
            };

    public AppsAdapter(Context context, ApplicationRepository appController, View.OnDragListener dragListener, boolean compactMode) {
        this.context = context;
        this.appController = appController;
        this.dragListener = dragListener;
        this.compactMode = compactMode;
    }

    private Collection applyFilter(Collection items) {
        // A null filter passes the collection through unchanged.
        if (filter == null) return items;

        return filter.apply(items);
    }

    private void updateItems(Collection src) {
        final List newItems = new ArrayList<>(applyFilter(src));
        // On the first call the list is set at once so getItemCount has something to count before
        // the posted swap; later calls keep the old list visible until the main looper runs.
        if (items == null) {
            items = newItems;
        }

        // Posted to the main looper, so items is replaced, the listener told and
        // notifyDataSetChanged run on the UI thread whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                items = newItems;
                if (listener != null) {
                    // The listener sees the new items before the change notification.
                    listener.onDropModeChanged(dropMode, newItems.isEmpty());
                }
                Logger.debug(AppsAdapter.class, "Personalization Service", "notifyDataSetChanged");
                AppsAdapter.this.notifyDataSetChanged();
            }

        });
    }

    public void setItemWidth(int width) {
        this.width = width;
    }

    @Override
    public void onItemsChanged(Collection items) {
        Logger.debug(AppsAdapter.class, "Personalization Service", "Launch action repository has changed. Update Adapter data.");
        updateItems(items);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rv = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.launcher_app_item, parent, false);

        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        // Layout params are replaced only when the width differs, keeping the inflated height in a
        // plain ViewGroup.LayoutParams.
        if (layoutParams.width != width) {
            layoutParams = new ViewGroup.LayoutParams(width, layoutParams.height);
            rv.setLayoutParams(layoutParams);
        }


        final AppViewHolder holder = new AppViewHolder(rv);
        View.OnLongClickListener addToBIS = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // callback is used without a null check here, so setActionCallback must be called
                // before any long-press.
                callback.onDragStarted();
                if (DropAction.MOVE_OUTSIDE == dropMode) {
                    View itemContainer = holder.itemContainer;
                    // Captured at drag start so the drag listener can read the source position
                    // through getDragPosition.
                    dragPosition = holder.getAdapterPosition();
                    // The drag carries empty plain-text clip data and passes the tile container
                    // itself as local state.
                    itemContainer.startDragAndDrop(
                            ClipData.newPlainText("", ""),
                            new View.DragShadowBuilder(itemContainer),
                            itemContainer,
                            0);

                    itemContainer.setOnDragListener(dragListener);
                }


                // Returning true consumes the long-press in both drop modes, so no click follows
                // it.
                return true;

            }
        };

        holder.itemContainer.setOnLongClickListener(addToBIS);

        return holder;
    }

    public List getItems() {
        return items;
    }

    public void notifyItemRemovedAt(int position) {
        // The registered observer then removes the item from the list, so the caller must not
        // remove it as well.
        notifyItemRemoved(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        Logger.debug(AppsAdapter.class, "Personalization Service", "Add repository listener.");

        appController.addListener(this);
        updateItems(appController.getItems());
        // The observer is registered only while attached, so notifyItemMovedAt and
        // notifyItemRemovedAt change the list only in that window.
        registerAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder appHolder = (AppViewHolder) holder;
        bindAppView(appHolder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        Logger.debug(AppsAdapter.class, "Personalization Service", "Remove repository listener.");
        appController.removeListener(this);
        // Unregistered on detach, matching the registration in onAttachedToRecyclerView.
        unregisterAdapterDataObserver(observer);
    }

    public void notifyItemMovedAt(int fromPosition, int toPosition) {
        // The observer moves the item in the list to match, so the caller reports the move instead
        // of editing items.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * The drop-mode listener only hears the new mode on the next items update.
     */
    public void setDropMode(DropAction dropMode) {this.dropMode = dropMode;}

    public void bindAppView(final AppViewHolder holder, int position) {

        // Each list entry is expected to be an ItemWrapper; the launcher item inside it supplies
        // icon, title and action.
        ItemWrapper w = (ItemWrapper)getItems().get(position);
        final LauncherItem item = w.getItem();
        Drawable icon = item.getIcon();
        // Falls back to the default app icon when the item has none.
        if (icon == null) {
            icon = androidx.core.content.ContextCompat.
                    getDrawable(context, R.drawable.launcher_default_app_icon);
        }

        // A mutated copy made from the constant state gives each tile its own drawable, so alpha
        // changes on one tile do not affect others sharing the icon.
        holder.iconView.setImageDrawable(new AlphaStateDrawable(icon.getConstantState().newDrawable().mutate(),
                context.getResources().getInteger(R.integer.launcher_view_over_alpha),
                context.getResources().getInteger(R.integer.launcher_view_out_alpha),
                true));

        // compactMode is fixed at construction, so the non-compact branch never has to restore the
        // hidden title or the zeroed top margin.
        if (compactMode) {
            holder.titleView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.app_icon_frame).getLayoutParams();
            params.topMargin = 0;
            holder.itemView.findViewById(R.id.app_icon_frame).setLayoutParams(params);
        } else
            holder.titleView.setText(item.getTitle());

        boolean isWebAppStore = "bbappStore".equals(item.getAction());
        WebAppsResponse.AppStoreType storeType = WebAppsResponse.AppStoreType.fromOrdinal(LauncherConfig.getAppStoreType());
        // For example, an app store item with an unseen count of 3 and store type UEM shows the
        // badge, while a count of 0 hides it whatever the type.
        boolean isWebAppVisible = isWebAppStore &&
                LauncherConfig.getWebAppsUnseenCount() > 0 &&
                (storeType == WebAppsResponse.AppStoreType.ACCESS ||
                        storeType == WebAppsResponse.AppStoreType.UEM);

        holder.badgeView.setVisibility(isWebAppVisible ? View.VISIBLE : View.GONE);

        holder.itemContainer.setContentDescription(item.getTitle());
        // Tag and view id both carry the bound position so the drag listener can identify the
        // tile; reused holders get fresh values on each bind.
        holder.itemContainer.setTag(position);
        holder.itemContainer.setId(position);
        holder.itemContainer.setOnDragListener(dragListener);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until an action callback is set.
                if (callback != null)
                    callback.onItemClicked(item);
            }
        });
    }

    public void setListener(DropModeListener listener) {
        this.listener = listener;
    }

    public void setActionCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setRepository(DragMarker repository) {
        this.repository = repository;
    }

    public void setItems(List newline) {
        // The given list still goes through the filter and the posted update; the repository's own
        // items are not touched.
        updateItems(newline);
    }

    public interface DropModeListener {
        void onDropModeChanged(DropAction dropMode, boolean isEmpty);
    }

    public void setFilter(ItemFilter fltr) {
        this.filter = fltr;

        // Reapplies the filter to the repository's current items, not to a list supplied earlier
        // through setItems.
        updateItems(appController.getItems());
    }

    public interface ActionCallback {
        void onItemClicked(LauncherItem item);
        void onDragStarted();
    }

    public int getDragPosition() {
        return dragPosition;
    }



    /**
     * Looks up the tile's subviews once per inflated view so that binding does not repeat the
     * lookups.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        AppsTitleTextView titleView;
        ImageView iconView;
        View itemContainer;
        View badgeView;

        AppViewHolder(View v) {
            super(v);
            titleView = (AppsTitleTextView)v.findViewById(R.id.app_title);
            iconView = (ImageView)v.findViewById(R.id.app_icon);
            itemContainer = v.findViewById(R.id.item_container);
            badgeView = v.findViewById(R.id.app_badge);
        }
    }
}
