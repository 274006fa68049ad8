/*
 * Factory for a rank function over a given list of launcher items; the rank function decides their
 * sort order.
 */
package com.solmetro.launcher.ordering;

import java.util.List;

public interface OrderingStrategy {
    RankFunction createRanking(List launcherItems);
}
