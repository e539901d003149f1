/*
 * Covers update download and crash upload, each ending in a Service the app asks Android to start.
 * Robolectric records service starts instead of running them. runService waits for the next
 * recorded start, checks that it names the expected class, and builds and starts that service with
 * the recorded intent. The update tests publish a version before logging in, so the update prompt
 * follows login. The crash test lets a worker thread die, stops every started screen and restarts
 * home to bring up the app lock, then runs the upload service.
 */
package com.lorvatix.mobile.anxinsign.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.applock.AppLockActivity;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Downloading and installing an update, and uploading crash logs: the app's two services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ServiceJobsTest {

    /** Android's own last handler ends the crashed process; here the crashed thread just ends. */
    @BeforeClass
    public static void aCrashEndsOnlyItsThread() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
    }

    /**
     * FileProvider keeps, for the process, the folders of the first app it served; each test's app
     * has new folders (a fresh install), so it starts with none kept.
     */
    @Before
    public void freshFileProvider() throws Exception {
        forgetFileProviderFolders();
    }

    public static void forgetFileProviderFolders() throws Exception {
        // The private static field is read through reflection with get(null); if FileProvider has
        // no such field, getDeclaredField throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void downloadsAndInstallsTheNewVersion() throws Exception {
        // Any bytes serve, since they are compared byte for byte with the downloaded file.
        byte[] apk = "PK version 41 of the app".getBytes(StandardCharsets.UTF_8);
        // The false here and the true in aForcedUpdateCannotBePutOff are what separate an optional
        // update from a forced one.
        AppRun.server().publishApp(41, "4.1", apk, false, "修复了一些问题");
        Activity home = AppRun.logIn();

        InteractiveDialog prompt = waitForDialog(home);
        assertEquals("修复了一些问题", ((android.widget.TextView) prompt.getView().findViewById(R.id.dialog_message)).getText().toString());
        prompt.getView().findViewById(R.id.positive).performClick();
        AppRun.idle();
        // Accepting the prompt brings up a second dialog, and accepting that one leads to the
        // download service start.
        InteractiveDialog notWifi = waitForDialog(home);
        notWifi.getView().findViewById(R.id.positive).performClick();
        AppRun.idle();
        runService(DownloadAppService.class);

        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda hand back the intent it takes off the queue.
        AppRun.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File downloaded = AnxinSignApplication.get(app).dataRepository.getApkFile("com.lorvatix.mobile.anxinsign");
        // Only the last path segment is compared, so the check holds whatever scheme and path
        // prefix the install URI uses.
        assertEquals(Uri.fromFile(downloaded).getLastPathSegment(), install[0].getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        AppRun.server().publishApp(41, "4.1", new byte[]{1}, true, "必须更新");
        Activity home = AppRun.logIn();

        // The negative button on a forced update must show the force-update toast.
        waitForDialog(home).getView().findViewById(R.id.negative).performClick();
        AppRun.idle();

        assertEquals(home.getString(R.string.need_force_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCrashIsLoggedAndUploadedWhenTheAppIsNextLocked() throws Exception {
        List<Activity> shown = new ArrayList<>();
        // Registered before login so every screen started from then on is tracked.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Tracker(shown));
        AppRun.logIn();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        crashing.start();
        // join returns after the thread has died, so the uncaught exception has been handled
        // before the app is launched again.
        crashing.join();

        Activity home = AppRun.launch();
        // Iterates over a copy because each stop removes its activity from shown through Tracker.
        for (Activity activity : new ArrayList<>(shown)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity); // the person leaves the app
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(home); // and comes back
        // Coming back to the app must show AppLockActivity, and that step is what lets the upload
        // service start.
        assertEquals(AppLockActivity.class, AppRun.next(home).getClass());
        runService(UploadCrashService.class);

        String me = AppRun.server().userId(Backend.SEED_PHONE);
        AppRun.waitFor(() -> !AppRun.server().uploadedLogs(me).isEmpty());
        // The first upload is read as a zip, and the text of all its entries is joined before
        // searching.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(AppRun.server().uploadedLogs(me).get(0)));
        StringBuilder logs = new StringBuilder();
        while (zip.getNextEntry() != null) {
            logs.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(logs.toString().contains("boom in a worker"));
    }

    private static InteractiveDialog waitForDialog(Activity home) throws Exception {
        Supplier<InteractiveDialog> dialog = () -> (InteractiveDialog) ((android.support.v4.app.FragmentActivity) home)
                .getSupportFragmentManager().findFragmentByTag(InteractiveDialog.class.getName());
        // getView is null until the dialog's view exists, so the wait covers both the fragment and
        // its view.
        AppRun.waitFor(() -> dialog.get() != null && dialog.get().getView() != null);
        return dialog.get();
    }

    /** The screens that are started (visible) now. */
    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        /**
         * The same list the test passed in, so the test sees additions and removals as screens
         * start and stop.
         */
        private final List<Activity> shown;

        Tracker(List<Activity> shown) {
            this.shown = shown;
        }

        @Override public void onActivityStarted(Activity activity) {
            shown.add(activity);
        }

        @Override public void onActivityStopped(Activity activity) {
            shown.remove(activity);
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /** Android starts the service the app asked for. */
    private static void runService(Class<? extends Service> type) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedService removes the start it returns, so each call consumes exactly one.
        AppRun.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // create runs onCreate; startCommand with flags 0 and start id 1 then runs onStartCommand
        // with the recorded intent.
        Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }
}
