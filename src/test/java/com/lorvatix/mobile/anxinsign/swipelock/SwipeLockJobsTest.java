package com.lorvatix.mobile.anxinsign.swipelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Vibrator;
import android.widget.CompoundButton;
import android.widget.TextView;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.swipelockview.SwipeLockView;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Setting the gesture lock from account security, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class SwipeLockJobsTest {

    /** Home, account centre, account security, gesture lock; then "turn on". */
    private static Activity openSetGesture() throws Exception {
        // Each Steps.open taps the view with the given id and returns the screen it started, so
        // the chain only works in this order.
        Activity center = Steps.open(AppRun.logIn(), R.id.image_profile);
        Activity security = Steps.open(center, R.id.layout_account_security);
        Activity lock = Steps.open(security, R.id.layout_swipelock);
        // Tapping enable brings up the drawing pads on the same activity, so lock itself is
        // returned.
        AppRun.click(lock.findViewById(R.id.layout_swipelock_enable));
        return lock;
    }

    @Test
    public void aGestureDrawnTwiceIsSetOnTheServer() throws Exception {
        Activity lock = openSetGesture();
        // The numbers are cell indexes. After both draws, the server records them joined as the
        // string "01258".
        Steps.draw(lock.findViewById(R.id.swipelock_first), 0, 1, 2, 5, 8);
        Steps.draw(lock.findViewById(R.id.swipelock), 0, 1, 2, 5, 8);

        // The toast appears only after the server call finishes, so waitFor polls until the latest
        // toast matches set_success.
        AppRun.waitFor(() -> lock.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01258", AppRun.server().gesture(Backend.SEED_PHONE));
        assertTrue(((CompoundButton) lock.findViewById(R.id.switch_swipelock_enable)).isChecked());
    }

    @Test
    public void aGestureOfThreePointsIsTooShort() throws Exception {
        Activity lock = openSetGesture();
        // Vibration is allowed before drawing, because this test asserts the buzz on a too-short
        // gesture.
        AppOnThisMachine.grant(Manifest.permission.VIBRATE);
        SwipeLockView first = lock.findViewById(R.id.swipelock_first);
        Steps.draw(first, 0, 1, 2);

        assertEquals(lock.getString(R.string.input_too_short), ((TextView) lock.findViewById(R.id.text_hint)).getText().toString());
        // The too-short gesture triggers a 500 ms vibration.
        assertEquals(500, shadowOf(lock.getSystemService(Vibrator.class)).getMilliseconds());
        // The first pad stays shown, so the user draws again instead of moving on to confirm.
        assertTrue(first.isShown());
        // No gesture is stored for the seed phone, which shows that nothing was sent.
        assertNull(AppRun.server().gesture(Backend.SEED_PHONE));
    }
}
