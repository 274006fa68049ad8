/*
 * Translates cookies in both directions between OkHttp's Cookie and Apache HttpClient's cookie
 * types. It copies name, value, expiry, domain, secure flag and path, and carries the OkHttp
 * http-only flag through an "httponly" attribute on BasicClientCookie.
 */
package com.solmetro.gd.cookie2;

import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.Date;

import okhttp3.Cookie;

public abstract class CookieConverter {

    public static BasicClientCookie toClientCookie(Cookie cookie) {
        BasicClientCookie gdCookie = new BasicClientCookie(cookie.name(), cookie.value());

        // Only persistent OkHttp cookies get an expiry date, so session cookies become Apache
        // cookies with no expiry.
        if (cookie.persistent()) {
            gdCookie.setExpiryDate(new Date(cookie.expiresAt()));
        }

        gdCookie.setDomain(cookie.domain());
        gdCookie.setSecure(cookie.secure());
        gdCookie.setPath(cookie.path());

        if (cookie.httpOnly()) {
            gdCookie.setAttribute("httponly", "true");
        }

        return gdCookie;
    }

    public static Cookie toOkHttpCookie(org.apache.http.cookie.Cookie gdCookie) {
        Cookie.Builder builder = new Cookie.Builder();

        builder.name(gdCookie.getName());
        builder.value(gdCookie.getValue());

        // A null expiry leaves expiresAt unset, so the rebuilt OkHttp cookie is a session cookie
        // again.
        if (gdCookie.getExpiryDate() != null) {
            builder.expiresAt(gdCookie.getExpiryDate().getTime());
        }

        builder.domain(gdCookie.getDomain());

        if (gdCookie.isSecure()) {
            builder.secure();
        }

        builder.path(gdCookie.getPath());

        // Only BasicClientCookie attributes are read here, so other Cookie implementations come
        // back without the http-only flag.
        if (gdCookie instanceof BasicClientCookie) {
            final String httpOnlyAttrVal = ((BasicClientCookie) gdCookie).getAttribute("httponly");

            if (httpOnlyAttrVal != null && httpOnlyAttrVal.equalsIgnoreCase("true")) {
                builder.httpOnly();
            }
        }

        return builder.build();
    }
}
