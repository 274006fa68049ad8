/*
 * Holds a list of items, starting empty. Each setItems call replaces the list by reference and
 * notifies the inherited listeners. getItems returns that same list object, so the caller's later
 * changes to it show through the repository.
 */
package com.solmetro.launcher.personalization;

import com.solmetro.launcher.controller.ApplicationRepository;
import com.solmetro.launcher.util.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Aggregates operations for update list of items, and notify listeners
 *
 */
public class ListItemRepository extends ApplicationRepository {

    public ListItemRepository() {
        items = Collections.emptyList();
    }

    public void setItems(List items) {

        this.items = items;

        Logger.info(ListItemRepository.class, "Personalization Service", "Repository has changed. Notify listeners.");

        notifyListeners(items);

    }

    @Override
    public List getItems() {

        return items;

    }

    private List items;
}
