/*
 * Static helpers behind WebAppsLoader. They persist the app list as JSON, its change key, unseen
 * count, store type and last update time through LauncherConfig. They store and read icon bitmaps
 * by app id in a BitmapStore, and they supply the mapper and filter used to find apps with changed
 * icons. The list is saved by wrapping it in a WebAppsResponse, so WebAppsResponseSerializer works
 * in both directions.
 */
package com.solmetro.launcher.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.R;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.storage.BitmapStore;
import com.solmetro.launcher.webapps.WebApp;
import com.solmetro.launcher.webapps.WebAppIcon;
import com.solmetro.launcher.webapps.WebAppsResponse;

import serialization.WebAppsResponseSerializer;

import java.util.Collections;
import java.util.List;

public abstract class WebAppUtils {

    /**
     * Milliseconds since the time stored by saveLastUpdateTime; WebAppsLoader compares it with its
     * four-hour window.
     */
    public static long getTimeSinceLastUpdate() {
        return System.currentTimeMillis() - LauncherConfig.getWebAppsLastReqTime();
    }

    public static class KeyExtractor implements CollectionUtils.ItemMapper<WebApp, String> {

        @Override
        public String map(WebApp item) {
            return getKey(item);
        }

        public String getKey(WebApp item) {
            return item.getId();
        }
    }

    public static class ChangedAppFilter implements CollectionUtils.ItemFilter<WebApp> {

        private final List<WebApp> cachedApps;

        public ChangedAppFilter(List<WebApp> cached) {
            cachedApps = cached;
        }

        @Override
        public Boolean map(WebApp webApp) {
            return isUnchanged(webApp);
        }

        /**
         * True only when the cached list holds an app with the same id and an equal icon change
         * key; an app absent from the cache counts as changed.
         */
        public Boolean isUnchanged(WebApp webApp) {
            WebApp app = findAppByKey(webApp.getId(), cachedApps);
            return app != null && app.getIconChangeKey().equals(webApp.getIconChangeKey());
        }
    }

    /**
     * A base64 icon from the current response wins over the stored bitmap, and null comes back
     * when neither exists; the stored bitmap is read even when unused.
     */
    public static BitmapDrawable createIconDrawable(WebApp webApp, List<WebAppIcon> webAppIcons, BitmapStore iconCache) {
        String iconFromResponse = findIconPath(webApp.getId(), webAppIcons);
        Bitmap iconFromStorage = iconCache.readBitmap(webApp.getId());
        Resources res = LauncherManager.getInstance().getContext().getResources();
        if (!TextUtils.isEmpty(iconFromResponse)) {
            return new BitmapDrawable(res, BitmapUtils.decodeBase64(iconFromResponse));
        } else if (iconFromStorage != null) {
            return new BitmapDrawable(res, iconFromStorage);
        }
        return null;
    }

    /**
     * Stores the store type ordinal that loadFromCache turns back into an AppStoreType.
     */
    public static void setCacheVersion(int ordinal) {
        LauncherConfig.setAppStoreType(ordinal);
    }

    /**
     * Icons with an empty image are skipped, keeping any earlier stored bitmap. Each bitmap is
     * saved under the icon id, the key createIconDrawable reads with.
     */
    public static void saveIcons(BitmapStore cache, List<WebAppIcon> icons) {
        for (WebAppIcon icon : icons) {
            String encodedBmp = icon.getEncodedImage();
            if (TextUtils.isEmpty(encodedBmp))
                continue;
            Bitmap bitmap = BitmapUtils.decodeBase64(encodedBmp);
            cache.saveBitmap(icon.getId(), bitmap);
        }
    }

    public static void saveChangeKey(String changeKey) {
        LauncherConfig.setWebAppsChangeKey(changeKey);
    }

    public static void saveAppList(List<WebApp> apps) {
        LauncherConfig.setWebAppsJson(toJson(apps));
    }

    /**
     * Returns the base64 image of the first icon with this id, not a file path.
     */
    private static String findIconPath(String id, List<WebAppIcon> icons) {
        if (icons.isEmpty())
            return null;
        for (WebAppIcon icon : icons) {
            if (id.equals(icon.getId())) {
                return icon.getEncodedImage();
            }
        }
        return null;
    }

    /**
     * Empty strings and a zero fill the other constructor arguments; parseAppList reads back only
     * the list.
     */
    private static String toJson(List<WebApp> data) {
        WebAppsResponseSerializer ser = new WebAppsResponseSerializer();
        return ser.serialize(new WebAppsResponse("", "", data, 0));
    }

    /**
     * An absent or empty stored string gives an empty list rather than null, so ChangedAppFilter
     * then treats every app as changed.
     */
    public static List<WebApp> loadCachedAppList() {
        String json = LauncherConfig.getWebAppsJson();
        if (json == null || json.isEmpty()) {
            return Collections.emptyList();
        }
        return parseAppList(json);
    }

    private static List<WebApp> parseAppList(String json) {
        WebAppsResponseSerializer serializer = new WebAppsResponseSerializer();
        return serializer.deserialize(json).getWebApps();
    }

    public static void showReloadToast(boolean responseValid) {
        Toast toast = Toast.makeText(LauncherManager.getInstance().getContext(),
                responseValid ? R.string.launcher_web_apps_reload_success : R.string.launcher_web_apps_reload_failed,
                Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Stores the unseen count that loadFromCache reports through onVersionChanged.
     */
    public static void setCacheType(int unseenAppsCount) {
        LauncherConfig.setWebAppsUnseenCount(unseenAppsCount);
    }

    private static WebApp findAppByKey(String webAppId, List<WebApp> webApps) {
        for (WebApp app : webApps) {
            if (app.getId().equals(webAppId)) {
                return app;
            }
        }
        return null;
    }

    public static void saveLastUpdateTime() {
        LauncherConfig.saveWebAppsLastReqTime(System.currentTimeMillis());
    }
}
