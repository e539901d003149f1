package com.lorvatix.mobile.anxinsign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.AnxinSignServer;

import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.login.LoginActivity;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.ui.view.AgreementDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start as Android does it and as the README runs it: the backend stand-in on this machine,
 * the server-address setting pointed at it, then the manifest's Application and its launcher
 * activity. Prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceBitmapFactory.class)
public class StartTest {

    private SharedPreferences preferences;

    @Before
    public void startTheServerAndPointTheAppAtIt() throws Exception {
        AnxinSignServer.start();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString("IP", AnxinSignServer.host())
                .putString("PORT", String.valueOf(AnxinSignServer.port())).commit();
    }

    @After
    public void stopTheServer() {
        AnxinSignServer.stop();
    }

    @Test
    public void aFreshInstallAgreesToTheTermsAndReachesLogIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AgreementDialog agreement = splash.findFragment(AgreementDialog.class);
        agreement.getView().findViewById(R.id.positive).performClick();

        Intent next = nextStartedActivity(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("First screen (" + login.getClass().getSimpleName() + "):");
        printTexts(login.getWindow().getDecorView());
    }

    @Test
    public void aStoredSessionGoesStraightToTheHomeScreen() throws Exception {
        preferences.edit().putBoolean("firstInstall__", false).commit();
        AnxinSignApplication application = AnxinSignApplication.get(RuntimeEnvironment.getApplication());
        application.appComponent.setToken("U1001");
        application.appComponent.setUserName("token");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    /** The splash routes on after its one-second delay on a background thread. */
    private static Intent nextStartedActivity(SplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the splash screen went nowhere");
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
