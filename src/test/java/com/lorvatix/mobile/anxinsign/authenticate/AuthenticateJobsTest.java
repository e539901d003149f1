/*
 * Walks real-name verification for the NEW_PHONE account under Robolectric. Both ID card sides are
 * picked from the gallery, a name and a generated ID number are entered, and the liveness screen
 * runs with its result passed back. The sign password is then typed on the number pad, and the
 * server must hold the real name and sign password. Helpers build the checksummed ID number, serve
 * a JPEG through the content resolver, and tap keypad digits by position.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.dalvavex.sdk.live.widget.LiveActivity;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.anxinsign.ui.fragment.AuthenticateSuccessFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.PersonalInfoFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.UploadIdCardFragment;
import com.lorvatix.mobile.anxinsign.ui.view.UploadIdCardDialog;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextTest;
import com.lorvatix.mobile.sipkeyboard.TouchKeyboardView;
import com.lorvatix.mobile.util.ScreenSize;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Real-name verification of a registered user from the account centre: ID card, liveness, sign password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AuthenticateJobsTest {

    /**
     * Keeps only the first 17 characters, and idNo appends its own check digit.
     */
    private static final String ID_NO = "110101199003071234".substring(0, 17);

    @Test
    public void verifiesByIdCardAndFaceAndSetsTheSignPassword() throws Exception {
        AuthenticateActivity auth = openAuthenticate();
        pickCard(auth, R.id.image_positive_card, "content://media/external/images/media/1");
        pickCard(auth, R.id.image_negative_card, "content://media/external/images/media/2");
        // The next step opens PersonalInfoFragment once both sides have a picture.
        view(auth.findFragment(UploadIdCardFragment.class), R.id.btn_next).performClick();
        AppRun.waitFor(() -> auth.findFragment(PersonalInfoFragment.class) != null);

        Fragment info = auth.findFragment(PersonalInfoFragment.class);
        ((EditText) view(info, R.id.input_real_name)).setText("王五");
        ((EditText) view(info, R.id.input_id_no)).setText(idNo());
        AppRun.idle();
        view(info, R.id.btn_next).performClick();
        AppRun.idle();
        auth.findViewById(R.id.image_recognize_face).performClick();
        // Tapping face recognition starts LiveActivity for a result, which livenessCheck runs and
        // answers.
        livenessCheck(auth);

        AppRun.waitFor(() -> auth.findViewById(R.id.setsignpwd_pwd_first) != null);
        typeDigits(auth, auth.findViewById(R.id.setsignpwd_pwd_first), "135790");
        typeDigits(auth, auth.findViewById(R.id.setsignpwd_pwd_second), "135790");
        AppRun.waitFor(() -> auth.findFragment(AuthenticateSuccessFragment.class) != null);
        // The server now holds the typed name and the new sign password for the account.
        assertEquals("王五", AppRun.server().realName(Backend.NEW_PHONE));
        assertEquals("135790", AppRun.server().signPassword(Backend.NEW_PHONE));
    }

    @Test
    public void withOneSideOfTheCardOnlyThereIsNoNextStep() throws Exception {
        AuthenticateActivity auth = openAuthenticate();
        pickCard(auth, R.id.image_positive_card, "content://media/external/images/media/1");

        // With one side only, the next button stays disabled.
        assertFalse(view(auth.findFragment(UploadIdCardFragment.class), R.id.btn_next).isEnabled());
    }

    /** 实名认证 in the account centre (home's profile picture). */
    private static AuthenticateActivity openAuthenticate() throws Exception {
        Activity center = Steps.open(AppRun.logIn(Backend.NEW_PHONE, Backend.SEED_PASSWORD), R.id.image_profile);
        return (AuthenticateActivity) Steps.open(center, R.id.text_not_authenticated);
    }

    /** A valid ID number (its check digit computed as the standard says). */
    private static String idNo() {
        // Each of the 17 digits is multiplied by its weight, and the sum mod 11 indexes the
        // check-character table. Here the sum is 174, 174 % 11 = 9, and index 9 of "10X98765432"
        // is '3', which gives 110101199003071233.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (ID_NO.charAt(i) - '0') * weights[i];
        }
        return ID_NO + "10X98765432".charAt(sum % 11);
    }

    /** The side's picture chosen from the gallery: a photo the gallery app hands back. */
    private static void pickCard(AuthenticateActivity auth, int side, String photo) throws Exception {
        // The side's image opens an UploadIdCardDialog, and its album row starts the gallery pick
        // for a result.
        view(auth.findFragment(UploadIdCardFragment.class), side).performClick();
        AppRun.idle();
        view(auth.findFragment(UploadIdCardDialog.class), R.id.layout_photo_album).performClick();
        AppRun.idle();
        Uri uri = Uri.parse(photo);
        // A flat-coloured 320×200 JPEG at quality 90 is the card photo. Its bytes are registered
        // for the Uri before the result arrives, and each open gets a fresh stream, so the image
        // can be read more than once.
        Bitmap card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(180, 200, 230));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(auth.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The gallery intent is taken from the shadow and answered with RESULT_OK and the photo's
        // Uri.
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        AppRun.idle();
    }

    /** The liveness screen runs with its detector and camera stand-ins, and its result goes back. */
    private static void livenessCheck(AuthenticateActivity auth) throws Exception {
        Intent started = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        // CAMERA is granted before the liveness screen is built.
        AppOnThisMachine.grant(Manifest.permission.CAMERA);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        // Each poll advances the main looper by 200 ms of simulated time, until the liveness
        // screen finishes itself.
        AppRun.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the person holds still while time passes
            return live.isFinishing();
        });
        // The liveness screen's result code and intent are delivered to the verification screen,
        // as on a real return.
        shadowOf(auth).receiveResult(started, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
    }

    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** Taps the digits on the field's number pad. */
    private static void typeDigits(Activity activity, SipEditText field, String digits) {
        // A touch down on the field is how its number pad is brought up.
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        TouchKeyboardView keys = null;
        // Every window known to the window manager shadow is searched. A later window holding a
        // keypad replaces an earlier one, so the last in the list is used.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            keys = SipEditTextTest.find(window) != null ? SipEditTextTest.find(window) : keys; // the newest keypad
        }
        int[] size = ScreenSize.getKeyboardSize(activity);
        for (char c : digits.toCharArray()) {
            // The keys form a 3×4 grid: '1'–'9' map to 0–8, and '0' maps to 10, the middle of the
            // bottom row. Column is digit % 3 and row is digit / 3, and each tap hits the centre
            // of its cell; for '5' (4) that is x = 1.5 × width / 3 and y = 1.5 × height / 4.
            int digit = c == '0' ? 10 : c - '1';
            SipEditTextTest.tap(keys, (digit % 3 + 0.5f) * size[0] / 3f, (digit / 3 + 0.5f) * size[1] / 4f);
        }
        AppRun.idle();
    }
}
