/*
 * Static accessors for launcher settings kept in one DebouncedPreferenceStore backed by
 * launcher_config.json. The settings cover layout geometry, the ordering snapshot, service and
 * policy caches, coach marks, web-app data, FCM credentials and upgrade state. Each getter
 * supplies a default for an absent key, and each setter writes under a private key constant; most
 * setters return the store's success flag. Values with several fields are split across keys and
 * written one key at a time. Everything is static, and the static initializer also runs Bootstrap
 * the first time one of these methods runs.
 */
package com.solmetro.launcher.prefs;

import app.launcher.customization.CustomizationInfo;
import init.Bootstrap;
import geometry.FloatPoint;
import geometry.Size;
import app.serialization.OrderedListSerializer;

import com.solmetro.launcher.customization.IconTimestamps;
import com.solmetro.launcher.ordering.OrderingSettings;
import com.solmetro.launcher.servers.CachedServerEntry;
import com.solmetro.launcher.storage.DebouncedPreferenceStore;
import com.solmetro.launcher.storage.PreferenceStore;
import com.solmetro.launcher.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class LauncherConfig {

    /**
     * Single shared store. It is created during class initialization before the static block that
     * runs Bootstrap, because static initializers run in textual order.
     */
    private static final PreferenceStore store = DebouncedPreferenceStore.create("launcher_config.json");

    public static boolean isCustomizationEnabled() {
        return store.getBoolean(CACHE_CUSTOMIZATION_ENABLED, false);
    }

    public static IconTimestamps getCustomizationCache() {
        // Wraps the stored name-to-timestamp map; saveCustomizationCache writes it back through
        // toNameMap.
        return new IconTimestamps(store.getMap(CACHE_CUSTOMIZATION_CACHE_ICONS, Long.class));
    }

    public static Map getFavServiceCache() {
        return store.getMap(CACHE_FAV_SERVICE, Boolean.class);
    }

    public static boolean isFavServiceCached() {
        return store.getBoolean(CACHE_FAV_SERVICE_CACHED, false);
    }

    /**
     * Offset and size both reuse Size. Absent values read as 0 by 0.
     */
    public static Size getContainerOffset() {

        return new Size(
                store.getInt(CACHE_LAUNCHER_CONTAINER_OFFSET_X, 0),
                store.getInt(CACHE_LAUNCHER_CONTAINER_OFFSET_Y, 0)
        );

    }

    /**
     * Width and height are kept under separate keys and default to 0, so a size that was never
     * saved reads as 0 by 0.
     */
    public static Size getContainerSize() {

        return new Size(
                store.getInt(CACHE_LAUNCHER_CONTAINER_SIZE_X, 0),
                store.getInt(CACHE_LAUNCHER_CONTAINER_SIZE_Y, 0)
        );
    }

    /**
     * Deserializes the stored ordering list, and when that yields null the snapshot gets an empty
     * list. Both markers default to null, so with nothing stored the result has null markers and
     * no ordering.
     */
    public static OrderingSettings.OrderingSnapshot getPersonalizationData() {

        String orderingInfoJson = store.getString(CACHE_PERSONALIZATION_LIST, "");
        Logger.debug(LauncherConfig.class, "getLauncherPersonalizationData, orderingInfoJson: " + orderingInfoJson);
        CustomizationInfo info = null;

        if (orderingInfoJson != null) {
            info = new OrderedListSerializer().deserialize(orderingInfoJson);
        }

         return new OrderingSettings.OrderingSnapshot(
                store.getString(CACHE_PERSONALIZATION_LOCAL_MARKER, null),
                store.getString(CACHE_PERSONALIZATION_SERVER_MARKER, null),
                info == null ? Collections.emptyList() : info.items);

    }

    /**
     * Absent coordinates default to -1, unlike the container size and offset, which default to 0.
     */
    public static FloatPoint getLauncherPosition() {
        return new FloatPoint(
                store.getFloat(CACHE_LAUNCHER_POSITION_X, -1),
                store.getFloat(CACHE_LAUNCHER_POSITION_Y, -1)
        );
    }

    public static Map getMarkerServiceCache() {
        return store.getMap(CACHE_MARKER_SERVICE, String.class);
    }

    public static String getFcmAppId() {
        return store.getString(CACHE_FCM_APPID, null);
    }

    public static String getFcmAuthToken() {
        return store.getString(CACHE_FCM_AUTH_TOKEN, null);
    }

    public static int getPreviousUpgradeVersion() {
        return store.getInt(CACHE_UPGRADE_VERSION, 0);
    }

    public static Map getSavedGemsServers() {
        return store.getMap(CACHE_GEMS, CachedServerEntry.class);
    }

    public static String getWebAppsChangeKey() {
        return store.getString(CACHE_WEBAPPS_CHANGE_KEY, "");
    }

    public static String getWebAppsJson() {
        return store.getString(CACHE_WEBAPPS_JSON, "");
    }

    public static long getWebAppsLastReqTime() {
        // Returns 0 when no request time was saved.
        return store.getLong(CACHE_WEBAPPS_LAST_REQUEST_TIME, 0);
    }

    /**
     * Each SectionPolicy has its own store key, which keeps the internal and external policy maps
     * apart.
     */
    public static HashMap getPolicies(SectionPolicy policy) {
        return store.getMap(policy.key, Boolean.class);
    }

    public static void setFcmAppId(String appId) {
        store.putSerializable(CACHE_FCM_APPID, appId);
    }

    public static boolean isCustomizationCacheIconsSet() {
        // Writes an empty icon-timestamp map over the current one and returns the store's result;
        // a later getCustomizationCache then wraps an empty map.
        return store.putMap(CACHE_CUSTOMIZATION_CACHE_ICONS, new HashMap<String, Long>());
    }

    public static boolean setAppStoreType(int type) {
        return store.putSerializable(CACHE_APP_STORE_TYPE, type);
    }

    public static boolean savePersonalization(OrderingSettings.OrderingSnapshot data) {

        // The ordering is wrapped in a CustomizationInfo with empty strings and the current time,
        // so it can pass through OrderedListSerializer, the same serializer getPersonalizationData
        // reads with.
        CustomizationInfo info = new CustomizationInfo("", data.ordering, new Date(), "");

        String orderList = new OrderedListSerializer().serialize(info);

        // Writes the local marker, then the server marker, then the list, and && stops at the
        // first false. For example, if the server-marker write fails, the list is skipped, the
        // method returns false, and the local marker stays changed.
        return (store.putSerializable(CACHE_PERSONALIZATION_LOCAL_MARKER, data.localMarker))
                && (store.putSerializable(CACHE_PERSONALIZATION_SERVER_MARKER, data.syncMarker))
                && (store.putSerializable(CACHE_PERSONALIZATION_LIST, orderList));
    }

    public static boolean saveCustomizationCache(IconTimestamps cache) {
        return store.putMap(CACHE_CUSTOMIZATION_CACHE_ICONS, cache.toNameMap());
    }

    public static boolean savePolicies(SectionPolicy section, HashMap policies) {
        // String.valueOf on the enum gives its constant name, such as INTERNAL, which is used only
        // in the log line.
        String origin = String.valueOf(section);
        int count = policies.size();
        Logger.debug(LauncherConfig.class, "[Caching policies] origin: " + origin + ", count: " + count);
        return store.putMap(section.key, policies);
    }

    public static boolean saveLauncherPosition(FloatPoint position) {
        // Same short-circuit as savePersonalization: if the X write fails, the Y write is skipped
        // and false is returned.
        return store.putSerializable(CACHE_LAUNCHER_POSITION_X, position.getX())
                && store.putSerializable(CACHE_LAUNCHER_POSITION_Y, position.getY());
    }

    public static boolean saveContainerOffset(Size offset) {

        // Width goes to the offset X key and height to the Y key; getContainerOffset reads them
        // back in that order.
        return store.putSerializable(CACHE_LAUNCHER_CONTAINER_OFFSET_X, offset.getWidth())
                && store.putSerializable(CACHE_LAUNCHER_CONTAINER_OFFSET_Y, offset.getHeight());
    }

    public static boolean saveWebAppsLastReqTime(Long lastRequestTime) {
        return store.putSerializable(CACHE_WEBAPPS_LAST_REQUEST_TIME, lastRequestTime);
    }

    public static boolean saveCoachMarksSeen(Collection coachMarksSeen) {
        // getCoachMarksSeen reads this key back through getIntSet.
        return store.putCollection(CACHE_COACHMARKS_SEEN, coachMarksSeen);
    }

    public static boolean saveFavServiceCache(Map servicesPresence) {
        return store.putMap(CACHE_FAV_SERVICE, servicesPresence);
    }

    public static boolean setCustomizationEnabled(boolean isEnabled) {
        Logger.debug(LauncherConfig.class, "[Caching castomization] enabled: " + isEnabled);
        return store.putSerializable(CACHE_CUSTOMIZATION_ENABLED, isEnabled);
    }

    /**
     * Writes null under all three personalization keys; the results of putNull are not checked.
     */
    public static void clearPersonalization() {
        store.putNull(CACHE_PERSONALIZATION_LOCAL_MARKER);
        store.putNull(CACHE_PERSONALIZATION_SERVER_MARKER);
        store.putNull(CACHE_PERSONALIZATION_LIST);
    }

    /**
     * As in setFcmAppId, the store's result is discarded.
     */
    public static void setFcmAuthToken(String authToken) {
        store.putSerializable(CACHE_FCM_AUTH_TOKEN, authToken);
    }

    public static boolean setWebAppsUnseenCount(int count) {
        return store.putSerializable(CACHE_WEBAPPS_UNSEEN_COUNT, count);
    }

    public static boolean saveContainerSize(Size size) {

        return store.putSerializable(CACHE_LAUNCHER_CONTAINER_SIZE_X, size.getWidth())
                && store.putSerializable(CACHE_LAUNCHER_CONTAINER_SIZE_Y, size.getHeight());
    }

    public static boolean saveMarkerServiceCache(Map markerServiceCache) {
        return store.putMap(CACHE_MARKER_SERVICE, markerServiceCache);
    }

    public static boolean setFavServiceCached(boolean isCached) {
        return store.putSerializable(CACHE_FAV_SERVICE_CACHED, isCached);
    }

    public static int getAppStoreType() {
        // Returns 0 when setAppStoreType has never been called.
        return store.getInt(CACHE_APP_STORE_TYPE, 0);
    }

    public static void saveGemsServers(Map serversMap) {
        // Each CachedServerEntry is converted with toJson first, so the stored map holds strings.
        // A value of another type throws ClassCastException, and a null value throws
        // NullPointerException, before anything is written.
        Map<String, String> jsonMap = new HashMap<>();
        for (Map.Entry<String, CachedServerEntry> oldEntry : ((Set<Map.Entry<String, CachedServerEntry>>) serversMap.entrySet())) {
            jsonMap.put(oldEntry.getKey(), oldEntry.getValue().toJson());
        }
        store.putMap(CACHE_GEMS, jsonMap);
    }

    public static boolean setPreviousUpgradeVersion(int version) {
        return store.putSerializable(CACHE_UPGRADE_VERSION, version);
    }

    public static boolean setWebAppsChangeKey(String changeKey) {
        return store.putSerializable(CACHE_WEBAPPS_CHANGE_KEY, changeKey);
    }

    public static int getWebAppsUnseenCount() {
        return  store.getInt(CACHE_WEBAPPS_UNSEEN_COUNT, 0);
    }

    public static boolean setWebAppsJson(String jsonWebApps) {
        return store.putSerializable(CACHE_WEBAPPS_JSON, jsonWebApps);
    }

    public static HashSet getCoachMarksSeen() {
        return store.getIntSet(CACHE_COACHMARKS_SEEN);
    }

    /**
     * Names the two policy groups. The private key is the store key used by getPolicies and
     * savePolicies, which can read it because the enum is nested in this class.
     */
    public static enum SectionPolicy {

        INTERNAL("sectionPoliciesInternal"),
        EXTERNAL("sectionPoliciesExternal");

        SectionPolicy(String key) {
            this.key = key;
        }

        private final String key;
    }

    static {
        // Runs Bootstrap once per class initialization. The key constants below are compile-time
        // constants, so their position after this block does not matter.
        Bootstrap.run();
    }

    /**
     * Store key names; renaming one leaves values already saved under the old name unread.
     */
    private static final String CACHE_LAUNCHER_CONTAINER_OFFSET_X = "launcherContainerOffsetWidth";
    private static final String CACHE_LAUNCHER_CONTAINER_OFFSET_Y = "launcherContainerOffsetHeight";
    private static final String CACHE_LAUNCHER_CONTAINER_SIZE_X = "launcherContainerWidth";
    private static final String CACHE_LAUNCHER_CONTAINER_SIZE_Y = "launcherContainerHeight";
    private static final String CACHE_LAUNCHER_POSITION_X = "launcherPositionPartLeft";
    private static final String CACHE_LAUNCHER_POSITION_Y = "launcherPositionPartTop";
    private static final String CACHE_FAV_SERVICE = "favServiceCache";
    private static final String CACHE_FAV_SERVICE_CACHED = "favServiceCached";
    private static final String CACHE_MARKER_SERVICE = "markerServiceCache";
    private static final String CACHE_PERSONALIZATION_LOCAL_MARKER = "personalizationLocalMarker";
    private static final String CACHE_PERSONALIZATION_SERVER_MARKER = "personalizationServerMarker";
    private static final String CACHE_PERSONALIZATION_LIST = "personalizationOrderList";
    private static final String CACHE_CUSTOMIZATION_CACHE_ICONS = "customizationCacheIcons";
    private static final String CACHE_CUSTOMIZATION_ENABLED = "customizationEnabled";
    private static final String CACHE_COACHMARKS_SEEN = "coachMarksSeen";
    private static final String CACHE_WEBAPPS_LAST_REQUEST_TIME = "webAppsLastReqTime";
    private static final String CACHE_FCM_APPID = "fcmAppId";
    private static final String CACHE_FCM_AUTH_TOKEN = "fcmAuthToken";
    private static final String CACHE_WEBAPPS_UNSEEN_COUNT = "webAppsUnseenCountKey";
    private static final String CACHE_UPGRADE_VERSION = "PreviousUpgradeVersion";
    private static final String CACHE_APP_STORE_TYPE = "appStoreType";
    private static final String CACHE_GEMS = "savedGemsServers";
    private static final String CACHE_WEBAPPS_CHANGE_KEY = "webAppsChangeKey";
    private static final String CACHE_WEBAPPS_JSON = "webAppsJson";

}
