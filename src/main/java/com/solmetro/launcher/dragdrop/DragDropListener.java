/*
 * Handles drag events for two RecyclerView lists, favorites and sections, and moves the dragged
 * item within or between them on drop. Subclasses supply the view ids that stand for each list,
 * the two RecyclerViews and the favorites cap. On ACTION_DROP, onDrag works out the target and
 * source lists and refuses a cross-list drop into a full favorites list. Otherwise it reorders or
 * moves the item through the AppsAdapters, updates empty-state flags through EmptyStateListener,
 * and reports to DragSessionCallbacks. Drag start and end toggle the dragging flag, and
 * drag-location events over section items auto-scroll the sections list.
 */
package com.solmetro.launcher.dragdrop;

import android.app.Activity;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.launcher.personalization2.AppsAdapter;
import section.ItemSection;
import wrapper.ItemWrapper;
import layout.LayoutUtils;

import java.util.List;

public abstract class DragDropListener implements View.OnDragListener {

    private EmptyStateListener emptyStateListener;

    private DragSessionCallbacks dragCallbacks;

    /**
     * Used only to ask LayoutUtils for the column count when auto-scrolling.
     */
    private Activity activity;

    /**
     * Compared with view.getId() through contains, which boxes the int, so the list must hold
     * Integer values to match.
     */
    public abstract List getFavoriteIds();

    public abstract RecyclerView getFavoritesView();

    public abstract List getSectionIds();

    public abstract RecyclerView getSectionsView();

    /**
     * Only drops coming from the sections list are refused once the favorites adapter holds this
     * many items; reordering inside favorites is still allowed.
     */
    public abstract int getMaxFavorites();

    protected DragDropListener(EmptyStateListener emptyStateListener, DragSessionCallbacks dragCallbacks, Activity activity) {
        this.emptyStateListener = emptyStateListener;
        this.dragCallbacks = dragCallbacks;
        this.activity = activity;
    }

    /**
     * Scrolls one position up when the hovered item is the first visible one, and one position
     * down when it is the last visible one; any other item causes no scroll.
     */
    protected void scrollIntoPosition(RecyclerView recyclerView, View view) {
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int spanCount = LayoutUtils.getColumnCount(activity);

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // Is 1 only when the favorites adapter has no items, and that holds whichever list is
        // passed in.
        int viewIsEmpty = getFavoritesView().getAdapter().getItemCount() > 0 ? 0 : 1;
        // With 4 columns, last visible position 7 and an empty favorites list, lastVisible becomes
        // 11, so only the item at position 11 triggers a downward scroll.
        int lastVisible = layoutManager.findLastVisibleItemPosition() + (spanCount * viewIsEmpty);
        // For example, with firstVisible 0 and the hovered item at position 0, max(-1, 0) gives 0;
        // -1 marks the no-scroll case.
        int scrollToPosition =
                firstVisible == recyclerView.getChildAdapterPosition(view) ? Math.max(firstVisible - 1, 0) : lastVisible == recyclerView.getChildAdapterPosition(view) ? Math.min(lastVisible + 1, recyclerView.getAdapter().getItemCount()) : -1;
        if (scrollToPosition != -1) {
            recyclerView.smoothScrollToPosition(scrollToPosition);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The local state is the dragged item's View, passed in when the drag was started.
            View draggedView = (View) event.getLocalState();
            boolean dropToFavorites = false;
            RecyclerView targetView;
            // Ids of the list containers pick a list directly; otherwise the dropped-on view is an
            // item and its parent RecyclerView is the target.
            if(getSectionIds().contains(view.getId())){
                targetView = getSectionsView();
            } else if(getFavoriteIds().contains(view.getId())) {
                targetView = getFavoritesView();
                dropToFavorites = true;
            } else {
                targetView = (RecyclerView) view.getParent();
                dropToFavorites = getFavoriteIds().contains(targetView.getId());
            }
            // A detached dragged view has no parent, so its own id decides which list it came
            // from.
            RecyclerView draggedViewContainer = (RecyclerView) draggedView.getParent();
            if (draggedViewContainer == null) {
                if (getFavoriteIds().contains(((View) event.getLocalState()).getId())) {
                    draggedViewContainer = getFavoritesView();
                } else {
                    draggedViewContainer = getSectionsView();
                }
            }

            if (draggedViewContainer != null) {
                boolean isTargetTheSameList = targetView == draggedViewContainer;
                AppsAdapter sourceAdapter = (AppsAdapter) draggedViewContainer.getAdapter();
                AppsAdapter targetAdapter = (AppsAdapter) targetView.getAdapter();

                List<ItemWrapper> targetList = targetAdapter.getItems();
                // The cap applies only to items arriving from the other list.
                if (draggedViewContainer != targetView && targetView == getFavoritesView() && targetList.size() >= getMaxFavorites()) {
                    dragCallbacks.clearDragState();
                    return true;
                }

                int draggedItemPosition = sourceAdapter.getDragPosition();
                ItemWrapper draggedItemWrapper = (ItemWrapper) sourceAdapter.getItems().get(draggedItemPosition);
                // The category is set before the move so the item carries its destination's
                // section.
                draggedItemWrapper.setCategory(dropToFavorites ? ItemSection.FAVORITES : ItemSection.SECTIONS);

                List<ItemWrapper> sourceList = sourceAdapter.getItems();
                if (isTargetTheSameList) {
                    // In a same-list drop the dropped-on view's id serves as the destination
                    // index; an index past the end, or a drop onto the item's own position, ends
                    // the drag with no change.
                    if (view.getId() >= sourceList.size() || draggedItemPosition == view.getId()) {
                        dragCallbacks.clearDragState();
                        return true;
                    }

                    int targetPosition = view.getId();
                    ItemWrapper targetItemWrapper = sourceList.get(draggedItemPosition);
                    // Removing first shifts later items down, so with 8 items, moving from 2 to 5
                    // removes index 2 and then inserts at 5 in the 7-item list.
                    sourceList.remove(draggedItemPosition);
                    sourceList.add(targetPosition, targetItemWrapper);
                } else {
                    sourceList.remove(draggedItemPosition);
                    // Cross-list moves always append the item to the end of the target list.
                    targetList.add(draggedItemWrapper);
                }

                // In a same-list drop both adapters are the same object, so the list is set twice.
                sourceAdapter.setItems(sourceList);
                targetAdapter.setItems(targetList);

                // A source that was emptied is flagged empty, and a target is always flagged
                // non-empty because it now holds the item.
                if (draggedViewContainer == getFavoritesView() && sourceAdapter.getItems().isEmpty()) {
                    emptyStateListener.setFavoritesEmpty(true);
                }
                if (draggedViewContainer == getSectionsView() && sourceAdapter.getItems().isEmpty()) {
                    emptyStateListener.setSectionsEmpty(true);
                }
                if (targetView == getFavoritesView()) {
                    emptyStateListener.setFavoritesEmpty(false);
                }
                if (targetView == getSectionsView()) {
                    emptyStateListener.setSectionsEmpty(false);
                }

                // Drag state is cleared before onItemDropped is called.
                dragCallbacks.clearDragState();
                dragCallbacks.onItemDropped(dropToFavorites);
            }

        } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            dragCallbacks.clearDragState();
            dragCallbacks.setDragging(false);
        } else if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            dragCallbacks.setDragging(true);
        }

        // auto-scroll the sections list while dragging over its items
        if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION && view.getParent() == getSectionsView()) {
            // Only views whose parent is the sections list get here, so the favorites list is
            // never auto-scrolled.
            scrollIntoPosition(getSectionsView(), view);
        }
        // Returning true for ACTION_DRAG_STARTED keeps this view receiving the drag's later
        // events, including refused drops.
        return true;
    }
}
