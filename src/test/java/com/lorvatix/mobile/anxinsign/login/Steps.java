package com.lorvatix.mobile.anxinsign.login;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.sipedit.SipEditTextTest;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Steps of the account jobs' tests beside {@link AppRun}: a tap, and a tap that opens another screen. */
public final class Steps {

    private Steps() {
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

    /** Draws one stroke through the gesture grid's cells (0 top left, 8 bottom right). */
    public static void draw(SwipeLockView view, int... cells) {
        float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * side) / 2;
        float top = (view.getHeight() - 3 * side) / 2;
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    left + (cell % 3 + 0.5f) * side, top + (cell / 3 + 0.5f) * side, 0));
        }
        AppRun.idle();
    }

    /**
     * Closes the keypads that screens left behind still show: a device closes them when those
     * screens pause, which the test's screens do not.
     */
    public static void closeKeypads(Activity activity) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (SipEditTextTest.find(window) != null) {
                activity.getWindowManager().removeViewImmediate(window);
            }
        }
    }
}
