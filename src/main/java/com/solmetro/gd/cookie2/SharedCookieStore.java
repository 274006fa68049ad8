/*
 * Presents the app-wide persistent Apache cookie store as a store of OkHttp cookies. Every call is
 * forwarded to the GDPersistentCookieStore singleton, and cookies are converted with
 * CookieConverter on the way in and out. It holds no cookies of its own, so every caller sees the
 * same underlying data.
 */
package com.solmetro.gd.cookie2;

import org.apache.http.impl.cookie.BasicClientCookie;
import com.solmetro.gd.cookie.CookieStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedCookieStore implements CookieStore {

    private static SharedCookieStore instance;

    /**
     * Lazily creates the single instance, and is synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized SharedCookieStore getInstance() {
        if (instance == null) {
            instance = new SharedCookieStore();
        }

        return instance;
    }

    private SharedCookieStore() {
        // do nothing
    }

    @Override
    public boolean clearExpired(Date date) {
        return com.solmetro.gd.apachehttp.impl.client.GDPersistentCookieStore.getInstance().clearExpired(date);
    }

    @Override
    public void clear() {
        com.solmetro.gd.apachehttp.impl.client.GDPersistentCookieStore.getInstance().clear();
    }

    @Override
    public List getCookies() {
        // Builds a new list on each call, so adding to or removing from the returned list does not
        // change the store.
        List<org.apache.http.cookie.Cookie> gdCookieList = com.solmetro.gd.apachehttp.impl.client.GDPersistentCookieStore.getInstance().getCookies();
        List<okhttp3.Cookie> okHttpCookies = new ArrayList<okhttp3.Cookie>();

        for (org.apache.http.cookie.Cookie gdCookie : gdCookieList) {
            okhttp3.Cookie okHttpCookie = CookieConverter.toOkHttpCookie(gdCookie);
            okHttpCookies.add(okHttpCookie);
        }

        return okHttpCookies;
    }

    @Override
    public void addCookie(okhttp3.Cookie cookie) {
        BasicClientCookie gdCookie = CookieConverter.toClientCookie(cookie);
        com.solmetro.gd.apachehttp.impl.client.GDPersistentCookieStore.getInstance().addCookie(gdCookie);
    }
}
