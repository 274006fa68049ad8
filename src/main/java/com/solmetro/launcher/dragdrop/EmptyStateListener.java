package com.solmetro.launcher.dragdrop;

public interface EmptyStateListener {
    void setSectionsEmpty(boolean z);

    void setFavoritesEmpty(boolean z);
}
