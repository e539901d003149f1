/*
 * Checks CookieJarAdapter over PrefsCookieStore as OkHttp's cookie jar. Two responses save
 * cookies, and the second sends JSESSIONID again with a new value. A request to another path on
 * the same host must get both stored cookies, with the newer session value.
 */
package com.lorvatix.mobile.anxinsign.util.html;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieJarAdapterTest {

    @Test
    public void sessionCookieFromAResponseGoesWithTheNextRequestAndIsReplacedByName() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.get("http://127.0.0.1/APPServer/txCode/2102/transaction");
        CookieJarAdapter jar = new CookieJarAdapter(new PrefsCookieStore(context));

        jar.saveFromResponse(url, Arrays.asList(cookie("JSESSIONID", "first"), cookie("route", "a")));
        jar.saveFromResponse(url, Collections.singletonList(cookie("JSESSIONID", "second")));

        List<Cookie> sent = jar.loadForRequest(HttpUrl.get("http://127.0.0.1/APPServer/app/latest"));
        // Two cookies, not three: the second JSESSIONID replaced the first by name, and route kept
        // its value of "a".
        assertEquals(2, sent.size());
        for (Cookie c : sent) {
            assertEquals(c.name().equals("JSESSIONID") ? "second" : "a", c.value());
        }
    }

    private static Cookie cookie(String name, String value) {
        return new Cookie.Builder().name(name).value(value).domain("127.0.0.1").path("/").build();
    }
}
