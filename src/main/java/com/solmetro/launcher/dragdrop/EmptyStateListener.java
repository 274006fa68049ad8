/*
 * Told by the drag listener when a list empties or gains an item.
 */
package com.solmetro.launcher.dragdrop;

public interface EmptyStateListener {
    void setSectionsEmpty(boolean empty);

    void setFavoritesEmpty(boolean empty);
}
