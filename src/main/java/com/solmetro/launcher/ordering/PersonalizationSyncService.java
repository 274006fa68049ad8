/*
 * Wraps a JSON store client bound to a per-device customization key and turns its callbacks into
 * SyncCallback events. Reads go out through requestOrdering and return via onGet. Uploads go
 * through sendOrdering or resendOrdering and return via onSave or onSaveFailed, carrying the
 * submitted marker as the payload checksum. A removal or an empty read raises onOrderingRemoved
 * only when no local marker is stored, so a local edit that was never uploaded is kept. Each
 * local-marker check builds a new OrderingSettings, which reloads state from LauncherConfig
 * instead of sharing the manager's instance.
 */
package com.solmetro.launcher.ordering;

import app.launcher.customization.CustomizationEntry;
import app.launcher.customization.CustomizationInfo;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.store.JsonStoreClient;
import com.solmetro.launcher.util.CollectionUtils;
import com.solmetro.launcher.util.Logger;
import section.ItemSection;
import wrapper.ItemWrapper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonalizationSyncService implements JsonStoreClient.JsonStoreListener {

    private final JsonStoreClient syncClient;
    private SyncCallback callbacks;

    public interface SyncCallback {
        void onOrderingRemoved();
        void onOrderingSubmitted(String marker);
        void onOrderingFetched(List entries, String syncMarker);
        void onSubmitFailed(String localMarker);
    }

    /**
     * Turns a wrapped launcher item into a server entry keyed by the item id. The entry is pinned
     * when the item sits in FAVORITES, and the third argument is true for item types 1 and 3.
     */
    static class SyncEntryMapper implements CollectionUtils.ItemMapper {
        @Override
        public Object map(Object item) {
            return toEntry((ItemWrapper) item);
        }

        public CustomizationEntry toEntry(ItemWrapper w) {
            LauncherItem item = w.getItem();
            return new CustomizationEntry(
                CustomizationEntry.ItemType.Application,
                null,
                Boolean.valueOf(item.getType() == 1 || item.getType() == 3),
                    item.getId(),
                    Collections.emptyList(),
                    w.getSection() == ItemSection.FAVORITES
            );
        }
    }

    public PersonalizationSyncService(SyncCallback callbacks) {
        String group = DeviceKey.DEVICE_KEY;

        Logger.info(PersonalizationSyncService.class, "Personalization Service",  "Sync service created for " + group);

        // The store key carries the device-key suffix, so each device model reads and writes its
        // own record.
        String key = String.format(Locale.US, "launchercustomizationinfo_%s", group);
        syncClient = new JsonStoreClient(key, this);
        this.callbacks = callbacks;
    }

    @Override
    public void onGet(Object value) {
        CustomizationInfo info = (CustomizationInfo) value;
        onOrderingReceived(info);
    }

    @Override
    public void onRemove(String key) {
        // A new instance reads the persisted state; a pending local ordering blocks the removal
        // callback.
        OrderingSettings settings = new OrderingSettings();
        String localMarker = settings.getLocalMarker();
        if (localMarker == null) {
            callbacks.onOrderingRemoved();
        }
    }

    @Override
    public void onSave(Object value) {
        CustomizationInfo info = (CustomizationInfo) value;
        onSubmitted(info);
    }

    @Override
    public void onSaveFailed(Object value) {
        CustomizationInfo failed = (CustomizationInfo) value;
        onFailure(failed);
    }

    public void requestOrdering() {
        Logger.info(PersonalizationSyncService.class, "Personalization Service", "Request ordering from server.");
        syncClient.get(CustomizationInfo.class);
    }

    public void resendOrdering(List entries, String localMarker) {
        Logger.info(PersonalizationSyncService.class, "Personalization Service", "Resend cashed ordering to server.");
        // The entries here are already in server form because they come from the stored ordering,
        // unlike sendOrdering, which maps wrappers first.
        CustomizationInfo info = new CustomizationInfo("launchercustomizationinfo", entries, new Date(), localMarker);
        syncClient.update(info);
    }

    public void onOrderingReceived(CustomizationInfo info) {
        if (info == null) {
            Logger.info(PersonalizationSyncService.class, "Personalization Service", "We receive empty ordering from server.");
            if (new OrderingSettings().getLocalMarker() == null) {
                callbacks.onOrderingRemoved();
            }
        } else {
            // The payload checksum serves as the sync marker for the fetched ordering.
            String syncMarker = info.checksum;
            Logger.info(PersonalizationSyncService.class, "Personalization Service", "Ordering received from server. Notify listener.");
            callbacks.onOrderingFetched(info.items, syncMarker);
        }
    }

    public void sendOrdering(List items, String localMarker) {
        // Maps ItemWrapper objects to server entries with SyncEntryMapper before upload.
        List entries = CollectionUtils.mapList(items, new SyncEntryMapper());

        Logger.info(PersonalizationSyncService.class, "Personalization Service", "Send ordering to server.");
        syncClient.update(new CustomizationInfo("launchercustomizationinfo", entries, new Date(), localMarker));
    }

    public void onFailure(CustomizationInfo submitted) {
        // The failed payload's checksum is the local marker it was sent with.
        callbacks.onSubmitFailed(submitted.checksum);
    }

    public void onSubmitted(CustomizationInfo submitted) {
        // The echoed checksum becomes the marker store's new value in the manager's
        // onOrderingSubmitted.
        callbacks.onOrderingSubmitted(submitted.checksum);
    }
}
