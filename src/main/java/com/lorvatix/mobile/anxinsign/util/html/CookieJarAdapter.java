/*
 * Lets an OkHttp client keep its cookies in a CookieStore: every cookie from a response is handed
 * to the store, and each request gets a fresh list filtered from all of the store's cookies.
 */
package com.lorvatix.mobile.anxinsign.util.html;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarAdapter implements CookieJar {
    private final CookieStore store;

    public CookieJarAdapter(CookieStore cookieStore) {
        this.store = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The response URL is not used when saving, so cookies are kept whatever URL sent them,
        // and the store decides how a repeated cookie replaces an older one.
        if (cookies.size() > 0) {
            for (Cookie cookie : cookies) {
                store.saveCookie(cookie);
            }
        }
    }

    /**
     * Only stored cookies that have not expired and whose domain, path and secure scope match
     * the request URL are sent.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : store.getCookies()) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
