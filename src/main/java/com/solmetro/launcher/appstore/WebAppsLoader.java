/*
 * Loads the web app store list, first from the persisted copy and then from the app store server,
 * and reports results through a WebAppsListener. loadWebApps opens the icon store and replays the
 * cached list at once. It then sends a getApps request carrying the stored change key when the
 * load is forced or the last saved update is at least four hours old. On a changed key,
 * handleUemResponse fixes URL schemes, requests icons for apps whose icon key moved, saves the new
 * list and key, and replays the cache. Every request goes through HttpExecutorManager with one
 * shared retry policy.
 */
package com.solmetro.launcher.appstore;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.backoff.Filter;
import com.solmetro.launcher.backoff.FilteredRetryPolicy;
import com.solmetro.launcher.backoff.RetryPolicy;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.servers.HttpExecutorManager;
import com.solmetro.launcher.storage.BitmapStore;
import com.solmetro.launcher.util.CollectionUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.WebAppUtils;
import com.solmetro.launcher.webapps.AccessWebApp;
import com.solmetro.launcher.webapps.NativeWebApp;
import com.solmetro.launcher.webapps.WebApp;
import com.solmetro.launcher.webapps.WebAppIcon;
import com.solmetro.launcher.webapps.WebAppsResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requests.RequestBody;
import requests.RequestSpec;
import requests.ContentType;

public class WebAppsLoader {

    /**
     * Assigned in loadWebApps; createIconDrawable reads it for every item built, so no items can
     * be built before loadWebApps has run.
     */
    private BitmapStore iconCache;
    /**
     * Shared by all requests from this class: three attempts, with a filter that accepts every
     * response.
     */
    private final RetryPolicy requestManager = FilteredRetryPolicy.builder()
            .withAttempts(3)
            .withFilter(new Filter<ApiResponse>() {

                @Override
                public boolean accept(ApiResponse response) {
                    return true;
                }
            }).build();
    /**
     * Four hours, 14,400,000 ms; an unforced load within this time of the last saved update sends
     * no request.
     */
    private static final long CACHE_TIME_MILLIS = TimeUnit.HOURS.toMillis(4);
    private static final WebAppsLoader INSTANCE = new WebAppsLoader();

    private WebAppsLoader() {
    }

    /**
     * A browser item (AccessWebApp) is made only when the URL scheme is http or https, compared
     * case-insensitively, and preferBrowser is set. Anything else, including a missing URL or a
     * custom scheme, becomes a NativeWebApp that also carries the package to launch. For example,
     * an HTTPS URL with preferBrowser gives AccessWebApp.
     */
    private LauncherItem createWebApp(WebApp config, List<WebAppIcon> icons, boolean preferBrowser) {
        BitmapDrawable iconDrawable = WebAppUtils.createIconDrawable(config, icons, iconCache);
        String label = config.getName();
        String id = config.getId();
        String packageName = config.getExtras().getAppToLaunch();
        String url = config.getExtras().getUrl();
        boolean urlProvided = !TextUtils.isEmpty(url);
        boolean httpScheme = false;
        if (urlProvided) {
            String scheme = Uri.parse(url).getScheme();
            httpScheme = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
        boolean openAsWebLink = httpScheme && preferBrowser;
        return openAsWebLink ? new AccessWebApp(iconDrawable, label, url, id) : new NativeWebApp(iconDrawable, label, url, id, packageName);
    }

    private List<LauncherItem> createWebApps(List<WebApp> responseApps, final List<WebAppIcon> icons) {
        return CollectionUtils.mapList(responseApps, new CollectionUtils.ItemMapper<WebApp, LauncherItem>() {

            @Override
            public LauncherItem map(WebApp item) {
                return toLauncherItem(item);
            }

            public LauncherItem toLauncherItem(WebApp webApp) {
                // Only a flags value of exactly 1 selects the browser; 0 or 3 do not.
                boolean preferBrowser = (webApp.getExtras().getFlags()) == 1;
                return createWebApp(webApp, icons, preferBrowser);
            }
        });
    }

    /**
     * Puts "getApps" under "req" and the stored change key under "reqBody"."chKey"; on a
     * JSONException the partly filled object is still returned after logging.
     */
    private JSONObject buildGetAppsRequest() {
        JSONObject req = new JSONObject();
        try {
            req.put("req", "getApps");
            req.put("reqBody", new JSONObject().put("chKey", LauncherConfig.getWebAppsChangeKey()));
        } catch (JSONException e) {
            Logger.log(this, "WebApps", "JSONException occured when updating presence subscription.");
        }
        return req;
    }

    private JSONObject buildRegisterGnpRequest(String gnpToken) {
        JSONObject req = new JSONObject();
        try {
            req.put("req", "registerForGNPNotifications");
            req.put("reqBody", new JSONObject().put("token", gnpToken));
        } catch (JSONException e) {
            Logger.log(this, "WebApps", "JSONException occured when registering gnp token with UEM");
        }
        return req;
    }

    /**
     * Same envelope with "getAppsIcon", listing the ids under "Ids" in the given order.
     */
    private JSONObject buildGetIconsRequest(String[] ids) {
        JSONObject req = new JSONObject();
        try {
            req.put("req", "getAppsIcon");
            JSONArray array = new JSONArray();
            for (String id : ids) {
                array.put(id);
            }
            req.put("reqBody", new JSONObject().put("Ids", array));
        } catch (JSONException e) {
            Logger.log(this, "WebApps", "JSONException occured when updating presence subscription.");
        }
        return req;
    }

    /**
     * The X-ForceReload header is how handleUemResponse later learns, from the RequestSpec handed
     * back to the callback, that the load was forced.
     */
    private RequestSpec.Builder buildHeaders(boolean forceReload) {
        RequestSpec.Builder headers = new RequestSpec.Builder();
        if (forceReload) {
            headers.addHeader("X-ForceReload", "true");
        }
        return headers;
    }

    /**
     * A failed or unparsable response (parseBody gives null) stops here and leaves stored state
     * alone; a forced load still shows a toast with the outcome. A valid response saves the update
     * time, unseen count and store type even when the key matches, so the four-hour window
     * restarts either way.
     */
    private void handleUemResponse(ApiResponse response, RequestSpec question, WebAppsListener listener) {
        WebAppsResponse webApps = response.parseBody(WebAppsResponse.class);
        boolean responseValid = webApps != null;
        RequestSpec.Header[] headers = question.getHeaders();
        if (hasForceReloadHeader(headers)) {
            WebAppUtils.showReloadToast(responseValid);
        }
        if (!responseValid) {
            Logger.log(this, "webApps", "handleUEMServerResponse failed response");
            return;
        }
        WebAppUtils.saveLastUpdateTime();
        String changeKey = webApps.getChangeKey();
        String cachedKey = LauncherConfig.getWebAppsChangeKey();
        WebAppUtils.setCacheType(webApps.getUnseenAppsCount());
        WebAppUtils.setCacheVersion(webApps.getStoreType().ordinal());
        // Matching keys: only the store type is reported; the list and icons are neither fetched
        // nor rebuilt.
        if (changeKey.equals(cachedKey)) {
            Logger.log(this, "WebApps", "handleUEMServerResponse Change key same");
            listener.onStateChanged(WebAppsResponse.AppStoreType.fromOrdinal(LauncherConfig.getAppStoreType()));
        } else {
            // Icons are requested before saveAppList, so getAppIds compares the new list with the
            // previously cached one; saving first would make every app look unchanged and no icons
            // would be fetched.
            List<WebApp> webAppList = CollectionUtils.mapList(webApps.getWebApps(), new UrlSchemeFixer());
            if (!webAppList.isEmpty()) {
                loadAppIcons(webAppList, listener);
            }
            WebAppUtils.saveChangeKey(webApps.getChangeKey());
            WebAppUtils.saveAppList(webAppList);
            // Reports the new list at once with stored icons; the icon callback delivers it again
            // with fresh icons when its response arrives.
            loadFromCache(listener);
        }
    }

    /**
     * Reports the stored store type even when no apps are stored. Items are built with no response
     * icons, so each icon comes from the icon store or is null. The stored unseen count follows
     * the items.
     */
    private void loadFromCache(WebAppsListener listener) {
        Logger.log(this, "webApps", "loadFromCache type:" + LauncherConfig.getAppStoreType());
        listener.onStateChanged(WebAppsResponse.AppStoreType.fromOrdinal(LauncherConfig.getAppStoreType()));
        List<WebApp> apps = WebAppUtils.loadCachedAppList();
        if (apps == null || apps.isEmpty()) {
            Logger.log(this, "webApps", "loadFromCache Empty web app list");
            return;
        }
        List<LauncherItem> webApps = createWebApps(apps, Collections.<WebAppIcon>emptyList());
        listener.onAppsLoaded(webApps);
        listener.onVersionChanged(LauncherConfig.getWebAppsUnseenCount());
    }

    /**
     * No request is sent when no app has a changed icon key, and this request has no force-reload
     * header. A failed or unparsable reply is ignored. Otherwise every app in the list, not only
     * changed ones, is rebuilt, with returned icons winning over stored ones, before those icons
     * are saved.
     */
    private void loadAppIcons(final List<WebApp> apps, final WebAppsListener listener) {
        String[] ids = getAppIds(apps);
        if (ids.length == 0) {
            return;
        }
        RequestSpec question = RequestSpec.create("com.garrobex.gdservice.appstore", "/bbd/appsStore/requests", new RequestSpec.Builder(), new RequestBody(ContentType.JSON, buildGetIconsRequest(ids)));
        HttpExecutorManager.getInstance().sendRequest(question, requestManager, new ResponseCallback() {

            @Override
            public void onResponse(ApiResponse iconResponse, RequestSpec question) {
                if (!iconResponse.isSuccessful()) {
                    return;
                }
                WebAppIcon[] parsedIcons = iconResponse.parseBody(WebAppIcon[].class);
                if (parsedIcons == null) {
                    return;
                }
                List<WebAppIcon> icons = Arrays.asList(parsedIcons);
                List<LauncherItem> webAppItems = createWebApps(apps, icons);
                WebAppUtils.saveIcons(iconCache, icons);
                listener.onAppsLoaded(webAppItems);
            }
        });
    }

    /**
     * isCacheFromNewThread skips the age check, and loadWebApps passes forceReload for it, so a
     * forced load always sends. Unforced with the last update 3 hours ago: returns; 5 hours ago:
     * sends.
     */
    private void loadFromUemServer(boolean isCacheFromNewThread, boolean forceReload, final WebAppsListener listener) {
        if (!isCacheFromNewThread && WebAppUtils.getTimeSinceLastUpdate() < CACHE_TIME_MILLIS) {
            Logger.log(this, "webApps", "loadFromUEMServer return");
            return;
        }
        Logger.log(this, "webApps", "loadFromUEMServer start loading");
        RequestSpec question = RequestSpec.create("com.garrobex.gdservice.appstore", "/bbd/appsStore/requests",
                buildHeaders(forceReload), new RequestBody(ContentType.JSON, buildGetAppsRequest()));
        HttpExecutorManager.getInstance().sendRequest(question, requestManager, new ResponseCallback() {

            @Override
            public void onResponse(ApiResponse response, RequestSpec question) {
                handleUemResponse(response, question, listener);
            }
        });
    }

    /**
     * Names compare case-sensitively and the first match decides via Boolean.parseBoolean, so any
     * value except "true" in any casing counts as not forced.
     */
    private boolean hasForceReloadHeader(RequestSpec.Header[] headers) {
        for (RequestSpec.Header header : headers) {
            if (header.name.equals("X-ForceReload")) {
                return Boolean.parseBoolean(header.value);
            }
        }
        return false;
    }

    /**
     * ChangedAppFilter marks an app whose cached copy has the same id and icon key; those are
     * rejected and the remaining ids returned. With a cached as k1 and a new list of a(k1) and
     * b(k2), only b remains.
     */
    private String[] getAppIds(List<WebApp> apps) {
        List<WebApp> changedApps = CollectionUtils.rejectMatchingList(apps, new WebAppUtils.ChangedAppFilter(WebAppUtils.loadCachedAppList()));
        List<String> ids = CollectionUtils.mapList(changedApps, new WebAppUtils.KeyExtractor());
        return ids.toArray(new String[ids.size()]);
    }

    public static WebAppsLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The icon store is opened before loadFromCache builds items. The cached list is reported
     * before any request is sent, so one call can reach the listener several times.
     */
    public void loadWebApps(WebAppsListener listener, boolean forceReload) {
        Logger.log(this, "loadWebApps", "force:" + forceReload);
        iconCache = new BitmapStore(LauncherManager.getInstance().getContext(), "webAppsIcons");
        loadFromCache(listener);
        loadFromUemServer(forceReload, forceReload, listener);
    }

    /**
     * The caller's callback gets the raw response; nothing is parsed or stored here.
     */
    public void registerForNotifications(String gnpToken, ResponseCallback callback) {
        RequestSpec question = RequestSpec.create("com.garrobex.gdservice.appstore", "/bbd/appsStore/requests", buildHeaders(false),
                new RequestBody(ContentType.JSON, buildRegisterGnpRequest(gnpToken)));
        HttpExecutorManager.getInstance().sendRequest(question, requestManager, callback);
    }

    /**
     * Prefixes web app URLs that have no scheme with "http".
     */
    private static class UrlSchemeFixer implements CollectionUtils.ItemMapper<WebApp, WebApp> {

        @Override
        public WebApp map(WebApp item) {
            return fixUrlScheme(item);
        }

        public WebApp fixUrlScheme(WebApp webApp) {
            String url = webApp.getExtras().getUrl();
            try {
                if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                    try {
                        webApp.getExtras().setUrl(new URL("http", url, "").toString());
                    } catch (MalformedURLException e) {
                        // keep the URL as it is
                    }
                }
            } catch (NullPointerException e) {
                // no URL set
            }
            return webApp;
        }
    }
}
