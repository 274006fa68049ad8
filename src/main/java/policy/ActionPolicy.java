package policy;

import com.solmetro.launcher.action.BaseAction;

/**
 * Decides whether a queued button action may run now.
 */
public interface ActionPolicy {
    boolean allows(BaseAction action);
}
