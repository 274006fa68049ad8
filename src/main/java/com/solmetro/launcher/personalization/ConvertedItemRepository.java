/*
 * Stores whatever the converter produces from the input passed to setItems and notifies listeners
 * with that converted result. Before the first set, getItems returns an empty list.
 */
package com.solmetro.launcher.personalization;

import com.solmetro.launcher.controller.ApplicationRepository;
import com.solmetro.launcher.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import conversion.ItemConverter;

/**
 * Holds the items produced by the item converter, and notify listeners
 *
 */
public class ConvertedItemRepository extends ApplicationRepository {

    private List items;
    private ItemConverter converter;

    public ConvertedItemRepository(ItemConverter converter) {

        items = Collections.emptyList();
        this.converter = converter;

    }

    @Override
    public Collection getItems() {

        return items;

    }

    public void setItems(Collection convertible) {

        // The converted result replaces the previous items entirely; nothing from earlier sets is
        // kept.
        items = converter.convert(convertible);

        Logger.info(AbstractItemRepository.class, "Personalization Service", "Repository has changed. Notify listeners.");

        notifyListeners(items);

    }
}
