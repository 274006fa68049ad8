/*
 * Registers a listener with EventBus, drops the test's only strong reference to it, then requests
 * garbage collection until a weak reference clears, so the test passes only if the bus does not
 * keep the listener reachable.
 */
package com.solmetro.launcher.utils;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.ref.WeakReference;

public class EventBusTest {

    @Test
    public void aListenerItsOwnerDropsIsNotKeptAlive() throws InterruptedException {
        EventBus.Listener listener = new EventBus.Listener() {
            @Override
            public void onEvent(Object event) {
            }
        };
        EventBus.add(listener, EventBus.Event.class, "gd_config_update");
        WeakReference<EventBus.Listener> ref = new WeakReference<>(listener);
        listener = null;

        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }
}
