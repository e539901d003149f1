package com.lorvatix.mobile.anxinsign;

import android.preference.PreferenceManager;

import backend.AnxinSignServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The app as installed on a device whose server-address setting (log-in screen, "set server")
 * was saved in an earlier run: it names the server stand-in, started fresh on this machine,
 * before the app builds its network service. Test classes name it in
 * {@code @Config(application = AppOnThisMachine.class)}.
 */
public class AppOnThisMachine extends AnxinSignApplication {

    @Override
    public void onCreate() {
        try {
            AnxinSignServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("IP", AnxinSignServer.host())
                .putString("PORT", String.valueOf(AnxinSignServer.port())).commit();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        AnxinSignServer.stop();
        super.onTerminate();
    }
}
