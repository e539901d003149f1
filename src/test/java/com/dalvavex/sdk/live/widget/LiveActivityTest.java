/*
 * Robolectric tests for LiveActivity, which asks the user for a series of face actions and returns
 * a face image. Each test builds the activity through start with a list of actions and a timeout,
 * lets the main looper run through runUntilFinishing until the activity finishes, and then checks
 * the result. Success finishes with result code 1 and a non-empty image in the "data" extra. A
 * timeout finishes with DetectError.TIMEOUT's code and no intent.
 */
package com.dalvavex.sdk.live.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.dalvavex.sdk.live.a.ActionParams;
import com.dalvavex.sdk.live.a.LiveActionType;
import com.dalvavex.sdk.live.b.DetectError;
import com.dalvavex.sdk.live.widget.a.ActionConfig;
import com.dalvavex.sdk.live.widget.c.ResultDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Expects a prompt image and then the success image for each action, in the order the actions
     * were given.
     */
    @Test
    public void promptsEachActionInOrderAndReturnsTheFaceImage() throws Exception {
        // the extras AuthenticateActivity.onRecognizeFace sends
        LiveActivity activity = start(0, LiveActionType.SHAKE, LiveActionType.NOD, LiveActionType.MOUTH).get();

        runUntilFinishing(activity);

        List<Integer> shown = new ArrayList<>();
        // Collects the raw resource behind each ResultDialog's image, in the order the dialogs
        // were shown, to compare with the expected sequence.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ResultDialog) {
                ImageView image = dialog.findViewById(R.id.live_result_image);
                shown.add(shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(List.of(R.raw.jy_shake, R.raw.jy_succeed, R.raw.jy_nod, R.raw.jy_succeed,
                R.raw.jy_mouth, R.raw.jy_succeed), shown);
        // Result code 1 means success here, with the face bytes in the data extra.
        assertEquals(1, shadowOf(activity).getResultCode());
        byte[] face = shadowOf(activity).getResultIntent().getByteArrayExtra("data");
        assertTrue(face.length > 0);
    }

    @Test
    public void actionNotDoneWithinTheTimeoutWhileHelpIsOpenFailsWithItsCode() throws Exception {
        // A single action with a one-second limit.
        LiveActivity activity = start(1, LiveActionType.NOD).get();
        // help pauses detection, so the one-second limit runs out
        activity.findViewById(R.id.img_help).performClick();
        // Runs the work posted by the click, so the help dialog fragment exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // only its close button ends help: Back leaves it open, as the paused detection needs
        Dialog help = ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
        help.onBackPressed();
        assertTrue(help.isShowing());

        runUntilFinishing(activity);

        // On failure the error code becomes the result code, and no intent is set.
        assertEquals(DetectError.TIMEOUT.getCode(), shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void aScreenRecreatedByARotationGoesOnWithOneStepAndReturnsTheFace() throws Exception {
        // recreate() destroys the activity and builds it again from the same intent, as a rotation
        // would.
        LiveActivity activity = start(0, LiveActionType.NOD).recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment shows that recreating the activity did not add a second detection
        // step.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        runUntilFinishing(activity);

        assertEquals(1, shadowOf(activity).getResultCode());
    }

    /**
     * Grants camera permission, then builds the intent LiveActivity reads and takes it through
     * create, start and resume. Every action uses the EASY parameters, three pictures are asked
     * for, and showTip and stopWhenWrong are off.
     */
    private static ActivityController<LiveActivity> start(int timeout, LiveActionType... types) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ArrayList<ActionConfig> actions = new ArrayList<>();
        for (LiveActionType type : types) {
            actions.add(new ActionConfig(type, ActionParams.EASY));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("actionArray", actions);
        intent.putExtra("takePictureCount", 3);
        intent.putExtra("timeout", timeout);
        intent.putExtra("showTip", false);
        intent.putExtra("stopWhenWrong", false);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent);
        return controller.setup();
    }

    /** Advances the main looper's clock while the detector's thread works, up to 60 s of it. */
    private static void runUntilFinishing(LiveActivity activity) throws InterruptedException {
        // Each step moves virtual time forward 50 ms, so 1200 steps reach 60 s. The 2 ms real
        // sleep gives the detector's thread time to post its results back to the looper.
        for (int i = 0; i < 1200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        // Fails the test if the activity is still running when the time budget runs out.
        assertTrue(activity.isFinishing());
    }
}
