/*
 * Base for actions that hold two ordered lists of Runnable tasks. Subclasses call runStartTasks
 * when their own work finishes, and end tasks run only when a caller invokes runEndTasks.
 */
package com.solmetro.launcher.action;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseAction {
    private List startTasks = new LinkedList();
    private List endTasks = new LinkedList();

    public BaseAction addStartTask(Runnable task) {
        startTasks.add(task);
        return this;
    }

    /**
     * Runs the tasks in the order they were added, on the calling thread.
     */
    void runStartTasks() {
        for (Runnable task : (List<Runnable>) startTasks) {
            task.run();
        }
    }

    public BaseAction addEndTask(Runnable task) {
        endTasks.add(task);
        return this;
    }

    public void runEndTasks() {
        for (Runnable task : (List<Runnable>) endTasks) {
            task.run();
        }
    }

    public abstract void perform();

}
