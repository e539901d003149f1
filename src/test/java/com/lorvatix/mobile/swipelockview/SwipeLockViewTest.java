/*
 * Tests SwipeLockView's gesture pattern. A 300 by 300 view is a 3 by 3 grid of 100 px cells
 * numbered 0 to 8 by rows, and draw replays one stroke through cell centres as down, move and up
 * events. setUp demands at least four points and records each finish code from the listener. A
 * long enough gesture finishes with code 0 and decrypts to its positions. A shorter one finishes
 * with an error code that getEncryptedValue also throws.
 */
package com.lorvatix.mobile.swipelockview;

import backend.Backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.MotionEvent;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeLockViewTest {

    private SwipeLockView view;
    /**
     * Finish codes in the order the strokes complete.
     */
    private final List<Integer> finishCodes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SwipeLockView(activity);
        // Laying the view out directly gives it its 300 px size without a parent.
        view.layout(0, 0, 300, 300); // 100 px cells
        view.setMinInputLength(4);
        view.setSwipeLockListener(new SwipeLockView.SwipeLockListener() {
            @Override
            public void onSwipeStart() {
            }

            @Override
            public void onSwipeFinish(SwipeLockView swipeLockView, CodeException exception) {
                // getCode is read on every finish, and the accepted gesture is expected to report
                // code 0, so an exception object arrives even when the gesture succeeds.
                finishCodes.add(exception.getCode());
            }
        });
    }

    @Test
    public void drawnGestureComesBackEncryptedAsItsGridPositions() throws Exception {
        // Along the top row, then down the right column: positions 0, 1, 2, 5, 8.
        draw(50, 50, 150, 50, 250, 50, 250, 150, 250, 250);
        // The random is set only after the stroke, and the result must still decrypt with it.
        view.setServerRandom("gesture-random");

        SwipeLockResult result = view.getEncryptedValue();

        assertEquals(0, (int) finishCodes.get(0));
        assertEquals("01258", Backend.decryptKeypad(result.getRandomEncryptInput(), result.getEncryptInput(),
                "gesture-random"));
    }

    @Test
    public void gestureShorterThanTheMinimumIsRefused() throws Exception {
        // Three points, at positions 0, 1 and 2, one fewer than the minimum of four.
        draw(50, 50, 150, 50, 250, 50);
        view.setServerRandom("gesture-random");

        // The same code is reported to the listener at finish and thrown by getEncryptedValue.
        assertEquals(-1342111736, (int) finishCodes.get(0));
        try {
            view.getEncryptedValue();
            fail("three points accepted");
        } catch (CodeException e) {
            assertEquals(-1342111736, e.getCode());
        }
    }

    /** One stroke through the given x, y points. */
    private void draw(float... points) {
        // Down at the first x, y pair, a move for each later pair, and up at the last pair.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[points.length - 2],
                points[points.length - 1], 0));
    }
}
