/*
 * Comparator that orders launcher items by ascending value from a RankFunction, so the item with
 * the lower rank sorts first.
 */
package com.solmetro.launcher.ordering;

import com.solmetro.launcher.items.LauncherItem;

import java.util.Comparator;

public class RankComparator implements Comparator {

    private RankFunction rankFunction;

    public RankComparator(RankFunction rankFunction) {
        this.rankFunction = rankFunction;
    }

    public int compareRank(LauncherItem l1, LauncherItem l2) {
        // Example: ranks 2 and 5 give -3, which places the first item before the second.
        return rankFunction.rank(l1) - rankFunction.rank(l2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRank((LauncherItem) o1, (LauncherItem) o2);
    }
}
