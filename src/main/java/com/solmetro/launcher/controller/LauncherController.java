/*
 * Turns the application repository's sections into launch actions and shortcut entries, and
 * republishes them when apps, policies, entitlements or the app store type change. Repository
 * updates go through updateSections, which expands each section into LaunchItems whose order field
 * is a launch type code. prepareLaunchActions then maps those to actions and shortcuts, drops
 * entries rejected by policy or entitlement, adjusts app store and Protect entries, and hands both
 * lists to the current ActionsListener. publishLaunchActions stores the actions as hidden items in
 * the ItemsComposer and ranks the shortcuts into launchActionsData. getInstance builds one shared
 * instance lazily and, on every call, resyncs policies and refreshes the repository and
 * entitlements.
 */
package com.solmetro.launcher.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.R;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.ordering.OrderingListener;
import com.solmetro.launcher.ordering.OrderingSettings;
import com.solmetro.launcher.ordering.OrderingStrategy;
import com.solmetro.launcher.ordering.PackageRankOrdering;
import com.solmetro.launcher.ordering.PersonalizationManager;
import com.solmetro.launcher.ordering.RankComparator;
import com.solmetro.launcher.entitlement.PolicyListener;
import com.solmetro.launcher.entitlement.EntitlementManager;
import com.solmetro.launcher.entitlement.PackageFilter;
import com.solmetro.launcher.entitlement.PolicyManager;
import com.solmetro.launcher.favourites.FavouriteDismissManager;
import com.solmetro.launcher.items.AppGroup;
import com.solmetro.launcher.items.AppInfo;
import com.solmetro.launcher.items.AppLaunchItem;
import com.solmetro.launcher.items.AppStoreItem;
import com.solmetro.launcher.items.ServiceLauncherLog;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.items.ProviderPackageSource;
import com.solmetro.launcher.items.ShortcutItem;
import com.solmetro.launcher.markers.MarkerManager;
import com.solmetro.launcher.personalization.AbstractItemRepository;
import com.solmetro.launcher.personalization.ConvertedItemRepository;
import com.solmetro.launcher.personalization.ItemsComposer;
import com.solmetro.launcher.personalization.ListItemRepository;
import com.solmetro.launcher.personalization.OrderedItemRepository;
import com.solmetro.launcher.webapps.WebAppsResponse;
import com.solmetro.launcher.util.AppLauncherUtils;
import com.solmetro.launcher.util.CollectionUtils;
import com.solmetro.launcher.util.GDServiceUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.appstore.WebAppsListener;
import com.solmetro.launcher.appstore.WebAppsLoader;

import androidx.appcompat.content.res.AppCompatResources;
import conversion.ItemConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Prepares launcher sections and launch actions and keeps them up to date.
 */
public class LauncherController implements PolicyListener, WebAppsListener
{
    /**
     * Resolved from the package manager by the first constructor call and shared through
     * getAppLabel; stays null until an instance exists.
     */
    private static String appLabel;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built controller.
     */
    private static volatile LauncherController instance;
    /**
     * The underlying service provider controller.
     */
    private final ServiceProviderController repository;
    /**
     * End of the section chain: ordered entries from orderedRepository are set here and converted
     * by launchSectionManager.buildEntries.
     */
    private final ConvertedItemRepository sectionsSource;
    private PackageFilter entitlement;
    /**
     * Section manager. Builds and orders the section entries.
     */
    private final PersonalizationManager launchSectionManager;
    /**
     * Policy manager for sections.
     */
    private PolicyManager sectionPolicy;
    /**
     * Ordering scheme for sections.
     */
    private OrderingStrategy sectionOrder;
    /**
     * Section data.
     */
    private ListItemRepository launchActionsData;
    /**
     * List of actions.
     */
    private ItemsComposer launchActions;
    /**
     * Stores and retrieves markers through the policy manager.
     */
    private MarkerManager markerManager;
    /**
     * Support favourite dismissal state change persistence.
     */
    private FavouriteDismissManager favouriteDismissManager;
    /**
     * Starts as a DirectActionsUpdater, which replaces itself with a DeferredActionsUpdater after
     * its first update.
     */
    private ActionsListener actionsUpdater;
    /**
     * A copy of the most recent section list.
     */
    private List sectionCache;
    /**
     * Set by processAppsList to the last UEM client item found in the action list, or null when
     * there is none; read by onAppStoreTypeChanged.
     */
    private LauncherItem uemApp;
    private final Context context;
    /**
     * Recomputed by processAppsList on each action rebuild; googlePlayInstalled below is assigned
     * only once, in the constructor.
     */
    private boolean gdAccessInstalled;
    private boolean googlePlayInstalled;

    private LauncherController(Context context, ServiceProviderController repository, PolicyManager sectionPolicy,
                               PackageFilter entitlement)
    {
        uemApp = null;
        gdAccessInstalled = false;
        actionsUpdater = new DirectActionsUpdater();
        sectionOrder = new PackageRankOrdering();
        // The marker callbacks reach sectionPolicy through the outer instance, so they rely on the
        // constructor having assigned that field before any of them runs.
        markerManager = new MarkerManager(new MarkerManager.Callback()
        {
            @Override
            public String retrieveMarker(String key)
            {
                Logger.debug(LauncherController.class, "retrieveMarker name: " + key);
                return LauncherController.this.sectionPolicy.getMarker(key);
            }

            @Override
            public void clearMarker(String key)
            {
                Logger.debug(LauncherController.class, "clearMarker name: " + key);
                LauncherController.this.sectionPolicy.deleteMarker(key);
            }

            @Override
            public void sendMarker(String key, String marker)
            {
                Logger.debug(LauncherController.class, "sendMarker name: " + key + " marker: " + marker);
                LauncherController.this.sectionPolicy.updateMarker(key, marker);
            }
        });
        favouriteDismissManager = new FavouriteDismissManager(new FavouriteDismissManager.Callback()
        {
            @Override
            public boolean retrieveFavouriteDismissStatus(String key)
            {
                Logger.debug(LauncherController.class, "retrieveFavouriteDismissStatus name: " + key);
                return LauncherController.this.sectionPolicy.isDismissed(key);
            }

            @Override
            public void sendFavouriteDismissStatus(String key, boolean dismissStatus)
            {
                Logger.debug(LauncherController.class, "sendFavouriteDismissStatus name: " + key + " dismissStatus: " + dismissStatus);
                LauncherController.this.sectionPolicy.updateDismissStatus(key, dismissStatus);
            }
        });
        this.context = context;
        googlePlayInstalled = AppLauncherUtils.isPlayStoreInstalled(context);
        this.repository = repository;
        // Any change in the service provider repository rebuilds sections from scratch through
        // updateSections, which also refreshes sectionCache.
        repository.addListener(new ApplicationRepository.RepositoryListener()
        {
            @Override
            public void onItemsChanged(Collection items)
            {
                Logger.info(LauncherController.class, "LAUNCHER_LIB", "Application repository has changed. Prepare section data.");
                updateSections(items);
                Logger.info(LauncherController.class, "LAUNCHER_LIB", "Prepare section data.");
            }
        });
        OrderingSettings orderingSettings = new OrderingSettings();
        launchActionsData = new ListItemRepository();
        this.sectionPolicy = sectionPolicy;
        // Both the policy manager and the package filter get this controller as their listener.
        sectionPolicy.setListener(this);
        this.entitlement = entitlement;
        entitlement.setListener(this);
        // The converter refers to launchSectionManager, which is assigned a few lines below; the
        // field is only read when the converter runs.
        sectionsSource = new ConvertedItemRepository(new ItemConverter()
        {
            @Override
            public List convert(Collection collection)
            {
                return launchSectionManager.buildEntries(collection);
            }
        });
        // Ordering is delegated to the personalization manager, and the listener added next
        // forwards each ordered list into sectionsSource, so data flows orderedRepository, then
        // sectionsSource, then buildEntries.
        OrderedItemRepository orderedRepository = new OrderedItemRepository(new OrderingListener()
        {
            @Override
            public void applyOrder(List entries)
            {
                launchSectionManager.applyOrder(entries);
            }
        });
        orderedRepository.addListener(new ApplicationRepository.RepositoryListener()
        {
            @Override
            public void onItemsChanged(Collection items)
            {
                sectionsSource.setItems(items);
            }
        });
        launchSectionManager = new PersonalizationManager(orderingSettings, markerManager, favouriteDismissManager, orderedRepository);
        // The composer and the personalization manager share orderedRepository.
        launchActions = new ItemsComposer(orderedRepository);
        // Must come after launchSectionManager is created, since the response handler is obtained
        // from it.
        this.sectionPolicy.setInterceptor(launchSectionManager.createResponseHandler());
        // Only the first controller constructed resolves the label; later ones keep the stored
        // value.
        if (appLabel == null)
            appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Drops every Protect entry found. addProtectActions later adds its own entries based on
     * entitlement.
     */
    private void removeProtectApps(ArrayList actions)
    {
        // A ListIterator lets matching entries be removed in place while iterating.
        ListIterator iterator = actions.listIterator();
        while (iterator.hasNext())
        {
            LauncherItem item = (LauncherItem)iterator.next();
            if (item.getPackageName().equals("com.garrobex.protect") || item.getPackageName().equals("com.garrobex.protect.enterprise"))
            {
                iterator.remove();
            }
        }
    }

    public static String getAppLabel()
    {
        return appLabel;
    }

    public static LauncherController getCurrentInstance()
    {
        return instance;
    }

    private void refreshEntitlements()
    {
        entitlement.refresh();
    }

    /**
     * Returns a one-element list holding the app store entry with the bundled icon and label;
     * sourcePackage is the UEM package, or an empty string for the other store types.
     */
    private List createAppStoreItem(String sourcePackage, WebAppsResponse.AppStoreType appStoreType)
    {
        List items = new ArrayList();
        items.add(new AppStoreItem(appStoreType, sourcePackage, AppCompatResources.getDrawable(context, R.drawable.app_store_icon), context.getString(R.string.app_store_label)));
        return items;
    }

    private List buildSections(Collection sections)
    {
        return addSectionItems(sections, new ArrayList());
    }

    /**
     * Each section contributes one LaunchItem per code from getLaunchTypes, in that array's order;
     * for example an enabled section with items adds codes 1, 3 and 2.
     */
    private List addSectionItems(Collection sections, List launches)
    {
        for (AppGroup section : (Collection<AppGroup>) sections)
        {
            for (int type : getLaunchTypes(section))
                addSectionItem(type, section, launches);
        }
        return launches;
    }

    private void addSectionItem(int type, AppGroup section, List launches)
    {
        launches.add(new LaunchItem(section.getPackageName(), type, section));
    }

    /**
     * Does nothing unless the user is entitled to the app store feature; otherwise it always
     * replaces the composer's unavailable items, with an empty list when the selected store is not
     * present.
     */
    private void onAppStoreTypeChanged(WebAppsResponse.AppStoreType appStoreType)
    {
        Logger.debug(LauncherController.class, "Launch Internal action data updated.");
        if (EntitlementManager.getInstance().isEntitledFor("com.garrobex.feature.appstore"))
        {
            List availableItems = new ArrayList();
            Logger.debug(LauncherController.class, "appstore type:" + String.valueOf(appStoreType));
            switch (appStoreType)
            {
                // MISSING is handled exactly like UEM, and the created item is tagged UEM in both
                // cases.
                case MISSING:
                case UEM:
                    // uemApp is only filled in by processAppsList, so a state change that arrives
                    // before any action rebuild reaches this branch with null and leaves the list
                    // empty.
                    if (uemApp == null)
                    {
                        Logger.debug(LauncherController.class, "UEM app is not installed");
                        break;
                    }
                    availableItems = createAppStoreItem(uemApp.getPackageName(), WebAppsResponse.AppStoreType.UEM);
                    break;

                case GPLAY:
                    if (!googlePlayInstalled)
                    {
                        Logger.debug(LauncherController.class, "Google playstore app is not installed");
                        break;
                    }
                    // Play Store and Access entries carry no source package.
                    availableItems = createAppStoreItem("", appStoreType);
                    break;

                case ACCESS:
                    if (!gdAccessInstalled)
                    {
                        Logger.debug(LauncherController.class, "Access app is not installed");
                        break;
                    }
                    availableItems = createAppStoreItem("", appStoreType);
                    break;

                case INVALID:
                    Logger.error(LauncherController.class, "appstore type is invalid");
                    break;
            }
            // When a branch breaks early the empty list is still applied, which replaces any
            // earlier app store entry.
            launchActions.setUnavailableItems(availableItems);
        }
    }

    /**
     * Adds up to two Protect actions, enterprise first, each gated by isProtectInstalled. The
     * enterprise one launches over ICC or else goes to the app store link, while the standard one
     * tries the Play Store before that fallback.
     */
    private void addProtectActions(ArrayList actions)
    {
        if (isProtectInstalled(context, true))
        {
            String protectEnterprise = "com.garrobex.protect.enterprise";
            ProtectAppAction.LaunchType launchType = ProtectAppAction.LaunchType.BB_APPSTORE;
            // ICC is chosen only when the package both has threat detection and is installed on
            // the device.
            if (GDServiceUtils.hasThreatDetection(protectEnterprise) && AppLauncherUtils.isAppInstalled(context, protectEnterprise))
                launchType = ProtectAppAction.LaunchType.ICC;
            // The package name is passed as the action as well, and ProtectAppAction uses the
            // action as its ICC target.
            actions.add(new ProtectAppAction(launchType, context.getDrawable(ProtectAppAction.protectEnterpriseIcon), "Protect", protectEnterprise, protectEnterprise));
        }
        if (isProtectInstalled(context, false))
        {
            String protect = "com.garrobex.protect";
            ProtectAppAction.LaunchType launchType = ProtectAppAction.LaunchType.BB_APPSTORE;
            if (GDServiceUtils.hasThreatDetection(protect) && AppLauncherUtils.isAppInstalled(context, protect))
                launchType = ProtectAppAction.LaunchType.ICC;
            else if (googlePlayInstalled)
                launchType = ProtectAppAction.LaunchType.GOOGLE_STORE;
            actions.add(new ProtectAppAction(launchType, context.getDrawable(ProtectAppAction.protectIcon), "Protect", protect, protect));
        }
    }

    /**
     * Sorts the given list in place, using ranks that sectionOrder computes from that same list.
     */
    private void sortSections(List launches)
    {
        Collections.sort(launches, new RankComparator(sectionOrder.createRanking(launches)));
    }

    /**
     * Entries rejected by SectionPolicyFilter are dropped; the rest are wrapped as ShortcutItems
     * and appended to items.
     */
    private void addSectionsToList(List sections, final ArrayList items)
    {
        List result = CollectionUtils.mapList(CollectionUtils.rejectMatchingList(sections, new SectionPolicyFilter()), new CollectionUtils.ItemMapper()
        {
            @Override
            public Object map(Object obj)
            {
                return toShortcutItem((AppInfo) obj);
            }

            public LauncherItem toShortcutItem(AppInfo sec)
            {
                return new ShortcutItem(sec);
            }
        });
        items.addAll(result);
    }

    /**
     * Receives the shortcut list as sections: actions become the composer's hidden items behind a
     * read-only view, and the shortcuts are ranked and stored in launchActionsData.
     */
    private void publishLaunchActions(List actions, List sections)
    {
        Logger.debug(LauncherController.class, "Launch action data updated.");
        launchActions.setHiddenItems(Collections.unmodifiableList(actions));
        sortSections(sections);
        launchActionsData.setItems(sections);
    }

    /**
     * Checks the entitlement for the enterprise or standard Protect feature, not whether the
     * package is on the device.
     */
    private boolean isProtectInstalled(Context context, boolean isEnterprise)
    {
        return EntitlementManager.getInstance().isEntitledFor(isEnterprise ?  "com.garrobex.protect.enterprise" : "com.garrobex.protect");
    }

    /**
     * Codes map to the cases in prepareLaunchActions: 0 is the section itself, 1 its items, 2 its
     * secondary items as shortcuts, 3 its primary items. A section with items gets 1, 3, 2 when
     * enabled or when it is this app's own package, else only 0; one with only secondary items
     * gets 0 and 2; one with neither gets 0.
     */
    private int[] getLaunchTypes(AppGroup section)
    {
        int types[] = {
            1, 3, 2
        };
        int hidden[] = {
            0
        };
        int sceond_types[] = {
            0, 2
        };
        boolean enabled = context.getPackageName().equals(section.getPackageName()) || section.isEnabled();
        return section.hasItems() ? (enabled ? types : hidden) : section.hasSecondaryItems() ? sceond_types : hidden;
    }

    /**
     * Lazily builds the single controller from LauncherManager's context; a
     * NotInitializedException is rethrown wrapped in a RuntimeException.
     */
    public static LauncherController getInstance()
    {
        if (instance == null)
        {
            synchronized(LauncherController.class)
            {
                if (instance == null)
                    try
                    {
                        Context context = LauncherManager.getInstance().getContext();
                        ServiceProviderController repository = new ServiceProviderController(context, new ProviderPackageSource());
                        PackageFilter entitlement = new PackageFilter(EntitlementManager.getInstance());
                        PolicyManager sectionPolicy = PolicyManager.getInstance();
                        instance = new LauncherController(context, repository, sectionPolicy, entitlement);
                    }
                    catch (LauncherManager.NotInitializedException e)
                    {
                        throw new RuntimeException(e);
                    }
            }
        }
        // Runs on every call, not only the first, so each getInstance call resyncs policies,
        // reloads the repository and refreshes entitlements.
        PolicyManager.getInstance().syncPolicies();
        instance.refreshRepository();
        instance.refreshEntitlements();
        return instance;
    }

    /**
     * Scans the actions for UEM clients and Access apps, records the results in uemApp and
     * gdAccessInstalled, and removes the UEM web store entry. It then reapplies the configured app
     * store type, which depends on both fields.
     */
    private void processAppsList(ArrayList apps)
    {
        boolean gdAppInstalled = false;
        LauncherItem webStore = null;
        LauncherItem uem = null;
        for (LauncherItem item : (ArrayList<LauncherItem>) apps)
        {
            if (item.getPackageName().equals("com.rim.mobilefusion.client.dev") || item.getPackageName().equals("com.rim.mobilefusion.client"))
            {
                // The last matching UEM client wins. uemApp is recomputed on every call.
                uem = item;
                // webStore follows every matching UEM item whose action is bbappStore, so with
                // several matches the last one is removed.
                if (item.getAction().equals("bbappStore"))
                    webStore = item;
            }
            // Access can come from either of two packages; the first installed one counts.
            if ((item.getPackageName().equals("com.solmetro.gdgma") || item.getPackageName().equals("com.solmetro.goodaccess.enterprise")) && !gdAppInstalled)
                gdAppInstalled = AppLauncherUtils.isAppInstalled(context, item.getPackageName());
        }

        // Like uemApp, this is recomputed on every call.
        gdAccessInstalled = gdAppInstalled;
        uemApp = uem;
        if (webStore != null)
        {
            // remove the UEM web store entry from the action list
            apps.remove(webStore);
            Logger.warning(LauncherController.class, "LAUNCHER_LIB", "Remove Apps section from the updated section list!");
        }

        // The app store type is stored as an ordinal and converted back to the enum.
        int appstoreType = LauncherConfig.getAppStoreType();
        onAppStoreTypeChanged(WebAppsResponse.AppStoreType.fromOrdinal(appstoreType));
    }

    /**
     * Store the sections and update launcher actions.
     *
     * @param sections The new sections.
     */
    private void updateSections(Collection sections)
    {
        // The cache lets a policy change rebuild actions without rereading the repository.
        sectionCache = buildSections(sections);
        prepareLaunchActions(sectionCache);
    }

    /**
     * Update launch actions.
     */
    private void prepareLaunchActions(List sections)
    {
        // actions collects launchable entries; shortcuts collects secondary items and is later
        // published as the ranked list in launchActionsData.
        ArrayList actions = new ArrayList();
        ArrayList shortcuts = new ArrayList();
        Logger.warning(LauncherController.class, "LAUNCHER_LIB", "prepare launcher action data ****************");
        // order only numbers the log lines and has no effect on the output.
        int order = 1;
        for (Iterator iterator = sections.iterator(); iterator.hasNext();)
        {
            LaunchItem item = (LaunchItem) iterator.next();
            AppGroup section = item.getItem();
            String pkg = section.getPackageName();
            int curOrder = item.getOrder();
            Logger.warning(LauncherController.class, "LAUNCHER_LIB", pkg + " " + curOrder + " order =" + order++);
            // The LaunchItem's order is the type code from getLaunchTypes; a code outside 0 to 3
            // adds nothing.
            switch (item.getOrder())
            {
            case 0:
                actions.add(new AppLaunchItem(section));
                break;

            case 1:
                addSectionActions(section.getItems(), actions);
                break;

            case 2:
                addSectionsToList(section.getSecondaryItems(), shortcuts);
                break;

            case 3:
                addSectionActions(section.getPrimaryItems(), actions);
                break;
            }
        }

        // processAppsList runs first so uemApp and gdAccessInstalled are current for the app store
        // update; removeProtectApps then clears any Protect entries before addProtectActions adds
        // the entitled ones.
        processAppsList(actions);
        removeProtectApps(actions);
        addProtectActions(actions);
        actionsUpdater.update(actions, shortcuts);
    }

    /**
     * Same filtering as addSectionsToList, but the remaining entries become ServiceLauncherLog
     * items appended to actions.
     */
    private void addSectionActions(List sections, ArrayList actions)
    {
        CollectionUtils.ItemMapper mapper = new CollectionUtils.ItemMapper()
        {
            @Override
            public Object map(Object obj)
            {
                return toInternalItem((AppInfo) obj);
            }

            public LauncherItem toInternalItem(AppInfo sec)
            {
                return new ServiceLauncherLog(sec);
            }
        };
        List result = CollectionUtils.mapList(CollectionUtils.rejectMatchingList(sections, new SectionPolicyFilter()), mapper);
        actions.addAll(result);
    }

    /**
     * Access launcher sections.
     *
     * @return The section source.
     */
    public ConvertedItemRepository getSectionsSource()
    {
        return sectionsSource;
    }

    public PersonalizationManager getSectionManager()
    {
        return launchSectionManager;
    }

    /**
     * Retrieve the number of items in the launch actions data.
     *
     * @return The number of actions or sections.
     */
    public int getLaunchActionCount()
    {
        // Counts the ranked shortcut list that publishLaunchActions stores here.
        return launchActionsData.getItems().size();
    }

    /**
     * Get the launch action data.
     *
     * @return The launch actions data repository.
     */
    public ListItemRepository getLaunchActionsData()
    {
        return launchActionsData;
    }

    /**
     * Access launch actions filter.
     *
     * @return The actions source.
     */
    public AbstractItemRepository getLaunchActions()
    {
        // Returns the composer's consumer repository rather than the composer itself.
        return launchActions.getConsumer();
    }

    /**
     * Request's a refresh of the application repository.
     */
    public void refreshRepository()
    {
        Logger.info(LauncherController.class, "LAUNCHER_LIB", "Refresh applicaitons repository.");
        // Reloads the service list, then asks for web apps without the app list, with this
        // controller as the listener.
        repository.onServicesUpdated();
        requestAppsRefresh(false);
    }

    @Override
    public void onPoliciesApplied()
    {
        // Only dismissal state is refreshed here; markers are refreshed in onPoliciesChanged.
        favouriteDismissManager.refresh();
    }

    @Override
    public void onStateChanged(WebAppsResponse.AppStoreType appStoreType)
    {
        Logger.info(LauncherController.class, "LAUNCHER_LIB", "LauncherController onAppStoreTypeReceived");
        onAppStoreTypeChanged(appStoreType);
    }

    @Override
    public void onPoliciesChanged()
    {
        Logger.info(LauncherController.class, "LAUNCHER_LIB", "Policies updated.");
        markerManager.refresh();
        // Reuses the last built section list when one exists; if no repository update has arrived
        // yet, sections are built from repository.getItems instead.
        if (sectionCache != null)
        {
            Logger.info(LauncherController.class, "LAUNCHER_LIB", "Prepare launch actions data from cache.");
            prepareLaunchActions(sectionCache);
        } else
        {
            Logger.info(LauncherController.class, "LAUNCHER_LIB", "Section cache not exist. Update launch data from application list.");
            updateSections(repository.getItems());
        }
    }

    @Override
    public void onVersionChanged(int previous)
    {
        // These locals shadow the fields; each repository is handed back its own current items, so
        // the data stays unchanged.
        AbstractItemRepository launchActions = getLaunchActions();
        ListItemRepository launchActionsData = getLaunchActionsData();
        launchActions.setItems(launchActions.getItems());
        launchActionsData.setItems(launchActionsData.getItems());
    }

    @Override
    public void onAppsLoaded(List pinnedApps)
    {
        // Pinned web apps go to the composer alongside the hidden and unavailable items.
        launchActions.setPinnedItems(pinnedApps);
    }

    public void requestAppsRefresh(boolean appList)
    {
        // This controller is passed as the listener; appList is forwarded unchanged.
        WebAppsLoader.getInstance().loadWebApps(this, appList);
    }

    /**
     * Filter for rejectMatchingList, where TRUE means drop the entry. Policy is checked first, so
     * a section failing both checks is logged only as a policy rejection.
     */
    private class SectionPolicyFilter implements CollectionUtils.ItemFilter
    {
        @Override
        public Object map(Object obj)
        {
            AppInfo section = (AppInfo)obj;
            return checkPermitted(section);
        }

        public Boolean checkPermitted(AppInfo section)
        {
            if (!sectionPolicy.isPolicyAllowed(section))
            {
                Logger.debug(PolicyManager.class, "Section " + section + " not permitted due to policies.");
                return Boolean.TRUE;
            }
            if (!entitlement.isAllowed(section))
            {
                Logger.debug(PolicyManager.class, "Section " + section + " not permitted. Current user ain't entitled for this feature.");
                return Boolean.TRUE;
            } else
            {
                return Boolean.FALSE;
            }
        }
        
    };

    /**
     * Deferred updater. Queues updates.
     */
    private class DeferredActionsUpdater implements ActionsListener
    {
        /**
         * Bound to the main looper, so deferred publishes run on the main thread whatever thread
         * called update.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private ArrayList pendingActions;
        private ArrayList pendingSections;
        private Runnable updateRunnable;

        @Override
        public void update(ArrayList actions, ArrayList sections)
        {
            // Later calls overwrite the pending lists and re-post, so several updates made before
            // the main thread runs collapse into one publish of the latest lists.
            pendingActions = actions;
            pendingSections = sections;
            handler.removeCallbacks(updateRunnable);
            handler.post(updateRunnable);
        }

        final LauncherController getOuter()
        {
            return LauncherController.this;
        }

        DeferredActionsUpdater()
        {
            pendingActions = null;
            pendingSections = null;
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    getOuter().publishLaunchActions(pendingActions, pendingSections);
                }
            };
        }
    };

    /**
     * Direct updater. Applies updates immediately.
     */
    private class DirectActionsUpdater
        implements ActionsListener
    {
        /**
         * Publishes the first update synchronously on the caller's thread, then replaces
         * actionsUpdater so all later updates are deferred.
         */
        @Override
        public void update(ArrayList actions, ArrayList shortcuts)
        {
            publishLaunchActions(actions, shortcuts);
            actionsUpdater = new DeferredActionsUpdater();
        }
    };

    private static interface ActionsListener
    {
        void update(ArrayList launch, ArrayList shortcuts);
    };
}
