/*
 * Logs in and opens the home screen's QR scanner after granting the camera permission. Instead of
 * a camera frame, it hands the scanner view a QR bitmap made from text. code() builds content the
 * way the app does: a Notice of type and data, as JSON, encrypted by CryptorUtils with a fixed key
 * and IV, then Base64 encoded. In these tests type 1 carries a user id and leads to the
 * add-contact screen, and type 2 carries a web login id and leads to the web login button. Other
 * text must be refused with a toast while the scan fragment stays resumed.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import backend.Backend;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.gson.Gson;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.Notice;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.HexUtils;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The scanner from the home screen, shown a person's QR code and a web login's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ScannerJobsTest {

    @Test
    public void addsTheScannedPersonAsAContactAndConfirmsAWebLogin() throws Exception {
        // Logs in as NEW_PHONE so the seed user is a different person to add as a contact.
        Activity home = AppRun.logIn(Backend.NEW_PHONE, Backend.SEED_PASSWORD);
        String me = AppRun.server().userId(Backend.NEW_PHONE);
        String seed = AppRun.server().userId(Backend.SEED_PHONE);

        QRCodeScanActivity scan = openScanner(home);
        show(scan, code(1, seed));
        AppRun.waitFor(() -> scan.findViewById(R.id.btn_add_contact) != null);
        assertEquals(Backend.SEED_NAME, ((TextView) scan.findViewById(R.id.contact_user_name)).getText().toString());
        scan.findViewById(R.id.btn_add_contact).performClick();
        // Adding a contact finishes the scan screen, and the toast is checked only after that.
        AppRun.waitFor(scan::isFinishing);
        assertEquals(scan.getString(R.string.add_contact_success), ShadowToast.getTextOfLatestToast());
        // The seed user must be the first contact of the new user.
        assertEquals(seed, AppRun.server().contactsOf(me).get(0));

        // The server makes a pending web login whose id goes into the type 2 code; after the tap
        // it must belong to this user.
        String webLogin = AppRun.server().newWebLogin();
        QRCodeScanActivity again = openScanner(home);
        show(again, code(2, webLogin));
        AppRun.waitFor(() -> again.findViewById(R.id.btn_web_login) != null);
        again.findViewById(R.id.btn_web_login).performClick();
        AppRun.waitFor(again::isFinishing);
        assertEquals(me, AppRun.server().webLoginUser(webLogin));
    }

    @Test
    public void aCodeOfSomethingElseIsRefusedAndScanningGoesOn() throws Exception {
        QRCodeScanActivity scan = openScanner(AppRun.logIn());
        show(scan, "https://example.com/not-ours");

        // Waits for any toast, then checks that it is the unsupported-code one.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(scan.getString(R.string.unsupported_qrcode), ShadowToast.getTextOfLatestToast());
        // The scan fragment is still resumed, so scanning carries on after the refusal.
        assertTrue(scan.findFragment(QRCodeScanFragment.class).isResumed());
    }

    private static QRCodeScanActivity openScanner(Activity home) throws Exception {
        // Granted before the tap so the scanner can open the camera without a permission prompt.
        AppOnThisMachine.grant(Manifest.permission.CAMERA);
        home.findViewById(R.id.image_scan).performClick();
        return (QRCodeScanActivity) AppRun.next(home);
    }

    /** What a QR code of the app's kind holds, made as the app's own "my QR code" makes it. */
    private static String code(int type, String data) throws Exception {
        // The time field is a fixed string, so each code() call with the same type and data gives
        // the same text.
        String json = new Gson().toJson(new Notice(type, data, "20260101120000"));
        return Base64Utils.encode(CryptorUtils.encrypt(json.getBytes(), "PLACEHOLDER_KEY!".getBytes(),
                HexUtils.decodeHex("00000000000000000000000000000000")), 2);
    }

    /** Holds the QR code of the text in front of the scanner's camera view. */
    private static void show(QRCodeScanActivity scan, String text) {
        ((ZBarView) scan.findViewById(R.id.scannerView)).decodeQRCode(QRCodeEncoder.syncEncodeQRCode(text, 400));
    }
}
