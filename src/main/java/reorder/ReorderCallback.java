/*
 * Drag handler for a RecyclerView's ItemTouchHelper: each move step goes to the adapter, and a
 * flag records whether any step happened in the current drag. When a drag starts, the shared
 * callbacks are told that dragging is on. When the held view is released, they are told it is off
 * and their drag state is cleared. A drop is reported only if the item actually moved.
 */
package reorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.launcher.dragdrop.DragSessionCallbacks;
import com.solmetro.launcher.personalization2.AppsAdapter;

/**
 * Reorders items inside one list by dragging. A finished move is reported as a drop, so the new
 * order is saved.
 */
public class ReorderCallback extends ItemTouchHelper.Callback {

    private final AppsAdapter adapter;
    private final DragSessionCallbacks callbacks;
    /**
     * Set by onMove and cleared in clearView, so picking an item up and releasing it in place
     * reports no drop.
     */
    private boolean moved;

    public ReorderCallback(AppsAdapter adapter, DragSessionCallbacks callbacks) {
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are zero, so swiping is disabled and onSwiped has nothing to handle.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter's data observer moves the item in its list.
        adapter.notifyItemMovedAt(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            callbacks.setDragging(true);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        callbacks.setDragging(false);
        callbacks.clearDragState();
        if (moved) {
            moved = false;
            callbacks.onItemDropped(false);
        }
    }
}
