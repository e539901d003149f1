/*
 * Checks the gesture lock under Robolectric. restartLocked gives the seed account a gesture on the
 * server, logs in, and builds SplashActivity again, which must lead to AppLockActivity. Tests draw
 * on the lock view through Steps.draw, send the app to the background by pausing and stopping its
 * visible activities, and hand it PDFs through VIEW intents. Each test checks which activity
 * AppRun.next reports as started next, and whether the old one is finishing.
 */
package com.lorvatix.mobile.anxinsign.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Unlocking the app with the gesture when it starts again or comes back, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AppLockJobsTest {

    /** The owner, who has a gesture, logs in, and the app starts again from its launcher. */
    private static Activity restartLocked() throws Exception {
        // The gesture "01258" is the node sequence the tests draw as 0, 1, 2, 5, 8.
        AppRun.server().setGesture(Backend.SEED_PHONE, "01258");
        AppRun.logIn().finish();
        // Building SplashActivity again relaunches the app as from its launcher with the session
        // still stored, and its next screen must be the lock.
        Activity lock = AppRun.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(AppLockActivity.class, lock.getClass());
        // The gesture view is awaited as shown before any stroke is drawn on it.
        AppRun.waitFor(() -> lock.findViewById(R.id.swipeLockView).isShown());
        return lock;
    }

    @Test
    public void theGestureUnlocksTheAppOnItsStartAndOnItsReturn() throws Exception {
        Activity lock = restartLocked();
        Steps.draw(lock.findViewById(R.id.swipeLockView), 0, 1, 2, 5, 8);

        // A correct gesture on a fresh start opens HomeActivity and finishes the lock.
        Activity home = AppRun.next(lock);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(lock.isFinishing());

        toTheBackgroundAndBack(home);
        // Coming back from the background starts the lock again over home. This time a correct
        // gesture only finishes it.
        Activity again = AppRun.next(home);
        assertEquals(AppLockActivity.class, again.getClass());
        AppRun.waitFor(() -> again.findViewById(R.id.swipeLockView).isShown());
        Steps.draw(again.findViewById(R.id.swipeLockView), 0, 1, 2, 5, 8);
        AppRun.waitFor(again::isFinishing);
    }

    /** The person leaves the app (every screen stops) and comes back to the screen they left. */
    private static void toTheBackgroundAndBack(Activity shown) {
        Instrumentation device = toTheBackground();
        device.callActivityOnRestart(shown);
        device.callActivityOnStart(shown);
    }

    /**
     * Collects every activity the lifecycle monitor reports as started, resumed or paused, then
     * pauses and stops each one, as the system does when the user leaves the app. The collected
     * list is iterated, not the live stages, so the calls do not change what is walked.
     */
    private static Instrumentation toTheBackground() {
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        List<Activity> started = new ArrayList<>();
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.RESUMED, Stage.PAUSED}) {
            started.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
        }
        for (Activity activity : started) {
            device.callActivityOnPause(activity);
            device.callActivityOnStop(activity);
        }
        return device;
    }

    /** Another app hands the app a PDF while the lock applies; once unlocked it opens in the local-contract screen. */
    @Test
    public void aPdfFromAnotherAppOpensPastTheLock() throws Exception {
        Activity lock = restartLocked();
        Steps.draw(lock.findViewById(R.id.swipeLockView), 0, 1, 2, 5, 8);
        Activity home = AppRun.next(lock);
        toTheBackground();
        AppOnThisMachine.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The PDF sits in the cache directory and is offered with ACTION_VIEW and the
        // application/pdf type.
        File pdf = new File(home.getCacheDir(), "采购合同.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        // The manifest must declare an exported activity for this intent, and the test builds
        // exactly the resolved component.
        ActivityInfo handler = home.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertTrue(handler.exported);

        Activity opened = Robolectric.buildActivity(AddLocalContractActivity.class,
                view.setClassName(handler.packageName, handler.name)).setup().get();
        // With the app in the background, the opened screen first sends the user to the lock.
        Activity again = AppRun.next(opened);
        assertEquals(AppLockActivity.class, again.getClass());
        AppRun.waitFor(() -> again.findViewById(R.id.swipeLockView).isShown());
        Steps.draw(again.findViewById(R.id.swipeLockView), 0, 1, 2, 5, 8);
        Activity add = AppRun.next(again);
        assertEquals(AddLocalContractActivity.class, add.getClass());
        // After unlocking, the lock starts AddLocalContractActivity again with the same PDF Uri,
        // and the first instance is finishing.
        assertEquals(Uri.fromFile(pdf), add.getIntent().getData());
        assertTrue(opened.isFinishing());
    }

    /** On a cold start: the app isn't running when another app hands it the PDF; the lock comes first. */
    @Test
    public void aPdfOpenedBeforeAnyScreenIsLockedToo() throws Exception {
        // Stores a session with auto-login on before any screen of the app exists, so the app
        // starts with a user already logged in.
        AnxinSignApplication application = AnxinSignApplication.get(RuntimeEnvironment.getApplication());
        application.appComponent.setToken("U1001");
        application.appComponent.setUserName("token");
        application.appComponent.setAutoLogin(true);
        AppOnThisMachine.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the Uri is built and the file itself is never written, since the check stops at the
        // lock's intent.
        Uri pdf = Uri.fromFile(new File(application.getCacheDir(), "采购合同.pdf"));

        // The activity is only created and started, and it must already have asked for the lock by
        // then.
        Activity opened = Robolectric.buildActivity(AddLocalContractActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf")).create().start().get();

        Intent lock = shadowOf(opened).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        // The lock intent carries ARG_ACTION_AFTER_VERIFY_SUCCESS set to 2, and the PDF Uri as its
        // data.
        assertEquals(2, lock.getIntExtra("ARG_ACTION_AFTER_VERIFY_SUCCESS", 0));
        assertEquals(pdf, lock.getData());
    }

    @Test
    public void aWrongGestureKeepsTheLock() throws Exception {
        Activity lock = restartLocked();
        // The path 0, 3, 6, 7, 8 differs from the stored 01258. The lock shows a toast starting
        // with the wrong-gesture text and stays open.
        Steps.draw(lock.findViewById(R.id.swipeLockView), 0, 3, 6, 7, 8);

        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("手势密码错误"));
        assertFalse(lock.isFinishing());
    }
}
