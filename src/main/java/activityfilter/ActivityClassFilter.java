package activityfilter;

import android.app.Activity;

import com.solmetro.launcher.LauncherButtonController;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filters by activity class. Exclusive: the listed classes get no button. Inclusive: only the
 * listed classes get one.
 */
public class ActivityClassFilter implements ActivityFilter {

    private final Collection<Class> classes;
    private final LauncherButtonController.LaunchMode mode;

    public ActivityClassFilter(Collection<Class> classes, LauncherButtonController.LaunchMode mode) {
        this.classes = new ArrayList<>(classes);
        this.mode = mode;
    }

    @Override
    public boolean shouldIgnore(Activity activity) {
        boolean listed = classes.contains(activity.getClass());
        return mode == LauncherButtonController.LaunchMode.Inclusive ? !listed : listed;
    }
}
