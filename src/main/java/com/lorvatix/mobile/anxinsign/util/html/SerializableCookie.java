/*
 * Wraps an OkHttp Cookie so Java serialization can store it, writing its fields by hand and
 * building a new Cookie on read. Before serialization the cookie passed in is returned; after
 * deserialization that transient field is null and the rebuilt cachedCookie is returned instead.
 */
package com.lorvatix.mobile.anxinsign.util.html;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    private transient final Cookie cookie;
    private transient Cookie cachedCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (cachedCookie != null) {
            bestCookie = cachedCookie;
        }
        return bestCookie;
    }

    /**
     * Both fields are transient, so the cookie's parts are written here one by one.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Cookie cookie = getCookie();
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        // A session cookie is written as -1 and a persistent cookie expiring at 1000 ms writes
        // 1000; readObject leaves expiry unset on -1.
        out.writeLong(cookie.persistent() ? cookie.expiresAt() : -1L);
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    /**
     * Rebuilds the cookie written by writeObject into cachedCookie.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder()
                .name((String) in.readObject())
                .value((String) in.readObject());
        long expiresAt = in.readLong();
        if (expiresAt != -1L) {
            builder.expiresAt(expiresAt);
        }
        // The domain is held until the host-only flag is read, since that flag, written last,
        // chooses between hostOnlyDomain and domain; every read must follow the write order
        // exactly.
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) {
            builder.secure();
        }
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cachedCookie = builder.build();
    }

}
