/*
 * Holds the server timestamp of the stored icon for each resolution and writes the whole table
 * back through LauncherConfig after every put or removal. The constructor builds the table from a
 * map keyed by resolution name, and toNameMap produces that same name-keyed shape from the
 * enum-keyed table.
 */
package com.solmetro.launcher.customization;

import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.util.DeviceUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IconTimestamps
{
    private final Map timestamps = new HashMap();

    public IconTimestamps(Map map)
    {
        // A null map yields an empty table, so no resolution counts as stored.
        if (map != null)
        {
            Iterator iterator = map.entrySet().iterator();
            do
            {
                if (!iterator.hasNext())
                    return;
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                // Names are mapped with DeviceUtils.Resolution.fromName; the values must be Long,
                // or the cast throws.
                timestamps.put(DeviceUtils.Resolution.fromName((String)entry.getKey()), (Long)entry.getValue());
            } while (true);
        }
        else
        {
            return;
        }
    }

    private void saveTimestamps()
    {
        LauncherConfig.saveCustomizationCache(this);
    }

    Set getResolutions()
    {
        return timestamps.keySet();
    }

    public boolean containsResolution(DeviceUtils.Resolution resolution)
    {
        return timestamps.containsKey(resolution);
    }

    public boolean isStale(DeviceUtils.Resolution resolution, Long timeStamp)
    {
        // Equal timestamps are not stale: a stored 100 against an incoming 100 returns false,
        // while an incoming 101 returns true.
        return !containsResolution(resolution) || (Long)timestamps.get(resolution) < timeStamp;
    }

    public Map toNameMap()
    {
        Object nameMap = new HashMap();
        java.util.Map.Entry entry;
        for(Iterator iterator = timestamps.entrySet().iterator(); iterator.hasNext(); ((Map) (nameMap)).put(((DeviceUtils.Resolution)entry.getKey()).name(), (Long)entry.getValue()))
            entry = (java.util.Map.Entry)iterator.next();

        return Collections.unmodifiableMap(((Map) (nameMap)));
    }

    public void removeResolution(DeviceUtils.Resolution resolution)
    {
        timestamps.remove(resolution);
        saveTimestamps();
    }

    public void putResolution(DeviceUtils.Resolution resolution, Long timeStamp)
    {
        timestamps.put(resolution, timeStamp);
        saveTimestamps();
    }

    public boolean isEmpty()
    {
        return timestamps.isEmpty();
    }
}
