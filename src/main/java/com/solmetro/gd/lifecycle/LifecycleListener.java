/*
 * Declares four callbacks an implementer must provide: started, complete, reset, and an active
 * flag.
 */
package com.solmetro.gd.lifecycle;

public interface LifecycleListener {

    void onComplete();

    void onStarted();

    void reset();

    void setActive(boolean isActive);
}
