/*
 * Favorites-side drag listener: it binds to the activity as an inner-class instance and reports
 * the favorites limit read from resources in initFavoritesRecycler.
 */
package com.solmetro.launcher;

import com.solmetro.launcher.dragdrop.DragSessionCallbacks;
import com.solmetro.launcher.dragdrop.EmptyStateListener;

class LaunchPadFavoritesAdapter extends LaunchPadActivity.LaunchPadRecyclerAdapter {
    final int maxFavorites;
    final LaunchPadActivity outerActivity;

    LaunchPadFavoritesAdapter(LaunchPadActivity outerActivity, EmptyStateListener empty, DragSessionCallbacks session, int maxFavorites) {
        // The qualified super call supplies the enclosing activity that the inner base class
        // requires.
        outerActivity.super(empty, session);
        this.outerActivity = outerActivity;
        this.maxFavorites = maxFavorites;
    }

    @Override
    public int getMaxFavorites() {
        return maxFavorites;
    }
}
