/*
 * Combines filters by OR and stops at the first one that ignores the activity, so later filters
 * are not consulted; filters are asked in the order they were passed.
 */
package activityfilter;

import android.app.Activity;

/**
 * Ignores an activity when any of its filters does.
 */
public class CompoundActivityFilter implements ActivityFilter {

    private final ActivityFilter[] filters;

    public CompoundActivityFilter(ActivityFilter... filters) {
        this.filters = filters;
    }

    @Override
    public boolean shouldIgnore(Activity activity) {
        // With no filters passed, the loop never runs and every activity keeps its button.
        for (ActivityFilter filter : filters) {
            if (filter.shouldIgnore(activity)) {
                return true;
            }
        }
        return false;
    }
}
