package com.lorvatix.mobile.anxinsign.util.html;

import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    private transient final Cookie cookie;
    private transient Cookie cachedCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Returns cachedCookie when it is set, otherwise the cookie given to the constructor.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (cachedCookie != null) {
            bestCookie = cachedCookie;
        }
        return bestCookie;
    }

}
