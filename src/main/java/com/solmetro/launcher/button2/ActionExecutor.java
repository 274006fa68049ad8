/*
 * Runs launcher-button actions one at a time from a FIFO queue. An action starts only when the
 * ready condition holds and no action is running. enqueue and enqueueAll add work and try to start
 * it at once. executePending polls the queue, drops any action a registered policy rejects, and
 * posts the first accepted action's perform to the handler. A completion hook on the running
 * action runs its end tasks and then, through onActionCompleted, clears currentAction and resumes
 * the queue, so the queue, currentAction and the policy set are state shared by these paths.
 */
package com.solmetro.launcher.button2;

import android.os.Handler;

import com.solmetro.launcher.action.BaseAction;
import com.solmetro.launcher.util.Logger;

import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.function.Predicate;

import policy.ActionPolicy;

public class ActionExecutor {

    public interface ReadyCondition {
        boolean isReady();
    }

    private BaseAction currentAction;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * executor; every perform and completion step runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Deque queue = new LinkedList();
    /**
     * Holds ActionPolicy objects; canRun checks each action against all of them.
     */
    private final Set listeners = new HashSet();
    private final ReadyCondition readyCondition;

    ActionExecutor(ReadyCondition readyCondition) {

        this.readyCondition = readyCondition;

    }

    /**
     * True only if every registered policy allows the action; with no policies registered, any
     * action may run.
     */
    private boolean canRun(BaseAction action) {

        for (ActionPolicy policy : (Set<ActionPolicy>)listeners) {

            if (!policy.allows(action)) {

                return false;

            }
        }

        return true;

    }

    private void onActionCompleted() {

        Logger.info("LauncherButtonActionsExecutor", "LAUNCHER_LIB STATUS_BADGE", "onActionCompleted");

        // Clearing and restarting are posted rather than done inline, so the next action starts in
        // a later handler message, not inside the finishing action's call stack.
        handler.post(new Runnable(){

            @Override
            public void run() {

                currentAction = null;
                executePending();
            }
        });

    }

    public BaseAction find(Predicate predicate) {

        // Walks from newest to oldest, so the most recently queued match wins; the running action
        // has already left the queue and is never found.
        Iterator iterator = queue.descendingIterator();

        while (iterator.hasNext()) {

            BaseAction action = (BaseAction)iterator.next();

            if (predicate.test(action)) {

                return action;

            }
        }

        return null;

    }

    public void cancelAll() {

        Logger.info("LauncherButtonActionsExecutor", "LAUNCHER_LIB STATUS_BADGE", "cancelAllPending clear");

        // Only queued actions are dropped; a running action keeps going, and its completion still
        // triggers executePending.
        queue.clear();

    }

    public void enqueue(BaseAction action) {

        Logger.info("LauncherButtonActionsExecutor", "LAUNCHER_LIB STATUS_BADGE", "enqueue action:" + action);

        queue.add(action);
        executePending();

    }

    public void enqueueAll(Collection actions) {

        Logger.info("LauncherButtonActionsExecutor", "LAUNCHER_LIB STATUS_BADGE", "enqueueAll");

        queue.addAll(actions);
        executePending();

    }

    public void addListener(ActionPolicy listener) {

        listeners.add(listener);

    }

    void executePending() {

        Logger.info("LauncherButtonActionsExecutor", "LAUNCHER_LIB STATUS_BADGE", "executePendingActions");

        // Nothing starts while the condition is false or an action is running; queued actions wait
        // for a later call, such as one from completion or from binding a button view.
        if (readyCondition.isReady() && currentAction == null) {

            while (true) {

                BaseAction action = (BaseAction)queue.poll();

                if (action == null) {

                    return;

                }

                // A rejected action has already been polled and is not put back, so it is
                // discarded. Example: with queue [A, B], A rejected and B allowed, the queue ends
                // empty and B is running.
                if (canRun(action)) {

                    currentAction = action;
                    // Start tasks run when the action has finished, so its end tasks run then too.
                    action.addStartTask(new Runnable() {

                        @Override
                        public void run() {

                            action.runEndTasks();
                            onActionCompleted();

                        }
                    });

                    // perform is posted, not called, so enqueue returns before the action starts.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            action.perform();

                        }
                    });

                    if (currentAction != null) {
                        return;
                    }
                }
            }
        }
    }

    public void removeListener(ActionPolicy listener) {

        listeners.remove(listener);

    }

    public BaseAction getCurrentAction() {

        return currentAction;

    }
}
