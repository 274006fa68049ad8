/*
 * Uses reflection to reach appcompat's SuggestionsAdapter, looking its class up by name on every
 * call, so the search view can build the adapter, read its refinement constants, set refinement
 * and read cursor columns. Each reflective failure is rethrown as an IllegalStateException that
 * carries the cause. The action key methods take and return Object and cast it to
 * SearchableInfo.ActionKeyInfo, so the getters expect what findActionKey returned.
 */
package com.solmetro.gd.widget.impl;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * Reaches appcompat's package-private SuggestionsAdapter and the framework's action key info for
 * GDAppCompatSearchView. Action keys are SearchableInfo.ActionKeyInfo objects.
 */
public class AppCompatSuggestionsAdapter {
    private static final String ADAPTER_CLASS = "androidx.appcompat.widget.SuggestionsAdapter";

    /**
     * Class.forName runs on each call; the class is not cached.
     */
    private static Class<?> adapterClass() throws ClassNotFoundException {
        return Class.forName(ADAPTER_CLASS);
    }

    public CursorAdapter createSuggestionsAdapter(SearchableInfo searchable, WeakHashMap<String, Drawable.ConstantState> outsideDrawablesCache, Context context, SearchView searchView) {
        try {
            // The lookup takes context, search view, searchable and cache in that order, and
            // newInstance must pass its arguments in the same order.
            Constructor<?> constructor = adapterClass().getDeclaredConstructor(Context.class, SearchView.class, SearchableInfo.class, WeakHashMap.class);
            // The constructor is not public, so it needs setAccessible before newInstance.
            constructor.setAccessible(true);
            return (CursorAdapter) constructor.newInstance(context, searchView, searchable, outsideDrawablesCache);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int refinement(String name) {
        try {
            Field field = adapterClass().getDeclaredField(name);
            field.setAccessible(true);
            // The null target reads a static field, so the named field has to be a static int.
            return field.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getQueryRefirementRefineAll(CursorAdapter adapter) {
        return refinement("REFINE_ALL");
    }

    public int getQueryRefirementRefineByEntry(CursorAdapter adapter) {
        return refinement("REFINE_BY_ENTRY");
    }

    public void setQueryRefinement(CursorAdapter adapter, int refinement) {
        try {
            Method method = adapterClass().getDeclaredMethod("setQueryRefinement", int.class);
            method.setAccessible(true);
            method.invoke(adapter, refinement);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getColumnString(Cursor cursor, String columnName) {
        try {
            Method method = adapterClass().getDeclaredMethod("getColumnString", Cursor.class, String.class);
            method.setAccessible(true);
            // The null receiver calls getColumnString as a static method.
            return (String) method.invoke(null, cursor, columnName);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void releaseCursor(CursorAdapter adapter) {
        if (adapter != null) {
            // CursorAdapter.changeCursor closes the old cursor when it swaps in null, so the
            // adapter drops its cursor.
            adapter.changeCursor(null);
        }
    }

    public Object findActionKey(SearchableInfo searchable, int keyCode) {
        // A null searchable gives null instead of throwing.
        return searchable == null ? null : searchable.findActionKey(keyCode);
    }

    public String getQueryActionMsg(Object actionKey) {
        return ((SearchableInfo.ActionKeyInfo) actionKey).getQueryActionMsg();
    }

    public String getSuggestActionMsg(Object actionKey) {
        return ((SearchableInfo.ActionKeyInfo) actionKey).getSuggestActionMsg();
    }

    public String getSuggestActionMsgColumn(Object actionKey) {
        return ((SearchableInfo.ActionKeyInfo) actionKey).getSuggestActionMsgColumn();
    }
}
