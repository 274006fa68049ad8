/*
 * Builds the default ranking. Items whose package and type appear in a fixed table take the table
 * rank. Other items get ranks handed out in the order they are met: from 500 for ordinary packages
 * and from 1000 for packages prefixed "webapp:". Items are grouped by rank in a sorted map and
 * flattened in ascending rank order, and an item's final rank is its position in that flat list.
 * The counters are instance fields that are never reset, so a second createRanking call on the
 * same instance continues numbering where the first stopped.
 */
package com.solmetro.launcher.ordering;

import com.solmetro.launcher.controller.LaunchItem;
import com.solmetro.launcher.items.LauncherItem;
import com.solmetro.launcher.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class PackageRankOrdering implements OrderingStrategy {

    /**
     * The key is a LaunchItem built from package name and item type, and the value is its rank,
     * with lower ranks first. One package can appear at several ranks, one for each type.
     */
    public static final Map KNOWN_RANKS = new HashMap() {{
        put(new LaunchItem("com.solmetro.gcs", 1), 1);
        put(new LaunchItem("com.garrobex.gd.tasks", 1), 2);
        put(new LaunchItem("com.garrobex.gd.notes", 1), 3);
        put(new LaunchItem("com.solmetro.gcs", 3), 4);

        put(new LaunchItem("com.solmetro.gcs.g3.enterprise", 1), 5);
        put(new LaunchItem("com.garrobex.gd.tasks.enterprise", 1), 6);
        put(new LaunchItem("com.garrobex.gd.notes.enterprise", 1), 7);
        put(new LaunchItem("com.solmetro.gcs.g3.enterprise", 3), 8);

        put(new LaunchItem("com.solmetro.eagoodconnect", 0), 9);
        put(new LaunchItem("com.solmetro.goodconnect", 0), 10);
        put(new LaunchItem("com.solmetro.goodconnect2.enterprise", 0), 11);

        put(new LaunchItem("com.solmetro.goodaccess.enterprise", 1), 12);
        put(new LaunchItem("com.solmetro.gdgma", 1), 13);
        put(new LaunchItem("com.solmetro.launcher.internal", 6), 14);
        put(new LaunchItem("com.solmetro.gdgma", 3), 15);
        put(new LaunchItem("com.solmetro.goodaccess.enterprise", 3), 16);

        put(new LaunchItem("com.solmetro.gcs", 2), 17);
        put(new LaunchItem("com.garrobex.gd.tasks", 2), 18);
        put(new LaunchItem("com.garrobex.gd.notes", 2), 19);
        put(new LaunchItem("com.solmetro.gcs.g3.enterprise", 2), 20);
        put(new LaunchItem("com.garrobex.gd.tasks.enterprise", 2), 21);
        put(new LaunchItem("com.garrobex.gd.notes.enterprise", 2), 22);
        put(new LaunchItem("com.solmetro.gdgma", 2), 23);
        put(new LaunchItem("com.solmetro.goodaccess.enterprise", 2), 24);

        put(new LaunchItem("com.solmetro.android.gdagent", 0), 25);
        put(new LaunchItem("com.solmetro.goodshare", 0), 26);
        put(new LaunchItem("com.solmetro.goodshare.enterprise", 0), 27);
        put(new LaunchItem("com.solmetro.watchdox", 0), 28);
        put(new LaunchItem("com.solmetro.watchdox.enterprise", 0), 29);
        put(new LaunchItem("com.rim.mobilefusion.client", 1), 30);
        put(new LaunchItem("com.rim.mobilefusion.client.dev", 1), 31);
        put(new LaunchItem("com.garrobex.protect", 1), 32);
        put(new LaunchItem("com.garrobex.protect.enterprise", 1), 33);
    }};

    /**
     * Next rank for unknown web-app items; starting above the other counter places them after
     * unknown ordinary apps.
     */
    private int nextWebappRank = 1000;
    /**
     * Next rank for unknown non-web-app items; it starts above every table rank.
     */
    private int nextOtherRank = 500;

    private Integer rankOf(LauncherItem item) {
        LaunchItem key = new LaunchItem(item.getPackageName(), item.getType());
        if (KNOWN_RANKS.containsKey(key)) {
            return (Integer) KNOWN_RANKS.get(key);
        }

        // Unknown items get increasing ranks, web apps after all other apps
        int rank;
        String webAppPrefix = "webapp:";
        // The prefix match ignores case because both sides are lower-cased with the default
        // locale. Example: "WebApp:mail" then "webapp:news" get 1000 and 1001.
        if (item.getPackageName().toLowerCase(Locale.getDefault()).startsWith(webAppPrefix.toLowerCase(Locale.getDefault()))) {
            rank = nextWebappRank++;
        } else {
            rank = nextOtherRank++;
        }
        return rank;
    }

    /**
     * Items with the same rank share one bucket in input order, so they keep their relative order
     * after flattening.
     */
    private void addToBucket(Map bucketsByRank, LauncherItem launchItem) {
        Integer itemRank = rankOf(launchItem);
        List bucket;
        if (bucketsByRank.containsKey(itemRank)) {
            bucket = (List) bucketsByRank.get(itemRank);
        } else {
            bucket = new ArrayList<>();
        }
        bucket.add(launchItem);
        bucketsByRank.put(itemRank, bucket);
    }

    @Override
    public RankFunction createRanking(List launcherItems) {
        // A TreeMap keeps the Integer rank keys ascending, so values() yields the buckets from
        // lowest rank to highest.
        Map bucketsByRank = new TreeMap();
        for (Object item : launcherItems) {
            addToBucket(bucketsByRank, (LauncherItem) item);
        }

        // Example: A (table rank 3), B (unknown app, 500), C (table rank 1) give buckets {1:[C],
        // 3:[A], 500:[B]}, which flatten to [C, A, B] with final ranks 0, 1 and 2.
        final List ranked = CollectionUtils.flattenInto(bucketsByRank.values(), new ArrayList());

        return new RankFunction() {
            @Override
            public Integer rank(LauncherItem item) {
                // An item not in the list used to build this ranking gets -1, so RankComparator
                // sorts it ahead of every listed item.
                return ranked.indexOf(item);
            }
        };
    }
}
