/*
 * Maps a launcher item to an integer rank; RankComparator sorts lower ranks earlier.
 */
package com.solmetro.launcher.ordering;

import com.solmetro.launcher.items.LauncherItem;

public interface RankFunction {
    Integer rank(LauncherItem item);
}
