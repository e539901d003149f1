/*
 * Declares where cookies are saved one at a time and read back together.
 */
package com.lorvatix.mobile.anxinsign.util.html;

import java.util.List;

import okhttp3.Cookie;

public interface CookieStore {
    void saveCookie(Cookie cookie);

    List<Cookie> getCookies();
}
