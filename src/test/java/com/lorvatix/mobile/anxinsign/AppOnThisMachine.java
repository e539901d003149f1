package com.lorvatix.mobile.anxinsign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import backend.AnxinSignServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import standin.media.StandInMediaProvider;

/**
 * The app as installed on a device whose server-address setting (log-in screen, "set server")
 * was saved in an earlier run: it names the server stand-in, started fresh on this machine,
 * where the app's client takes each request. Its storage is mounted, as a phone's is, with the media
 * store's stand-in. Test classes name it in {@code @Config(application = AppOnThisMachine.class)}.
 */
public class AppOnThisMachine extends AnxinSignApplication {

    @Override
    public void onCreate() {
        // ButterKnife lets one click through per main-loop turn and enables clicks again by a message
        // it posts to the main looper; Robolectric drops that message between tests.
        startAsAFreshProcess(DebouncingOnClickListener.class, "enabled", true);
        // The app's local broadcasts go through one LocalBroadcastManager a process; Robolectric keeps
        // it between tests, with the receivers of screens an earlier test never destroyed (a contract
        // screen hears the Bluetooth key's certificate).
        startAsAFreshProcess(LocalBroadcastManager.class, "mInstance", null);
        // A phone has its storage mounted and a media store that takes an SDK 28 app's rows, _data included.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(StandInMediaProvider.class, MediaStore.AUTHORITY);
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

    /**
     * Grants the permissions as the person allows them on a phone, which refuses a permission the
     * manifest doesn't ask for.
     */
    public static void grant(String... permissions) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        String[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String permission : permissions) {
            if (!Arrays.asList(declared).contains(permission)) {
                throw new AssertionError("the manifest doesn't declare " + permission + ": a phone refuses it");
            }
        }
        shadowOf(app).grantPermissions(permissions);
    }

    /** Sets a library's static field to the value a fresh process starts with. */
    private static void startAsAFreshProcess(Class<?> type, String field, Object value) {
        try {
            Field state = type.getDeclaredField(field);
            state.setAccessible(true);
            state.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onTerminate() {
        AnxinSignServer.stop();
        super.onTerminate();
    }
}
