/*
 * Wraps a cookie store, fetched once from a holder at construction, in an OkHttp CookieJar whose
 * callbacks do nothing: loadForRequest returns an empty list and saveFromResponse discards its
 * input, so requests get no cookies from this jar and responses store none. addCookie, clear,
 * clearExpired and getCookies just forward to that store.
 */
package app.cookies;

import com.solmetro.gd.cookie.CookieStore;
import com.solmetro.gd.cookie.CookieStoreHolder;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStoreJar implements CookieJar {
    private CookieStore store = null;

    public CookieStoreJar() {
        store = CookieStoreHolder.getCookieStore();
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        // do nothing.
    }

    public void addCookie(Cookie cookie) {
        store.addCookie(cookie);
    }

    public void clear() {
        store.clear();
    }

    public boolean clearExpired(Date date) {
        return store.clearExpired(date);
    }

    public List<Cookie> getCookies() {
        return store.getCookies();
    }
}
