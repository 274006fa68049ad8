/*
 * Sections-side drag listener for the apps grid and its empty view. It binds to the activity as an
 * inner-class instance, and its limit is the size of the shared repository, read again on every
 * call.
 */
package com.solmetro.launcher;

import com.solmetro.launcher.dragdrop.DragSessionCallbacks;
import com.solmetro.launcher.dragdrop.EmptyStateListener;
import com.solmetro.launcher.personalization.ConvertedItemRepository;

class LaunchPadSectionAdapter extends LaunchPadActivity.LaunchPadRecyclerAdapter {
    final ConvertedItemRepository repository;
    final LaunchPadActivity outerActivity;

    LaunchPadSectionAdapter(LaunchPadActivity outerActivity, EmptyStateListener empty, DragSessionCallbacks session, ConvertedItemRepository repository) {
        // The qualified super call supplies the enclosing activity that the inner base class
        // requires.
        outerActivity.super(empty, session);
        this.outerActivity = outerActivity;
        this.repository = repository;
    }

    @Override
    public int getMaxFavorites() {
        return repository.getItems().size();
    }
}
