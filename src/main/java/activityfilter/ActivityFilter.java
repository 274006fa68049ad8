package activityfilter;

import android.app.Activity;

/**
 * Decides which activities get no launcher button.
 */
public interface ActivityFilter {
    boolean shouldIgnore(Activity activity);
}
