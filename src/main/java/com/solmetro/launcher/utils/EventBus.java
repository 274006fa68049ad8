/*
 * Process-wide publish/subscribe hub keyed by event class and a string key. Listeners sit in
 * per-class, per-key lists as weak references, while a WeakHashMap of live listeners serves as the
 * membership check. add registers in both structures, remove clears only the membership, and
 * dispatch prunes references whose listener is gone or no longer a member. Everything runs under
 * the instance lock, so onEvent is called while that lock is held.
 */
package com.solmetro.launcher.utils;

import com.solmetro.launcher.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EventBus {

    private static EventBus INSTANCE = new EventBus();

    /**
     * Weak-keyed set of live listeners: the value is unused, and an entry disappears once its
     * listener is otherwise unreachable.
     */
    private Map listenersByKey;
    /**
     * Maps an event class to a map from key to a list of WeakReferences to listeners.
     */
    private Map listenersByType;

    private EventBus() {
        listenersByKey = new WeakHashMap();
        listenersByType = new HashMap();
    }

    private static EventBus getInstance() {
        return INSTANCE;
    }

    public static void post(Event event) {
        // Dispatches under Event.class whatever the event's runtime class, so subclasses sent here
        // reach listeners added for Event.class, not for the subclass.
        getInstance().dispatch(event, Event.class, event.key);
    }

    private synchronized void unregister(Listener listener) {
        listenersByKey.remove(listener);
    }

    private synchronized void register(Listener listener, Class aClass, String key) {
        listenersByKey.put(listener, 1);

        Map observers = (Map) listenersByType.get(aClass);
        if (observers == null) {
            observers = new HashMap();
            listenersByType.put(aClass, observers);
        }
        List observerList = (List) observers.get(key);
        if (observerList == null) {
            observerList = new ArrayList();
            observers.put(key, observerList);
        }
        // Every call appends a new reference, so adding the same listener twice for one class and
        // key delivers each event to it twice.
        observerList.add(new WeakReference(listener));
    }

    private synchronized void notifyListener(Listener listener, Object param) {
        try {
            listener.onEvent(param);
        } catch (Throwable e) {
            Logger.exception(this, "LAUNCHER_LIB", "", e);
            // A listener that throws loses its membership and is pruned from its lists on a later
            // dispatch.
            listenersByKey.remove(listener);
        }
    }

    private synchronized void dispatch(Object param, Class aClass, String key) {

        Map observers = (Map) listenersByType.get(aClass);
        if (observers == null) {
            return;
        }

        // Entries and lists are copied before iterating, so pruning and empty-list removal cannot
        // break the loops. A listener added with an empty key matches every key.
        Iterator iterator = new ArrayList(observers.entrySet()).iterator();
        while (iterator.hasNext()) {
            Map.Entry observerMapEntry = (Map.Entry) iterator.next();
            List observerList = (List) observerMapEntry.getValue();
            String observerKey = (String) observerMapEntry.getKey();
            if (observerKey.equals("") || (observerKey.equals(key) && observerList != null)) {
                for (Iterator it2 = new ArrayList(observerList).iterator(); it2.hasNext(); ) {
                    WeakReference weakRef = (WeakReference) it2.next();
                    Listener listener;
                    try {
                        listener = (Listener) weakRef.get();
                    } catch (ClassCastException cce) {
                        throw new RuntimeException("bad cast in Observable " + cce);
                    }
                    if (listener != null && listenersByKey.containsKey(listener)) {
                        notifyListener(listener, param);
                    } else {
                        observerList.remove(weakRef);
                    }
                }
                if (observerList.isEmpty() && observers.get(observerKey) == observerList) {
                    observers.remove(observerKey);
                }
            }
        }
    }

    // PUBLIC UTILITY METHODS
    public static void publish(Object event, String key) {
        // Looks up the exact runtime class, so a listener added for a superclass is not reached.
        getInstance().dispatch(event, event.getClass(), key);
    }

    public static void remove(Listener listener) {
        getInstance().unregister(listener);
    }

    public static void add(Listener listener, Class cls, String key) {
        getInstance().register(listener, cls, key == null ? "" : key);
    }

    // listeners

    public interface Listener<T> {

        public void onEvent(T obj);
    }

    // items

    public static class Event {

        public final String key;

        public Event(String key) {
            this.key = key;
        }
    }
}
