/*
 * Drives the splash presenter through a first start on Robolectric. The test builds a file locator
 * and user prefs over one private preferences file, a view that records each route it is sent to,
 * and a default service provider. It then calls onStart and polls the main looper until a route
 * appears. It checks that the only route is welcome, that the first-install flag is cleared, and
 * that the bundled files now exist with content where the locator looks for them.
 */
package com.lorvatix.mobile.anxinsign.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lorvatix.mobile.anxinsign.local.FileLocator;
import com.lorvatix.mobile.anxinsign.local.UserPrefs;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.scheduler.DefaultServiceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: on first install the splash copies the bundled sample contract, seal, key, CRL and CA
 * certificates where the file store looks for them, and with no session stored goes on to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    @Test
    public void firstStartCopiesTheAssetsAndGoesToLoginWithoutASession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same preferences back both UserPrefs and the presenter's own flags, so on a fresh
        // Robolectric app isFirstInstall starts true.
        SharedPreferences prefs = context.getSharedPreferences("splash", Context.MODE_PRIVATE);
        FileLocator paths = new FileLocator(context, "device");
        List<String> routes = new ArrayList<>();
        // Each navigation call appends a tag. showError appends the throwable, so a failure shows
        // up in the routes assertion instead of as a silent timeout.
        SplashContract.SplashContractView view = new SplashContract.SplashContractView() {
            @Override public void showHome() { routes.add("home"); }
            @Override public void showWelcome() { routes.add("welcome"); }
            @Override public void showAppLock() { routes.add("applock"); }
            @Override public Context getContext() { return context; }
            @Override public void showError(Throwable e) { routes.add("error " + e); }
            @Override public void showLoading(String message) { }
            @Override public void dismissLoading() { }
        };
        SplashPresenterImpl presenter = new SplashPresenterImpl(view, null,
                new UserPrefs(prefs, "key"), new DefaultServiceProvider(), prefs, paths);
        assertTrue(presenter.isFirstInstall());

        presenter.onStart();
        // Waits at most 100 × 50 ms = 5 s and idles the main looper each round so that posted
        // callbacks run. It stops as soon as any route is recorded.
        for (int i = 0; i < 100 && routes.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // With no session stored, the route must be welcome, and it must be recorded only once.
        assertEquals(List.of("welcome"), routes);
        assertFalse(presenter.isFirstInstall());
        assertTrue(paths.getSampleContractFile().length() > 0);
        assertTrue(paths.getSealAnxinSignFile().length() > 0);
        // The key file is checked under the app's files directory by its constant path, not
        // through the locator.
        assertTrue(new File(context.getFilesDir(), ContractConstants.PFX_PATH).length() > 0);
        assertTrue(new File(paths.getRevokedCrlPaths().get(0)).length() > 0);
        // After the copy, exactly one CA certificate path is listed.
        assertEquals(1, paths.getCertPaths().size());
    }
}
