/*
 * Robolectric tests for turning on fingerprint log-in and fingerprint signing from account
 * security. setUp gives each test a device with the fingerprint feature, detected hardware, a
 * secure keyguard and a key store provider registered for the JVM. removeKeyStore takes that
 * provider out by name after each test. switchFingerprintLogin logs in, walks to the fingerprint
 * screen and taps the log-in row. The tests then drive ShadowFingerprintManager to enrol prints
 * and make authentication succeed, and check the switches, the toast and the server's
 * fingerprint-login flag.
 */
package com.lorvatix.mobile.anxinsign.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CompoundButton;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.FingerprintDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.security.Security;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.keystore.StandInKeyStore;

/** Turning fingerprint login on from account security, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class FingerprintJobsTest {

    /**
     * The test application context, which setUp and sensor() use for system services.
     */
    private Context device;

    /** A device with a fingerprint sensor, a secure lock screen and its keystore. */
    @Before
    public void setUp() {
        device = RuntimeEnvironment.getApplication();
        // Installed before any screen can touch the key store.
        StandInKeyStore.install();
        shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor().setIsHardwareDetected(true);
        shadowOf(device.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /** The key store stand-in is the JVM's, not the app's: it goes with the test that installed it. */
    @After
    public void removeKeyStore() {
        Security.removeProvider("AndroidKeyStore");
    }

    private ShadowFingerprintManager sensor() {
        // Shadow.extract reaches the Robolectric shadow behind the real service, so enrolment and
        // authentication can be scripted.
        return Shadow.extract(device.getSystemService(FingerprintManager.class));
    }

    /** Home, account centre, account security, fingerprint; then the login switch. */
    private static BaseActivity switchFingerprintLogin() throws Exception {
        // Nested so that each screen opens from the one before it: profile, then account security,
        // then fingerprint.
        BaseActivity fingerprint = (BaseActivity) Steps.open(Steps.open(Steps.open(AppRun.logIn(),
                R.id.image_profile), R.id.layout_account_security), R.id.layout_fingerprint);
        AppRun.click(fingerprint.findViewById(R.id.layout_fingerprint_login));
        return fingerprint;
    }

    @Test
    public void aTouchOfTheSensorTurnsFingerprintLogInOn() throws Exception {
        // One enrolled print. Without it the switch stops with the no-fingerprint toast, as the
        // second test shows.
        sensor().setDefaultFingerprints(1);
        BaseActivity fingerprint = switchFingerprintLogin();
        // authenticationSucceeds only answers an authentication already started, so the dialog
        // must be up first.
        AppRun.waitFor(() -> fingerprint.findFragment(FingerprintDialog.class) != null);
        sensor().authenticationSucceeds();

        AppRun.waitFor(() -> fingerprint.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CompoundButton) fingerprint.findViewById(R.id.switch_fingerprint_login)).isChecked());
        // The server keeps the flag by phone.
        assertTrue(AppRun.server().fingerprintLogin(Backend.SEED_PHONE));

        // fingerprint signing on too (its own key), after the sign password
        AppRun.click(fingerprint.findViewById(R.id.layout_fingerprint_sign));
        // Fingerprint signing first asks for the sign password, and the fingerprint dialog appears
        // only after it is typed.
        AppRun.waitFor(() -> fingerprint.findFragment(VerifySignPwdDialog.class) != null);
        AppRun.typeDigits(fingerprint, fingerprint.findFragment(VerifySignPwdDialog.class).getView()
                .findViewById(R.id.input_sign_pwd), Backend.SEED_SIGN_PASSWORD);
        AppRun.waitFor(() -> fingerprint.findFragment(FingerprintDialog.class) != null);
        sensor().authenticationSucceeds();
        AppRun.waitFor(() -> ((CompoundButton) fingerprint.findViewById(R.id.switch_fingerprint_sign)).isChecked());

        // The app started again unlocks with the fingerprint, by the log-in key
        Activity lock = AppRun.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        AppRun.waitFor(() -> ((BaseActivity) lock).findFragment(FingerprintDialog.class) != null);
        sensor().authenticationSucceeds();
        assertEquals(HomeActivity.class, AppRun.next(lock).getClass());
    }

    @Test
    public void withNoFingerprintEnrolledNothingIsTurnedOn() throws Exception {
        // setDefaultFingerprints is not called, so no print is enrolled.
        BaseActivity fingerprint = switchFingerprintLogin();

        // The refusal toast is read right after the click, with no wait.
        assertEquals(fingerprint.getString(R.string.no_available_fingerprint), ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) fingerprint.findViewById(R.id.switch_fingerprint_login)).isChecked());
        assertFalse(AppRun.server().fingerprintLogin(Backend.SEED_PHONE));
    }
}
