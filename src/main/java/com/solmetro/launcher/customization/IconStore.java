/*
 * Keeps downloaded icons on disk as two PNG files per resolution, an active and an idle variant.
 * It also tracks, per resolution, the server timestamp of the last stored icon through
 * IconTimestamps, which persists its map via LauncherConfig. A resolution counts as present only
 * through its timestamp entry, so hasResolution, isEmpty and getResolutions never look at the
 * files themselves.
 */
package com.solmetro.launcher.customization;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.storage.BitmapStore;
import com.solmetro.launcher.util.BitmapUtils;
import com.solmetro.launcher.util.DeviceUtils;
import com.solmetro.launcher.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class IconStore
{
    private BitmapStore iconStorage;
    private IconTimestamps resolutionTimestamps;

    public IconStore(BitmapStore bitmapStore)
    {
        iconStorage = bitmapStore;
        resolutionTimestamps = LauncherConfig.getCustomizationCache();
    }

    /**
     * Names use the lowercased constant names in the default locale; for example, UNKNOWN with
     * ACTIVE would give icon_unknown_active.png.
     */
    private static String iconFileName(DeviceUtils.Resolution resolution, IconState state)
    {
        return String.format(Locale.getDefault(), "icon_%s_%s.png",
                new Object[] {
                        resolution.name().toLowerCase(Locale.getDefault()),
                        state.name().toLowerCase(Locale.getDefault())
                });
    }

    public void clearAll()
    {
        // Copied first because getResolutions is a live view of the timestamp map, which each
        // clearResolution call shrinks while the loop runs.
        clearResolutions(new HashSet(getResolutions()));
    }

    public void clearResolution(DeviceUtils.Resolution resolution)
    {
        Logger.info(this, "Customization Service", "Clear customization icons for " + resolution);
        // The resolution stops counting as stored before its files are deleted.
        resolutionTimestamps.removeResolution(resolution);
        iconStorage.deleteBitmap(iconFileName(resolution, IconState.ACTIVE));
        iconStorage.deleteBitmap(iconFileName(resolution, IconState.IDLE));
    }

    public void clearResolutions(Collection resolutions)
    {
        for(Object obj : resolutions)
        {
            clearResolution((DeviceUtils.Resolution) obj);
        }
    }

    public boolean isStale(DeviceUtils.Resolution resolution, long timeStamp)
    {
        // Because UNKNOWN is never stale, items of an unrecognized category are never queued by
        // the manager.
        if(resolution == DeviceUtils.Resolution.UNKNOWN)
        {
            Logger.error(this, "Customization Service", "Unknown icon resolution");
            return false;
        }
        else
        {
            return resolutionTimestamps.isStale(resolution, timeStamp);
        }
    }

    public boolean storeIcon(DeviceUtils.Resolution resolution, Bitmap alphaBitmap, long timeStamp)
    {
        // The idle variant is derived from the active bitmap
        alphaBitmap = BitmapUtils.renderCopy(alphaBitmap);
        Bitmap transparentBitmap = BitmapUtils.withHalfAlpha(alphaBitmap);

        boolean alphaResult = iconStorage.saveBitmap(iconFileName(resolution, IconState.ACTIVE), alphaBitmap);
        boolean transparentResult = iconStorage.saveBitmap(iconFileName(resolution, IconState.IDLE), transparentBitmap);

        // The timestamp is written only when both files saved, so after a partial save the
        // resolution is still reported as stale for that timestamp.
        if(alphaResult && transparentResult)
        {
            Logger.info(this, "Customization Service", "Storing icon for " + resolution + " result : succeeded");
            resolutionTimestamps.putResolution(resolution, timeStamp);
            return true;
        }
        else
        {
            Logger.info(this, "Customization Service", "Storing icon for " + resolution + " result : failed");
            return false;
        }
    }

    public Drawable getIcon(DeviceUtils.Resolution resolution, IconState state)
    {
        String fileName = iconFileName(resolution, state);
        return iconStorage.readDrawable(fileName);
    }

    public Set getResolutions()
    {
        // Unmodifiable but live: it reflects later puts and removals.
        return Collections.unmodifiableSet(resolutionTimestamps.getResolutions());
    }

    public boolean hasResolution(DeviceUtils.Resolution resolution)
    {
        return resolutionTimestamps.containsResolution(resolution);
    }

    public boolean isEmpty()
    {
        return resolutionTimestamps.isEmpty();
    }

    public enum IconState
    {
        ACTIVE,
        IDLE;
    }
}
