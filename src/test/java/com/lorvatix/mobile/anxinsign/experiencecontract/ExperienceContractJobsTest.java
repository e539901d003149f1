/*
 * Signs the built-in demo contract from start to finish. After log-in it opens the contract from
 * the home list by its title string, then stops the server, so the signing that follows runs on
 * the device. It confirms a seal, types a sign password and waits for the success toast. It then
 * reads the signed PDF from the data repository and checks the PDF header, the Base64 seal image
 * inside it, the hidden bottom bar and a valid result from signature verification.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.AnxinSignServer;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.viewcontract.ContractScreens;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The demo contract, signed from the home list with the app's own seal and certificate, with no server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ExperienceContractJobsTest {

    @Test
    public void theDemoContractIsSignedOffline() throws Exception {
        Activity home = AppRun.logIn();
        Activity demo = ContractScreens.open(home, home.getString(R.string.experience_signature));
        // The server is stopped only once the contract is open, so none of the signing steps can
        // reach it.
        AnxinSignServer.stop();

        demo.findViewById(R.id.bottom_toolbar_sign_by_image).performClick();
        byte[] seal = ContractScreens.confirmSeal(demo);
        // A fixed password is typed here, not the seed account's sign password.
        ContractScreens.typeSignPassword(demo, "123456");
        AppRun.waitFor(() -> demo.getString(R.string.contract_sign_success).equals(ShadowToast.getTextOfLatestToast()));

        File signed = AnxinSignApplication.get(demo).dataRepository.getSampleSignedContractFile();
        // ISO-8859-1 maps each byte to one char, so the binary PDF decodes without loss and text
        // searches match its bytes.
        String text = new String(Files.readAllBytes(signed.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        // the seal record keeps the seal image, for the PDF view to draw
        assertTrue(text.contains(" " + Base64.getEncoder().encodeToString(seal) + " "));
        assertEquals(View.GONE, demo.findViewById(R.id.layout_bottom_bar).getVisibility());
        // the signature checks out against the certificates the app ships
        shadowOf(demo).clickMenuItem(R.id.view_verify_signature);
        // The verification label exists only once the verification result is shown.
        AppRun.waitFor(() -> demo.findViewById(R.id.verify_result_label) != null);
        assertEquals(demo.getString(R.string.verify_result_valid),
                ((TextView) demo.findViewById(R.id.verify_result_label)).getText().toString());
    }
}
