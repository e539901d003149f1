package com.lorvatix.mobile.anxinsign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backend.AnxinSignServer;
import backend.Backend;

import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.ui.view.AgreementDialog;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextTest;
import com.lorvatix.mobile.sipkeyboard.TouchKeyboardView;
import com.lorvatix.mobile.util.ScreenSize;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Runs the app as a person does, for the job tests under {@link AppOnThisMachine}: the launcher,
 * the screens it leads to, the keypad. Tests that open a keypad also need
 * {@code @Config(shadows = ShadowDeviceBitmapFactory.class)}.
 */
public final class AppRun {

    private AppRun() {
    }

    /** The server stand-in's state, for a test run under {@link AppOnThisMachine}. */
    public static Backend server() {
        return AnxinSignServer.backend();
    }

    /** Launches the app fresh, agrees to the terms and returns the screen the splash leads to. */
    public static Activity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AgreementDialog agreement = splash.findFragment(AgreementDialog.class);
        if (agreement != null) {
            agreement.getView().findViewById(R.id.positive).performClick();
        }
        return next(splash);
    }

    /** Launches the app and logs in on its log-in screen by password; returns the home screen. */
    public static Activity logIn(String account, String password) throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.login_input_account)).setText(account);
        type(login, (SipEditText) login.findViewById(R.id.login_input_passward), password);
        login.findViewById(R.id.login_loginbtn).performClick();
        return next(login);
    }

    /** The seed user (张三) logged in from the start. */
    public static Activity logIn() throws Exception {
        return logIn(Backend.SEED_PHONE, Backend.SEED_PASSWORD);
    }

    /**
     * Waits for the activity to start another one, and creates and shows that one as Android would,
     * where the manifest declares it.
     */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            // A phone starts only a screen that the manifest declares (ActivityNotFoundException).
            from.getPackageManager().getActivityInfo(started[0].getComponent(), 0);
            Activity activity = Robolectric.buildActivity(type, started[0]).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, letting background work (network, crypto) finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app did not get there in 30 s");
    }

    /** Clicks, then lets the main looper run: ButterKnife takes the next click only after that. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Types the digits on the number pad the field opens (three keys a row, 0 under 8), the last one shown. */
    public static void typeDigits(Activity activity, View field, String digits) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TouchKeyboardView keys = shownKeypad(activity);
        int[] size = ScreenSize.getKeyboardSize(activity);
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            SipEditTextTest.tap(keys, size[0] * (key % 3 + 0.5f) / 3, size[1] * (key / 3 + 0.5f) / 4);
        }
    }

    /** The keypad opened last of those on screen (screens left behind may still show theirs). */
    private static TouchKeyboardView shownKeypad(Activity activity) {
        TouchKeyboardView keys = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            TouchKeyboardView found = SipEditTextTest.find(window);
            keys = found != null && found.isShown() ? found : keys;
        }
        return keys;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text on the field's security keypad, on its letter and digit pages. */
    public static void type(Activity activity, SipEditText field, String text) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TouchKeyboardView keys = shownKeypad(activity);
        int[] size = ScreenSize.getKeyboardSize(activity);
        String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        float[] indent = {0.05f, 0.1f, 0.2f};
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                SipEditTextTest.tap(keys, size[0] * 0.1f, size[1] * 0.875f);            // 123
                SipEditTextTest.tap(keys, size[0] * (("1234567890".indexOf(c)) * 0.1f + 0.05f), size[1] / 8f);
                SipEditTextTest.tap(keys, size[0] * 0.1f, size[1] * 0.875f);            // ABC
                continue;
            }
            boolean upper = Character.isUpperCase(c);
            char lower = Character.toLowerCase(c);
            for (int row = 0; row < rows.length; row++) {
                int column = rows[row].indexOf(lower);
                if (column >= 0) {
                    if (upper) {
                        SipEditTextTest.tap(keys, size[0] * 0.075f, size[1] * 0.625f); // shift on
                    }
                    SipEditTextTest.tap(keys, size[0] * (indent[row] + column * 0.1f), size[1] * (row + 0.5f) / 4f);
                    if (upper) {
                        SipEditTextTest.tap(keys, size[0] * 0.075f, size[1] * 0.625f); // shift off
                    }
                }
            }
        }
        assertEquals(text.length(), field.getInputLength());
    }
}
