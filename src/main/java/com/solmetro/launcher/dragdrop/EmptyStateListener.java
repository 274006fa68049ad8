package com.solmetro.launcher.dragdrop;

public interface EmptyStateListener {
    void setFavoritesEmpty(boolean z);

    void setSectionsEmpty(boolean z);
}
