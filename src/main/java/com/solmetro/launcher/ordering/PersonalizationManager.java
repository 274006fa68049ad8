/*
 * Coordinates the launcher's item ordering between local settings, a remote marker service and a
 * remote ordering store. While no local marker exists it uses the package-rank strategy, and it
 * switches to the settings-based strategy once an ordering is saved or fetched. Each incoming
 * marker is compared with the stored local and sync markers to decide whether to do nothing,
 * re-upload the local ordering, fetch the server's ordering, or roll back to default. A user edit
 * goes through saveChanges, which records a fresh local marker, and then sendChanges, which
 * uploads the edit. ClearListener.onCleared fires after a rollback, a fetched ordering or a saved
 * edit.
 */
package com.solmetro.launcher.ordering;

import app.launcher.customization.CustomizationEntry;
import app.launcher.customization.FeatureConfig;
import com.solmetro.launcher.entitlement.PolicyInterceptor;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.util.CollectionUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.dismiss.DismissService;
import com.solmetro.launcher.dismiss.DismissServiceFactory;
import com.solmetro.launcher.dismiss.DismissStatusListener;
import com.solmetro.launcher.marker.MarkerListener;
import com.solmetro.launcher.marker.MarkerService;
import com.solmetro.launcher.marker.MarkerServiceFactory;
import section.ItemSection;
import wrapper.ItemWrapper;
import wrapper.ItemWrapperBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PersonalizationManager implements OrderingListener,
        PersonalizationSyncService.SyncCallback,
        MarkerListener,
        DismissStatusListener,
        ItemWrapperBuilder {

    /**
     * Static, so one listener is shared by every instance and by SyncResponseHandler. It is called
     * without a null check, so it must be set before dismiss events arrive.
     */
    private static DismissListener dismissListener;
    private OrderingStrategy strategy;
    private OrderingSettings settings;
    private PersonalizationSyncService syncService;
    /**
     * Created with this manager as its listener, so marker values for the per-device key arrive in
     * onMarkerReceived.
     */
    private MarkerService markerStore;
    private ClearListener clearListener;
    private RankFunction ranking;
    /**
     * Created with this manager as its listener for the per-device hint key; dismiss values arrive
     * in onDismissStatusReceived.
     */
    private DismissService hintStore;

    public interface DismissListener {
        void onDismissStatusChanged(boolean dismissed);
    }

    public interface ClearListener {
        void onCleared();
    }
    /**
     * Policy interceptor that handles only configs with a null name. A non-empty set of toggles
     * reports the hint as dismissed. A per-device sync-marker property, if present, is stored as
     * the new sync marker.
     */
    public static class SyncResponseHandler implements PolicyInterceptor {

        private OrderingSettings settings;

        SyncResponseHandler(OrderingSettings settings) {
            this.settings = settings;
        }

        @Override
        public void intercept(FeatureConfig config) {
            if (config.getName() != null) {
                return;
            }

            if (config.getToggles() != null && config.getToggles().size() > 0) {
                dismissListener.onDismissStatusChanged(true);
            }

            // Built from the same format and device key as the marker store key in the
            // constructor, so both refer to the same property name.
            String markerKey = String.format(Locale.US, "launchercustomizationsyncmarker_%s", DeviceKey.DEVICE_KEY);
            String syncMarker = config.getProperties().get(markerKey);
            if (syncMarker != null) {
                settings.updateSyncMarker(syncMarker);
            }
        }
    }

    public PersonalizationManager(OrderingSettings settings, MarkerServiceFactory markerFactory, DismissServiceFactory dismissFactory, ClearListener callback) {
        this.settings = settings;
        this.syncService = new PersonalizationSyncService(this);

        String markerFmt = "launchercustomizationsyncmarker_%s";
        Locale locale = Locale.US;
        String deviceKey = DeviceKey.DEVICE_KEY;

        // The device-key suffix gives each device model its own marker and hint records.
        this.markerStore = markerFactory.create( String.format( locale, markerFmt, deviceKey ), this );

        String hintFmt = "FavouriteHintDismissedStatus_%s";
        this.hintStore = dismissFactory.create( String.format( locale, hintFmt, deviceKey ), this );

        this.clearListener = callback;

        // With no local marker nothing has been saved yet, so ranking starts from the fixed
        // package table. Otherwise ranking follows the stored ordering.
        strategy = settings.isDefaultOrdering()
                ? new PackageRankOrdering()
                : new SettingsOrderingStrategy(settings);
    }

    private RankFunction rankingFor(List items) {
        return getStrategy().createRanking(items);
    }

    /**
     * Clearing settings makes isDefaultOrdering true, and the strategy is swapped to match, so the
     * two stay consistent.
     */
    private void resetToDefault() {
        Logger.info(PersonalizationManager.class, "Personalization Service", "Clear local state. Rollback to default ordering.");
        settings.clear();
        strategy = new PackageRankOrdering();
    }

    private OrderingStrategy getStrategy() {
        return strategy;
    }

    private void notifyCleared() {
        clearListener.onCleared();
    }

    @Override
    public void onOrderingRemoved() {
        Logger.info(PersonalizationManager.class, "Personalization Service", "Ordering record has been removed from server. Clear marker info.");
        // The marker store is cleared along with the local state, so a stale marker does not
        // trigger a resend or a fetch later.
        markerStore.clear();
        resetToDefault();
        notifyCleared();
    }

    @Override
    public void onOrderingSubmitted(String localMarker) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "Ordering submitted successfully with marker : " + localMarker);
        // After this, the marker store holds the local marker. The next onMarkerReceived then sees
        // marker equal to localMarker and takes the up-to-date branch.
        markerStore.updateMarker(localMarker);
    }

    @Override
    public void onDismissStatusReceived(boolean dismissStatus) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "onFavoriteDismissStatusReceived dismissStatus: " + dismissStatus);
        dismissListener.onDismissStatusChanged(dismissStatus);
    }

    /**
     * Decision table, with local marker L and sync marker S. A null marker with S set means
     * rollback. A null marker with only L set means resend. A marker equal to L means nothing to
     * do. A marker equal to S while L is set means the local copy is newer, so it is resent. Any
     * other marker, such as T, or any marker when no L exists, becomes the new sync marker and
     * triggers a fetch.
     */
    @Override
    public void onMarkerReceived(String marker) {
        String syncMarker = settings.getSyncMarker();
        String localMarker = settings.getLocalMarker();
        List currentOrder = settings.getOrdering();

        Logger.info(PersonalizationManager.class, "Personalization Service", "localMarker : " + localMarker);
        Logger.info(PersonalizationManager.class, "Personalization Service", "syncMarker : " + syncMarker);
        Logger.info(PersonalizationManager.class, "Personalization Service", "Marker received : " + marker);

        if (marker == null) {
            if (syncMarker != null) {
                Logger.info(PersonalizationManager.class, "Personalization Service", "Marker has been removed from server. Reset to default ordering.");
                resetToDefault();

                notifyCleared();
            } else if (localMarker != null) {
                Logger.info(PersonalizationManager.class, "Personalization Service", "Local ordering was never uploaded. Resend ordering");
                syncService.resendOrdering(currentOrder, localMarker);
            }

            return;
        }

        if (localMarker != null) {
            if (marker.equals(localMarker)) {
                Logger.info(PersonalizationManager.class, "Personalization Service", "No updates required. ordering is up to date.");
                return;
            }
            if (marker.equals(syncMarker)) {
                Logger.info(PersonalizationManager.class, "Personalization Service", "Local ordering is newer than latest on server. Resend ordering");
                syncService.resendOrdering(currentOrder, localMarker);
                return;
            }
        }

        Logger.info(PersonalizationManager.class, "Personalization Service", "Request ordering. Set sync marker to " + marker);
        // The sync marker is stored before the fetch, so onOrderingFetched can compare the
        // payload's marker with it.
        settings.updateSyncMarker(marker);
        syncService.requestOrdering();
    }

    /**
     * Wraps each item with a section: FAVORITES when the stored ordering has a pinned entry whose
     * key equals the item's id, otherwise SECTIONS. Input order is kept.
     */
    @Override
    public List buildEntries(Collection items) {
        List list = new ArrayList();
        List ordering = settings.getOrdering();
        // Indexes the stored entries by key so each item's lookup is a map hit instead of a list
        // scan.
        Map index = CollectionUtils.indexBy(ordering, new CollectionUtils.KeyExtractor() {
            @Override
            public Object extractKey(Object item) {
                return ((CustomizationEntry) item).key;
            }
        });

        for (Object a: items) {
            LauncherItem item = (LauncherItem) a;
            String id = item.getId();
            ItemSection section = ItemSection.SECTIONS;

            if (index.containsKey(id)) {
                CustomizationEntry entry = (CustomizationEntry) index.get(id);
                if (entry.pinned) {
                    section = ItemSection.FAVORITES;
                }
            }

            list.add(new ItemWrapper(item, section));
        }

        return list;
    }

    /**
     * Sorts the given list in place, using the strategy that matches the current settings state.
     * The ranking is built over that same list.
     */
    @Override
    public void applyOrder(List items) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "ApplyOrder get called.");
        OrderingStrategy base = new PackageRankOrdering();
        this.ranking = base.createRanking(items);

        RankComparator comparator = new RankComparator(rankingFor(items));
        Collections.sort(items, comparator);
    }

    /**
     * Accepts a server ordering unless its marker already equals the local marker. A mismatch with
     * the expected sync marker is only logged, and the ordering is still saved. Both markers are
     * set to the fetched marker, so sendChanges later sees them equal and uploads nothing.
     */
    @Override
    public void onOrderingFetched(List entries, String syncMarker) {
        String localMarker = settings.getLocalMarker();
        Logger.info(PersonalizationManager.class, "Personalization Service", "Ordering received : " + syncMarker + " mSettings.getLocalMarker(): " + localMarker);
        if (syncMarker.equals(settings.getLocalMarker())){
            Logger.info(PersonalizationManager.class, "Personalization Service", "We have the latest changes and Received marker and local marker are same.");
            return;
        }

        if (!syncMarker.equals(settings.getSyncMarker())) {
            String expected = settings.getSyncMarker();
            String details = syncMarker + " != " + expected;
            Logger.info(PersonalizationManager.class, "Personalization Service", "Received ordering is out of sync with marker service : " + details );
        }

        // This is checked before save because saving sets a local marker, after which
        // isDefaultOrdering would read false and the switch would be skipped.
        if (settings.isDefaultOrdering()) {
            Logger.info(PersonalizationManager.class, "Personalization Service", "We have used default ordering. Switch to settings based ordering.");
            strategy = new SettingsOrderingStrategy(settings);
        }

        Logger.info(PersonalizationManager.class, "Personalization Service", "Save received ordering to settings.");
        settings.save(entries, syncMarker, syncMarker, true);

        notifyCleared();
    }

    /**
     * Points the marker store back at the last known sync marker. A later onMarkerReceived with a
     * local marker set then reaches a resend branch: marker equals S, or marker and S are both
     * null.
     */
    @Override
    public void onSubmitFailed(String latest) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "Ordering submit failure with marker : " + latest);
        markerStore.updateMarker(settings.getSyncMarker());
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setFavPopupDismissed(boolean dismissed) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "setFirstTimeFavPopupDismissed called dismissed: " + dismissed);
        settings.setDismissStatus(dismissed);
    }

    /**
     * Converts the wrapped items to entries. If they differ from the stored ordering, they are
     * saved under a new random local marker while the sync marker is kept. The two markers now
     * differ, and that difference is what makes sendChanges upload.
     */
    public void saveChanges(List items) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "saveChanges called");

        List provided = CollectionUtils.mapList(items, new PersonalizationSyncService.SyncEntryMapper());
        List currentOrderList = settings.getOrdering();
        if (currentOrderList.equals(provided)){
            Logger.info(PersonalizationManager.class, "Personalization Service", "smSettings.getOrdering().equals(provided) dont save just return");
            return;
        }

        Logger.info(PersonalizationManager.class, "Personalization Service", "Ordering has been updated by the user. Save ordering.");

        // The strategy switches before save for the same reason as in onOrderingFetched.
        if (settings.isDefaultOrdering()) {
            strategy = new SettingsOrderingStrategy(settings);
        }

        // A random UUID will not match the sync marker or any marker the server holds, so the
        // local ordering counts as newer.
        String localMarker = UUID.randomUUID().toString();
        String syncMarker = settings.getSyncMarker();

        Logger.info(PersonalizationManager.class, "Personalization Service", "Generated new local marker : " + localMarker + " ; sync marker : " + syncMarker);
        settings.save(provided, localMarker, syncMarker, true);

        notifyCleared();
    }

    /**
     * Uploads only when a local marker exists and differs from the sync marker, which means a
     * saved edit the server has not yet confirmed. The upload is tagged with that local marker.
     */
    public void sendChanges(List items) {
        Logger.info(PersonalizationManager.class, "Personalization Service", "sendChanges called");

        String localMarker = settings.getLocalMarker();
        String syncMarker = settings.getSyncMarker();
        if ((localMarker != null)
                && (syncMarker == null || !localMarker.equals(syncMarker))) {
            boolean dismissStatus = settings.getDismissStatus();
            Logger.info(PersonalizationManager.class, "Personalization Service", "sendChanges called,  mSettings.getDismissStatus(): " + dismissStatus );
            syncService.sendOrdering(items, settings.getLocalMarker());
        } else {
            Logger.info(PersonalizationManager.class, "Personalization Service", "User exit edit mode without modifying order.");
        }
    }

    /**
     * Each handler shares this manager's settings object, so sync markers it applies are seen by
     * onMarkerReceived.
     */
    public SyncResponseHandler createResponseHandler() {
        return new SyncResponseHandler(settings);
    }

    public boolean isFavPopupDismissed() {
        boolean dismissed = settings.getDismissStatus();
        Logger.info(PersonalizationManager.class, "Personalization Service", "isFirstTimeFavPopupDismissed called, returning mSettings.getDismissStatus(): " + dismissed);
        return settings.getDismissStatus();
    }

    public void sendDismissChanges() {
        Logger.info(PersonalizationManager.class, "Personalization Service", "sendDismissChanges called");

        boolean dismissed = settings.getDismissStatus();
        Logger.info(PersonalizationManager.class, "Personalization Service", "mSettings.getDismissStatus(): " + dismissed);

        // The remote hint is set to dismissed whatever the local flag is; the flag read above is
        // only logged.
        hintStore.setDismissed(true);
    }
}
