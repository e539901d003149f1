/*
 * Runs the local-contract flow under Robolectric. A small PDF is written to the app's external
 * files directory and returned to the home screen as the result of its content picker. It is then
 * uploaded, given a contract form and agreed to. The bytes the server then holds for the contract
 * must equal those written.
 */
package com.lorvatix.mobile.anxinsign.addlocalcontract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.Screens;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractMessgaeFragment;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A PDF on the phone, picked from the home screen's menu, uploaded as a contract the user signs alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AddLocalContractJobsTest {

    /**
     * A minimal one-page PDF with a catalog, a page tree and one A4-sized page but no content
     * stream. ISO-8859-1 keeps each char as one byte.
     */
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    @Test
    public void aPickedPdfIsUploadedAsAContract() throws Exception {
        Activity home = AppRun.logIn();
        AppOnThisMachine.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pdf = new File(home.getExternalFilesDir(null), "采购合同.pdf");
        Files.write(pdf.toPath(), PDF);
        AppRun.click(home.findViewById(R.id.fab));
        AppRun.click(home.findViewById(R.id.layout_fab_local));
        // The picker never runs: its intent is taken from the shadow and answered with the file's
        // Uri.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        AddLocalContractActivity add = (AddLocalContractActivity) AppRun.next(home);

        shadowOf(add).clickMenuItem(R.id.action_upload);
        AppRun.idle();
        // The contract name field is filled in from the picked file's name, extension included.
        assertEquals("采购合同.pdf", ((TextView) add.findFragment(ContractMessgaeFragment.class).getView()
                .findViewById(R.id.input_contract_name)).getText().toString());
        Screens.fillForm(add, "买卖合同");
        shadowOf(add).clickMenuItem(R.id.action_done);
        AppRun.idle();
        Screens.agree(add);
        AppRun.waitFor(add::isFinishing);

        Screens.back(home);
        // The upload must pass the file through unchanged, so the stored bytes equal the written
        // ones exactly.
        assertArrayEquals(PDF, AppRun.server().contractFileOf(Screens.contractNo(home, "采购合同.pdf")));
    }
}
