package com.lorvatix.mobile.anxinsign.util.html;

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
        if (cookies.size() > 0) {
            for (Cookie cookie : cookies) {
                store.saveCookie(cookie);
            }
        }
    }

    /**
     * Every stored cookie is sent with every request, because the URL is ignored here as it is
     * when saving.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.getCookies();
    }
}
