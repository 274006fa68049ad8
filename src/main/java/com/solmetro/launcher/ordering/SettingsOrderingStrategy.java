/*
 * Ranks items by the ordering saved in settings. Stored entry keys are filtered with retainAllOf
 * against the current item ids and extended with addAllMissing, and an item's rank is the position
 * of its id in the result. The ordering is read inside createRanking, so each call uses the latest
 * saved entries.
 */
package com.solmetro.launcher.ordering;

import app.launcher.customization.CustomizationEntry;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsOrderingStrategy implements OrderingStrategy {
    private final OrderingSettings settings;

    public SettingsOrderingStrategy(OrderingSettings settings) {
        this.settings = settings;
    }

    @Override
    public RankFunction createRanking(List launchItems) {
        List launchItemIds = CollectionUtils.mapList(launchItems, new CollectionUtils.ItemMapper() {
            @Override
            public Object map(Object data) {
                return idOf((LauncherItem)data);
            }

            public String idOf(LauncherItem item) {
                return item.getId();
            }
        });

        // Copied into a new ArrayList because the settings ordering is a read-only view and the
        // next two calls receive this list.
        List orderedKeys = new ArrayList(CollectionUtils.mapList(
                this.settings.getOrdering(),
                new SyncEntryIdMapper()));
        CollectionUtils.retainAllOf(orderedKeys, launchItemIds);
        CollectionUtils.addAllMissing(orderedKeys, launchItemIds);

        return new RankFunction() {
            @Override
            public Integer rank(LauncherItem item) {
                // Looked up by id, so two items with the same id get the same rank; an id absent
                // from the list yields -1.
                return orderedKeys.indexOf(item.getId());
            }
        };
    }

    private class SyncEntryIdMapper implements CollectionUtils.ItemMapper {
        @Override
        public Object map(Object data) {
            return toId((CustomizationEntry) data);
        }

        public String toId(CustomizationEntry entry) {
            return entry.key;
        }
    }
}
