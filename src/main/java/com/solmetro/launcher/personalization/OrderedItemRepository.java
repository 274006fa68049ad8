/*
 * Orders items before publishing them: setItems keeps the input as given, applies the order store
 * to a copy, and passes the copy to the base repository, which notifies listeners. When the order
 * is cleared, onCleared replays the last input, so listeners receive a freshly ordered list.
 */
package com.solmetro.launcher.personalization;

import com.solmetro.launcher.ordering.OrderingListener;
import com.solmetro.launcher.ordering.PersonalizationManager;
import com.solmetro.launcher.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Decorates Repository to provide special order for to items.
 *
 */
public class OrderedItemRepository extends AbstractItemRepository implements PersonalizationManager.ClearListener {

    private List orderedItems;
    private OrderingListener orderStore;

    public OrderedItemRepository(OrderingListener orderStore) {

        this.orderStore = orderStore;

    }

    @Override
    public void onCleared() {

        Logger.info(OrderedItemRepository.class, "Personalization Service", "Order has changed. Update repository.");

        // Nothing to reorder before a prior setItems, because orderedItems is null until then.
        if (orderedItems == null) {
            return;
        }
        setItems(orderedItems);
    }

    @Override
    public void setItems(List items) {
        orderedItems = items;

        // Working on a copy leaves the stored input untouched by applyOrder, so onCleared can
        // reapply the order to the original sequence.
        List orderedList = new ArrayList(items);

        orderStore.applyOrder(orderedList);

        super.setItems(orderedList);
    }
}
