/*
 * Receives drag start and end, state resets, and completed drops from onDrag.
 */
package com.solmetro.launcher.dragdrop;

public interface DragSessionCallbacks {
    void setDragging(boolean dragging);

    void clearDragState();

    void onItemDropped(boolean isFavorite);
}
