package com.lorvatix.mobile.anxinsign.login;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextTest;
import com.lorvatix.mobile.sipkeyboard.TouchKeyboardView;
import com.lorvatix.mobile.swipelockview.SwipeLockView;
import com.lorvatix.mobile.util.ScreenSize;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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

    /** Types the digits on the field's number pad (three keys a row, 0 under 8), the keypad it opens last. */
    public static void typeDigits(Activity activity, SipEditText field, String digits) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TouchKeyboardView keys = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            keys = SipEditTextTest.find(window) != null ? SipEditTextTest.find(window) : keys;
        }
        int[] size = ScreenSize.getKeyboardSize(activity);
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            SipEditTextTest.tap(keys, size[0] * (key % 3 + 0.5f) / 3, size[1] * (key / 3 + 0.5f) / 4);
        }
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
