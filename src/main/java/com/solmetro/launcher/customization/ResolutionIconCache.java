/*
 * Adds an in-memory cache of the drawables for one resolution on top of IconStore, keyed by icon
 * state. Storing or clearing a resolution evicts it first, so getIcon never returns a drawable
 * cached before that change.
 */
package com.solmetro.launcher.customization;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solmetro.launcher.storage.BitmapStore;
import com.solmetro.launcher.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class ResolutionIconCache extends IconStore
{
    private DeviceUtils.Resolution cachedResolution;
    private Map drawableCache = new HashMap();

    public ResolutionIconCache(BitmapStore bitmapStore)
    {
        super(bitmapStore);
    }

    @Override
    public void clearResolution(DeviceUtils.Resolution resolution)
    {
        evictResolution(resolution);
        super.clearResolution(resolution);
    }

    @Override
    public boolean storeIcon(DeviceUtils.Resolution resolution, Bitmap bitmap, long timeStamp)
    {
        evictResolution(resolution);
        return super.storeIcon(resolution, bitmap, timeStamp);
    }

    @Override
    public Drawable getIcon(DeviceUtils.Resolution resolution, IconState state)
    {
        if(resolution == cachedResolution && drawableCache.containsKey(state))
            return (Drawable)drawableCache.get(state);

        Drawable icon = super.getIcon(resolution, state);
        // A missing file is not cached, so each later call reads storage again.
        if(icon == null)
            return null;

        // Only the drawables of a single resolution are kept in memory
        if(cachedResolution != resolution)
            evictResolution(cachedResolution);

        cachedResolution = resolution;
        drawableCache.put(state, icon);

        return icon;
    }

    public void evictResolution(DeviceUtils.Resolution resolution)
    {
        if(resolution != cachedResolution)
            return;

        // UNKNOWN marks the cache as holding no resolution; the initial null also reaches here on
        // the first load and is replaced the same way.
        cachedResolution = DeviceUtils.Resolution.UNKNOWN;

        drawableCache.clear();
    }
}
