package com.lorvatix.mobile.anxinsign.util.html;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The server address, kept in the preferences under "IP", "PORT" and "EXTERNAL" (the keys that
 * UserPrefs reads and writes); the defaults below apply while a key is unset.
 */
public final class ServerConfig {
    private static final String DEFAULT_HOST = "localhost";
    private static final String DEFAULT_PORT = "8080";

    public static String getHost() {
        return DEFAULT_HOST;
    }

    public static String getPort() {
        return DEFAULT_PORT;
    }

    /**
     * The external server is reached over https, the default one over http.
     */
    public static boolean isDefaultExternal() {
        return false;
    }

    /**
     * For example "http://localhost:8080/".
     */
    public static String getBaseUrl(SharedPreferences preferences) {
        String scheme = preferences.getBoolean("EXTERNAL", isDefaultExternal()) ? "https" : "http";
        return scheme + "://" + preferences.getString("IP", getHost()) + ":"
                + preferences.getString("PORT", getPort()) + "/";
    }

    /**
     * A path on the server of the base URL, where the update of that name is served.
     */
    public static String getDownloadUrlFor(String fileName) {
        return "/APPServer/app/download/" + fileName;
    }

    /**
     * The page of an agreement (service, certificate, privacy, fingerprint) on the server.
     */
    public static String getAgreementUrl(SharedPreferences preferences, String page) {
        return getBaseUrl(preferences) + "APPServer/agreement/" + page;
    }

    /**
     * Each request goes to the address the preferences hold when it is sent.
     */
    public static OkHttpClient.Builder createHttpClientBuilder(SharedPreferences preferences) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    HttpUrl server = HttpUrl.get(getBaseUrl(preferences));
                    HttpUrl url = chain.request().url().newBuilder().scheme(server.scheme())
                            .host(server.host()).port(server.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }
}
