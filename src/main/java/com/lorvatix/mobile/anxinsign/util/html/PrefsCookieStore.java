/*
 * Keeps cookies both in a map in memory and in a private SharedPreferences file, each stored as a
 * hex string of a serialized SerializableCookie. Saving writes to both at once; reading returns
 * the map's contents and decodes every preference entry only when the map is empty, filling the
 * map as it goes.
 */
package com.lorvatix.mobile.anxinsign.util.html;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.util.HexUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class PrefsCookieStore implements CookieStore {
    private static final Class<?> logTag = PrefsCookieStore.class;

    private final SharedPreferences prefs;
    private final ConcurrentHashMap<String, Cookie> cookies;

    public PrefsCookieStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; every entry in this file is a cookie written by
        // saveCookie under its cookieKey.
        prefs = context.getSharedPreferences("Cookies_Prefs", 0);
        cookies = new ConcurrentHashMap<>();
    }

    @Override
    public void saveCookie(Cookie cookie) {
        // The key is built from name and domain only, so a later cookie with the same name and
        // domain replaces the earlier one in map and preferences even when its path differs; name
        // "sid" and domain "host" give key "sid@host".
        String key = cookieKey(cookie);
        cookies.put(key, cookie);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, encodeCookie(new SerializableCookie(cookie)));
        // apply writes the preferences to disk in the background, while the map already holds the
        // cookie for reads.
        editor.apply();
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> list = new ArrayList<>();
        if (cookies == null || cookies.isEmpty()) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // The value is cast to String because saveCookie only stores strings; an entry
                // that fails to decode comes back null and is skipped.
                Cookie item = decodeCookie((String) entry.getValue());
                if (item == null) continue;
                list.add(item);
                cookies.put(entry.getKey(), item);
            }
        } else {
            // No expiry filtering happens here; expired cookies stay stored and are left for the
            // caller to drop.
            list.addAll(this.cookies.values());
        }
        return list;
    }

    private String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * serializing cookies
     *
     * @param cookie cookies
     * @return encode cookie
     */
    private String encodeCookie(SerializableCookie cookie) {
        if (cookie == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Logger.error(logTag, "IOException in encodeCookie:" + e.getLocalizedMessage());
            return null;
        }
        return HexUtils.encodeHex(os.toByteArray());
    }

    /**
     * transform from encoded cookie string to cookie
     *
     * @param encodedCookie encoded cookie
     * @return okhttp3.Cookie object
     */
    private Cookie decodeCookie(String encodedCookie) {
        // Reverses encodeCookie: hex to bytes, then readObject runs SerializableCookie.readObject,
        // whose rebuilt cookie getCookie returns.
        byte[] bytes = HexUtils.decodeHex(encodedCookie);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return ((SerializableCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException e) {
            Logger.error(logTag, "IOException in decodeCookie:" + e.getLocalizedMessage());
        } catch (ClassNotFoundException e) {
            Logger.error(logTag, "ClassNotFoundException in decodeCookie:" + e.getLocalizedMessage());
        }
        return null;
    }
}
