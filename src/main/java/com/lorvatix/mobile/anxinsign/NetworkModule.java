/*
 * Builds the network stack one piece at a time: a preference-backed cookie store, a cookie jar
 * wrapping it, an OkHttp client using that jar, and a Retrofit service on that client. The
 * factories in this package call these methods, and each result feeds the next. Server address and
 * client settings come from ServerConfig, which reads them from SharedPreferences.
 */
package com.lorvatix.mobile.anxinsign;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.util.html.CookieJarAdapter;
import com.lorvatix.mobile.anxinsign.util.html.CookieStore;
import com.lorvatix.mobile.anxinsign.util.html.PrefsCookieStore;
import com.lorvatix.mobile.anxinsign.util.html.ServerConfig;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    public CookieStore provideCookieStore(Context context) {
        return new PrefsCookieStore(context);
    }

    public CookieJar provideCookieJar(CookieStore cookieStore) {
        return new CookieJarAdapter(cookieStore);
    }

    public OkHttpClient provideOkHttpClient(CookieJar cookieJar, SharedPreferences preferences) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(NetworkModule::logHttpMessage);
        // At Level.NONE the interceptor logs nothing, so logHttpMessage is not reached until the
        // level is raised.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The cookie jar set here replaces any jar the ServerConfig builder may already hold.
        return ServerConfig.createHttpClientBuilder(preferences)
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(cookieJar)
                .build();
    }

    private static void logHttpMessage(String message) {
        Logger.verbose(NetworkModule.class, message);
    }

    public AnxinSignService provideApiService(OkHttpClient client, SharedPreferences preferences) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ServerConfig.getBaseUrl(preferences))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(AnxinSignService.class);
    }
}
