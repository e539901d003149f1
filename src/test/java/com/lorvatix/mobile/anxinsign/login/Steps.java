package com.lorvatix.mobile.anxinsign.login;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvatix.mobile.anxinsign.AppRun;

/** Steps of the account jobs' tests beside {@link AppRun}: a tap, and a tap that opens another screen. */
public final class Steps {

    private Steps() {
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle();
    }

    /**
     * Taps the view that opens another screen and returns that screen; the screen left behind
     * pauses as on a device (which closes its keypad).
     */
    public static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Activity next = AppRun.next(from);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        return next;
    }
}
