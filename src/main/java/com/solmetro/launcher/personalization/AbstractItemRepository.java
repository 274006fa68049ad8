/*
 * Stores the list it is given and notifies the inherited listeners on every set. It starts with an
 * empty list, so getItems returns a non-null list before the first set.
 */
package com.solmetro.launcher.personalization;

import com.solmetro.launcher.controller.ApplicationRepository;
import com.solmetro.launcher.util.Logger;

import java.util.Collections;
import java.util.List;

public abstract class AbstractItemRepository extends ApplicationRepository {

    private List items;

    public AbstractItemRepository() {

        items = Collections.emptyList();

    }

    public void setItems(List items) {

        this.items = items;

        Logger.info(AbstractItemRepository.class, "Personalization Service", "Repository has changed. Notify listeners.");

        notifyListeners(this.items);

    }

    @Override
    public List getItems() {

        return items;

    }
}
