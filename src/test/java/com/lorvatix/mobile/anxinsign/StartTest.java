package com.lorvatix.mobile.anxinsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.login.LoginActivity;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.util.html.ServerConfig;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as Android does it and as the README runs it: the manifest's Application, with its
 * server setting naming the server stand-in on this machine, and its launcher activity. Draws
 * the first screen with real graphics, as a device shows it, and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void aFreshInstallAgreesToTheTermsAndReachesLogIn() throws Exception {
        Activity login = AppRun.launch();

        assertEquals(LoginActivity.class, login.getClass());
        View screen = login.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        System.out.println("First screen (" + login.getClass().getSimpleName() + "):");
        printTexts(login.getWindow().getDecorView());
    }

    @Test
    public void aStoredSessionGoesStraightToTheHomeScreen() throws Exception {
        AnxinSignApplication application = AnxinSignApplication.get(RuntimeEnvironment.getApplication());
        application.preferences.edit().putBoolean("firstInstall__", false).commit();
        application.appComponent.setToken("U1001");
        application.appComponent.setUserName("token");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(HomeActivity.class, AppRun.next(splash).getClass());
    }

    /** A phone lets an app that targets 28 reach an http server only where its manifest allows cleartext. */
    @Test
    public void theServerAddressIsOneThePhoneLetsTheAppReach() {
        AnxinSignApplication application = AnxinSignApplication.get(RuntimeEnvironment.getApplication());
        ApplicationInfo app = application.getApplicationInfo();

        assertTrue(ServerConfig.getBaseUrl(application.preferences).startsWith("https:")
                || app.targetSdkVersion < 28 || (app.flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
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
