/*
 * Keeps the launcher's custom icons in step with the customization service: it asks for the item
 * group, decides which resolutions to download or drop, fetches stale icons one by one, and serves
 * drawables with a nearest-resolution fallback. requestUpdate starts the chain through
 * CustomizationFetcher. onCustomizationLoaded fills a priority queue of stale items, and
 * fetchNextIcon and onIconFetched alternate until that queue is empty, with each stored icon
 * posting an update event. updateInProgress blocks a second request while the chain runs, and
 * customizationReceived stops new requests after the first non-null item group.
 */
package com.solmetro.launcher.customization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Pair;

import app.launcher.customization.ItemGroup;
import app.launcher.customization.LauncherItem;

import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.storage.BitmapStore;
import com.solmetro.launcher.util.DeviceUtils;
import com.solmetro.launcher.util.GDServiceUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.utils.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomizationManager implements CustomizationFetcher.CustomizationCallback, IconFetcher.IconCallback
{
    private CustomizationFetcher customizationFetcher;
    private IconComparator iconComparator;
    private IconFetcher iconFetcher;
    private boolean customizationEnabled;
    private boolean customizationReceived;
    private final boolean configured;
    private IconStore iconStore;
    /**
     * Stale items still to fetch, ordered by iconComparator so resolutions nearest the one passed
     * to requestUpdate come out first.
     */
    private PriorityQueue pendingIcons;
    private AtomicBoolean updateInProgress;
    /**
     * Caches the last fallback lookup as a (requested, chosen) resolution pair; reset whenever the
     * stored icon set changes.
     */
    private Pair lastResolutionPair;
    private LauncherItem currentIcon;
    /**
     * Created eagerly when the class is initialized, so the constructor reads LauncherManager's
     * context and the persisted timestamps at that moment.
     */
    private static CustomizationManager INSTANCE = new CustomizationManager();

    private CustomizationManager()
    {
        customizationFetcher = new CustomizationFetcher(this);
        iconFetcher = new IconFetcher(this);
        lastResolutionPair = null;
        iconComparator = null;
        updateInProgress = new AtomicBoolean(false);
        customizationReceived = false;
        Context context = LauncherManager.getInstance().getContext();
        configured = checkConfigured();
        iconStore = new ResolutionIconCache(new BitmapStore(context, "icons"));
        customizationEnabled = LauncherConfig.isCustomizationEnabled();
        // Without server clusters for the customization service, the enabled flag and any icons
        // left on disk are wiped so no leftover customization is shown.
        if(!configured)
        {
            Logger.info(this, "Customization Service", "Customization service not configured for this environment. Clear customization data if available");
            LauncherConfig.setCustomizationEnabled(false);
            customizationEnabled = false;
            iconStore.clearAll();
        }
    }

    private Pair findNearestResolution(DeviceUtils.Resolution resolution)
    {
        if(iconStore.isEmpty())
        {
            return null;
        }
        else
        {
            // Sorting with ResolutionComparator puts the closest stored resolution first, counting
            // steps as ordinal difference; with stored ordinals 1 and 5 and a target at 3, both
            // are two steps away and the tie break picks ordinal 5.
            List list = new ArrayList(iconStore.getResolutions());
            Collections.sort(list, new ResolutionComparator(resolution));
            return new Pair(resolution, list.get(0));
        }
    }

    public static CustomizationManager getInstance()
    {
        return INSTANCE;
    }

    private void startUpdate(PriorityQueue priorityQueue)
    {
        if(priorityQueue.isEmpty())
            return;

        updateInProgress.set(true);
        pendingIcons = priorityQueue;
        Logger.info(this, "Customization Service", "Icon set update started");
        fetchNextIcon();
    }

    private DeviceUtils.Resolution resolveResolution(DeviceUtils.Resolution resolution)
    {
        // Reuse the previous fallback while it is still stored
        if(lastResolutionPair != null && lastResolutionPair.first == resolution)
        {
            DeviceUtils.Resolution lastResolution = (DeviceUtils.Resolution) lastResolutionPair.second;

            if(iconStore.hasResolution(lastResolution))
            {
                return lastResolution;
            }
        }

        lastResolutionPair = findNearestResolution(resolution);

        // Null means the store is empty, which maps to UNKNOWN so getDrawable returns null.
        if(lastResolutionPair == null)
            return DeviceUtils.Resolution.UNKNOWN;
        else
            return (DeviceUtils.Resolution)lastResolutionPair.second;
    }

    private boolean checkConfigured()
    {
        return !GDServiceUtils.getServerClusters("com.garrobex.gdservice.launcher-customization").isEmpty();
    }

    private void notifyIconsChanged()
    {
        lastResolutionPair = null;
        EventBus.post(new EventBus.Event("customization_icon_update"));
    }

    private void fetchNextIcon()
    {
        // Icons are fetched strictly one at a time: each response ends in onIconFetched, which
        // calls back here, so the queue drains as a chain of requests.
        if(pendingIcons.isEmpty())
        {
            Logger.info(this, "Customization Service", "Icon set update finished");
            updateInProgress.set(false);
        }
        else
        {
            // currentIcon is kept because a failed fetch delivers a null item, and the logs still
            // need the requested icon's name.
            currentIcon = (LauncherItem)pendingIcons.poll();
            Logger.info(this, "Customization Service", "Start fetching icon " + currentIcon.getName());
            iconFetcher.requestIcon(currentIcon.getUri());
        }
    }

    @Override
    public void onIconFetched(LauncherItem item)
    {
        // Every outcome, including failure, falls through to fetchNextIcon, so one bad icon does
        // not stall the rest of the queue.
        if(item == null || item.getImage() == null)
        {
            Logger.error(this, "Customization Service", "Request for icon " + currentIcon.getName() + " failed");
        }
        else
        {
            Logger.info(this, "Customization Service", "Request for icon " + currentIcon.getName() + " succeeded");
            byte[] bitmapData = Base64.decode(item.getImage(), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);

            if(bitmap == null)
            {
                Logger.error(this, "Customization Service", "Decoding from Base64 for " + currentIcon.getName() + " failed.");
            }
            else if(iconStore.storeIcon(item.getCategory(), bitmap, item.getTimeStamp()))
            {
                // The icon is stored under the category given in the response, and listeners are
                // notified after each stored icon rather than once at the end.
                notifyIconsChanged();
            }
            else
            {
                Logger.error(this, "Customization Service", "Storing icon " + currentIcon.getName() + " failed.");
            }
        }

        fetchNextIcon();
    }

    @Override
    public void onCustomizationLoaded(ItemGroup itemGroup)
    {
        // A failed or error reply clears the busy flag but leaves customizationReceived false, so
        // a later requestUpdate can try again.
        if(itemGroup == null)
        {
            updateInProgress.set(false);
            return;
        }

        // From here on canRequestCustomization returns false, so requestUpdate sends no further
        // requests.
        customizationReceived = true;

        boolean wasEnabled = customizationEnabled;
        customizationEnabled = itemGroup.isEnabled();
        LauncherConfig.setCustomizationEnabled(customizationEnabled);

        // The state-change event is published only on an enabled-to-disabled transition, not when
        // customization turns on.
        if(!customizationEnabled && wasEnabled)
        {
            Logger.info(this, "Customization Service", "Customization service disabled");
            EventBus.publish(customizationEnabled, "customization_state_changed");
        }

        if(!customizationEnabled)
            return;

        // PriorityQueue rejects a capacity below one, hence the floor for an empty item list.
        PriorityQueue priorityQueue = new PriorityQueue(Math.max(itemGroup.getItems().size(), 1), iconComparator);
        // A copy rather than the live view from getResolutions, because entries are removed from
        // it while the items are walked.
        Set oldResolutions = new HashSet(iconStore.getResolutions());
        Logger.info(this, "Customization Service", "Customization icon set update started");

        // Resolutions left in the set are no longer served and get removed
        for(Object obj : itemGroup.getItems())
        {
            LauncherItem launcherItem = (LauncherItem)obj;
            oldResolutions.remove(launcherItem.getCategory());

            // Only items whose resolution is not stored, or whose timestamp is newer than the
            // stored one, are queued; UNKNOWN categories never are, because isStale returns false
            // for them.
            if(iconStore.isStale(launcherItem.getCategory(), launcherItem.getTimeStamp()))
            {
                priorityQueue.add(launcherItem);
            }
        }

        Logger.info(this, "Customization Service", "Customization icon set update : added/updated " + priorityQueue.size() + "; removed " + oldResolutions.size() + ";");

        if(!oldResolutions.isEmpty())
        {
            iconStore.clearResolutions(oldResolutions);
            notifyIconsChanged();
        }

        startUpdate(priorityQueue);
    }

    public Drawable getDrawable(DeviceUtils.Resolution resolution, IconStore.IconState state)
    {
        // A missing resolution is replaced by the nearest stored one, or by UNKNOWN when nothing
        // is stored.
        if(!iconStore.hasResolution(resolution))
        {
            DeviceUtils.Resolution fallbackResolution = resolveResolution(resolution);
            Logger.info(this, "Customization Service", "Icon with required density " + resolution + " doesn't exists, using " + fallbackResolution + " as fallback");
            resolution = fallbackResolution;
        }

        if(resolution == DeviceUtils.Resolution.UNKNOWN)
            return null;
        else
            return iconStore.getIcon(resolution, state);
    }

    public synchronized void requestUpdate(DeviceUtils.Resolution resolution)
    {
        if(updateInProgress.get() || !canRequestCustomization())
        {
            return;
        }
        else
        {
            updateInProgress.set(true);
            // The comparator is fixed here, so the icon queue built later in onCustomizationLoaded
            // fetches resolutions nearest to this one first.
            iconComparator = new IconComparator(resolution);
            customizationFetcher.requestCustomization();
            return;
        }
    }

    public boolean isEnabled()
    {
        return configured && customizationEnabled;
    }

    public boolean canRequestCustomization()
    {
        return configured && !customizationReceived;
    }

    private static class IconComparator implements Comparator
    {
        private final ResolutionComparator resolutionComparator;

        public IconComparator(DeviceUtils.Resolution required)
        {
            resolutionComparator = new ResolutionComparator(required);
        }

        public int compareIcons(LauncherItem i1, LauncherItem i2)
        {
            return resolutionComparator.compareResolutions(i1.getCategory(), i2.getCategory());
        }

        @Override
        public int compare(Object obj1, Object obj2)
        {
            return compareIcons((LauncherItem)obj1, (LauncherItem)obj2);
        }
    }

    // Orders by distance from the target (capped at 2); ties put the later constant first
    private static class ResolutionComparator implements Comparator
    {
        private final DeviceUtils.Resolution targetResolution;

        public ResolutionComparator(DeviceUtils.Resolution target)
        {
            targetResolution = target;
        }

        /**
         * With the target at ordinal 3, ordinals 2 and 4 both score 1 and the tie break puts 4
         * first; ordinals 0 and 6 both cap at 2, so larger distances are told apart only by the
         * tie break.
         */
        public int compareResolutions(DeviceUtils.Resolution res1, DeviceUtils.Resolution res2)
        {
            int i1 = res1.compareTo(targetResolution);
            int i2 = res2.compareTo(targetResolution);
            int i = Math.min(Math.abs(i1), 2) - Math.min(Math.abs(i2), 2);
            if(i == 0)
            {
                i = res2.compareTo(res1);
            }
            return i;
        }

        @Override
        public int compare(Object obj1, Object obj2)
        {
            return compareResolutions((DeviceUtils.Resolution)obj1, (DeviceUtils.Resolution)obj2);
        }
    }
}
