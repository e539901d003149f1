/*
 * Robolectric tests for the secure keypad fields. A SipEditText and a GridSipEditText are placed
 * on a bare Activity and touched to open their keyboard window. Keys are then tapped at
 * coordinates computed from ScreenSize.getKeyboardSize. Each test checks its expected text by
 * decrypting the field's SipResult with Backend.decryptKeypad and the same server random that was
 * given to the field. openKeyboard finds the TouchKeyboardView among the window manager's views
 * with find, and tap sends a down and an up at one point.
 */
package com.lorvatix.mobile.sipedit;

import backend.Backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvatix.mobile.sipedit.grid.GridSipEditStateType;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.sipedit.grid.GridSipEditTextDelegator;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SipResult;
import com.lorvatix.mobile.sipkeyboard.TouchKeyboardView;
import com.lorvatix.mobile.util.ScreenSize;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceBitmapFactory.class)
public class SipEditTextTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own bare activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void passwordTypedOnTheLetterKeysComesBackEncryptedWithTheServerRandom() throws Exception {
        SipEditText password = new SipEditText(activity);
        activity.setContentView(password);
        // The same server random string is passed to decryptKeypad below to recover the typed
        // text.
        password.setServerRandom("20261216-server-random");
        password.setMatchRegex("[a-z]+[0-9]+");

        TouchKeyboardView keys = openKeyboard(password);
        int[] size = ScreenSize.getKeyboardSize(activity);
        // Rows are quarters of the keyboard height, and y = height/8 is the centre of the first
        // row. With a 1000 px wide keyboard, x at 0.05, 0.15 and 0.25 lands at 50, 150 and 250,
        // the centres of the first three of ten letter columns.
        float row0 = size[1] / 8f;
        tap(keys, size[0] * 0.05f, row0);            // q
        tap(keys, size[0] * 0.15f, row0);            // w
        tap(keys, size[0] * 0.25f, row0);            // e
        // Delete sits at the right end of the third row (5/8 of the height) and removes the e,
        // leaving "qw", which has no digit and so fails the regex.
        tap(keys, size[0] * 0.95f, size[1] * 0.625f); // delete
        assertFalse(password.isInputMatchedRegex());
        // The bottom-left key (7/8 of the height) switches pages, and the same first-row,
        // first-column spot then types 1. The input becomes "qw1", three characters that match
        // [a-z]+[0-9]+.
        tap(keys, size[0] * 0.1f, size[1] * 0.875f); // 123: the symbol page
        tap(keys, size[0] * 0.05f, row0);            // 1

        assertEquals(3, password.getInputLength());
        assertTrue(password.isInputMatchedRegex());
        SipResult result = password.getEncryptData();
        assertEquals("qw1", Backend.decryptKeypad(result.getEncryptRandomNum(), result.getEncryptInput(),
                "20261216-server-random"));
    }

    @Test
    public void gridFieldTakesDigitsFromTheNumberPadUntilItsCellsAreFull() throws Exception {
        GridSipEditText pin = new GridSipEditText(activity);
        activity.setContentView(pin);
        pin.setSipKeyBoardType(SIPKeyboardType.NUMBER_KEYBOARD);
        pin.setServerRandom("r");
        final List<String> events = new ArrayList<>();
        // Records "complete" and each state type name in the order the field reports them; the
        // keyboard show and hide callbacks are ignored.
        pin.setGridSipEditTextDelegator(new GridSipEditTextDelegator() {
            public void onInputComplete(GridSipEditText gridSipEditText) {
                events.add("complete");
            }

            public void onTextSizeChange(GridSipEditStateType type) {
                events.add(type.name());
            }

            public void beforeKeyboardShow(GridSipEditText gridSipEditText, int keyboardHeight) {
            }

            public void afterKeyboardHidden(GridSipEditText gridSipEditText, int keyboardHeight) {
            }

            public void afterClickDown(GridSipEditText gridSipEditText) {
            }
        });

        TouchKeyboardView keys = openKeyboard(pin);
        int[] size = ScreenSize.getKeyboardSize(activity);
        // The number pad is a 3 by 4 grid, tapped at key centres ((c + 0.5) × column, (r + 0.5) ×
        // row). For digit 5, c = (5 − 1) % 3 = 1 and r = (5 − 1) / 3 = 1, the middle key of the
        // second row.
        float column = size[0] / 3f;
        float row = size[1] / 4f;
        for (int digit = 1; digit <= 5; digit++) {
            tap(keys, ((digit - 1) % 3 + 0.5f) * column, ((digit - 1) / 3 + 0.5f) * row);
        }
        // The bottom row has 0 in the middle and delete on the right. Delete turns 12345 into
        // 1234, then 0 and the top-right 3 give 123403, filling all six cells.
        tap(keys, 2.5f * column, 3.5f * row); // delete
        tap(keys, 1.5f * column, 3.5f * row); // 0
        tap(keys, 2.5f * column, 0.5f * row); // 3
        // The seventh tap hits the full field, so the length must stay 6.
        tap(keys, 0.5f * column, 0.5f * row); // a seventh digit: the six cells are full

        assertEquals(6, pin.getInputLength());
        // Fixes the event order: the event at index 5 is the DELETE state from the delete tap, and
        // "complete" is second from the end.
        assertEquals("complete", events.get(events.size() - 2));
        assertEquals(GridSipEditStateType.DELETE.name(), events.get(5));
        SipResult result = pin.getEncryptData();
        assertEquals("123403", Backend.decryptKeypad(result.getEncryptRandomNum(), result.getEncryptInput(), "r"));
    }

    /** Touches the field, as a user does, and finds the keys of the keyboard window it opens. */
    private TouchKeyboardView openKeyboard(SipEditText field) {
        // A down touch at (5, 5) inside the field opens the keyboard, and the field must report it
        // as showing before the windows are searched.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(field.isKeyBoardShowing());
        WindowManager windowManager = activity.getWindowManager();
        // The keyboard is a separate window rather than part of the activity's content view, so
        // every view the shadow window manager holds is searched.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            TouchKeyboardView keys = find(window);
            if (keys != null) {
                return keys;
            }
        }
        throw new AssertionError("no keyboard window");
    }

    /**
     * Depth-first search that returns the first TouchKeyboardView in the tree, or null when the
     * tree holds none.
     */
    public static TouchKeyboardView find(View view) {
        if (view instanceof TouchKeyboardView) {
            return (TouchKeyboardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TouchKeyboardView keys = find(((ViewGroup) view).getChildAt(i));
                if (keys != null) {
                    return keys;
                }
            }
        }
        return null;
    }

    public static void tap(View keys, float x, float y) {
        // A down followed by an up at the same point makes one tap.
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
