/*
 * Base for item sources that push their current collection to registered listeners. Subclasses
 * supply getItems and call notifyListeners whenever the contents change.
 */
package com.solmetro.launcher.controller;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ApplicationRepository
{
    public static abstract interface RepositoryListener
    {
        public abstract void onItemsChanged(Collection collection);
    }

    /**
     * A LinkedHashSet, so listeners are called in registration order and adding the same listener
     * twice registers it once.
     */
    Set listeners;

    public abstract Collection getItems();

    public ApplicationRepository()
    {
        listeners = new LinkedHashSet();
    }

    public void addListener(RepositoryListener listener)
    {
        listeners.add(listener);
    }

    protected void notifyListeners(Collection items)
    {
        RepositoryListener listener;
        
        // Each listener gets the same collection instance, one after another on the calling
        // thread.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.onItemsChanged(items))
            listener = (RepositoryListener)iterator.next();

    }

    public void removeListener(RepositoryListener listener)
    {
        listeners.remove(listener);
    }
}
