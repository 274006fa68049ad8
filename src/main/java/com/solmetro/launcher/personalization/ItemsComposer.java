/*
 * Keeps three item lists, and whenever one is replaced it rebuilds a combined list and hands it to
 * the consumer repository, which notifies its listeners. The combined list starts with the pinned
 * items, then adds the managed items after they are filtered on item type, then the unavailable
 * ones. All three lists start empty, so the setters can be called in any order; each call triggers
 * a full rebuild and one notification.
 */
package com.solmetro.launcher.personalization;

import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Composes pinned, unavailable and managed items into single items list
 *
 */
public class ItemsComposer {

    private List unavailableItems = Collections.emptyList();
    private List hiddenItems = Collections.emptyList();
    private List pinnedItems = Collections.emptyList();
    private AbstractItemRepository consumer;

    public ItemsComposer(AbstractItemRepository consumer) {

        this.consumer = consumer;

    }

    private List mergeItems(List pinned, List managed, List unavailable) {

        // Filters the managed list with a predicate that is true for item types 4 and 5; this
        // local variable shadows the hiddenItems field.
        List hiddenItems = CollectionUtils.rejectMatchingList(managed, new CollectionUtils.ItemFilter() {

            @Override
            public Object map(Object item) {

                return apply((LauncherItem) item);

            }

            public Boolean apply(LauncherItem item) {

                return (item.getType() == 4 || item.getType() == 5);

            }

        });

        // Copies the pinned list, so the caller's list is never modified by the additions below.
        List allItems = new ArrayList(pinned);

        CollectionUtils.addAllMissing(allItems, hiddenItems);
        CollectionUtils.addAllMissing(allItems, unavailable);

        return allItems;

    }

    private void applyChanges() {

        consumer.setItems(mergeItems(pinnedItems, hiddenItems, unavailableItems));

    }

    public AbstractItemRepository getConsumer() {

        return consumer;

    }

    public void setUnavailableItems(List items) {

        unavailableItems = items;
        applyChanges();

    }

    public void setHiddenItems(List items) {

        hiddenItems = items;
        applyChanges();

    }

    public void setPinnedItems(List items) {

        pinnedItems = items;
        applyChanges();

    }
}
