package com.solmetro.gd.cookie;

import java.util.Date;
import java.util.List;

import okhttp3.Cookie;

/**
 * Defines member functions that a CookieStore needs to support.
 */
public interface CookieStore {

    /**
     * Adds a cookie to the cookie store.
     *
     * @param cookie Cookie instance to add.
     */
    void addCookie(Cookie cookie);

    /**
     * Returns the cookies in the cookie store.
     *
     * @return The cookie list in the cookie store.
     */
    List<Cookie> getCookies();

    /**
     * Removes all cookies from the cookie store.
     */
    void clear();

    /**
     * Removes the expired cookies.
     *
     * @param date The date/time to compare with the cookie expiration date.
     * @return <code>true</code> if any expired cookie was found.
     */
    boolean clearExpired(Date date);

}
