/*
 * Opens a finished contract from the home list and uses three menu items on ViewContractActivity:
 * details, signature verification and share. The details and verification fragments are each
 * closed with back before the next menu click. The details must show the status and both signers,
 * and the verification list must show two valid signatures with their signers. The shared stream
 * must hold exactly the bytes of the server's file for the contract number in the launching
 * intent.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.home.Screens;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractDetailsFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyResultFragment;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.InputStream;

import okio.Okio;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A contract opened from the home list: its details, its signatures, shared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class CheckContractJobsTest {

    @Test
    public void aDoneContractShowsItsDetailsSignaturesAndIsShared() throws Exception {
        // Logs in and opens the contract from the home list by its exact title.
        Activity view = Screens.open(AppRun.logIn(), 3, "借款合同（已完成）");

        shadowOf(view).clickMenuItem(R.id.contract_details);
        AppRun.idle();
        View details = ((ViewContractActivity) view).findFragment(ContractDetailsFragment.class).getView();
        // The status text is filled only after loading, so waiting for a non-empty text avoids
        // asserting on a blank view.
        AppRun.waitFor(() -> ((TextView) details.findViewById(R.id.text_contract_status)).length() > 0);
        assertEquals("已完成", ((TextView) details.findViewById(R.id.text_contract_status)).getText().toString());
        // Signer names are read from the list rows in order.
        assertEquals(Arrays.asList("张三", "李四"),
                Screens.texts((RecyclerView) details.findViewById(R.id.recycler_view), R.id.text_name));
        // Back closes the details fragment so that the next menu item is clicked on the contract
        // view itself.
        view.onBackPressed();
        AppRun.idle();
        shadowOf(view).clickMenuItem(R.id.view_verify_signature);
        // The verification fragment appears asynchronously, so the test polls until it can be
        // found.
        AppRun.waitFor(() -> ((ViewContractActivity) view).findFragment(VerifyResultFragment.class) != null);
        RecyclerView signatures = ((ViewContractActivity) view).findFragment(VerifyResultFragment.class).getView()
                .findViewById(R.id.verify_result_list);
        assertEquals(Arrays.asList("签名有效", "签名有效"), Screens.texts(signatures, R.id.verify_result_label));
        // each signed with a certificate issued to its signer
        assertEquals(Arrays.asList("签署人：张三", "签署人：李四"), Screens.texts(signatures, R.id.verify_result_sign_person));
        view.onBackPressed();
        AppRun.idle();
        shadowOf(view).clickMenuItem(R.id.share_contract);

        // Sharing starts a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The ARG_CONTRACT parcel in the launching intent gives the number used to look up the
        // server's copy.
        String no = view.getIntent().<ContractInfo>getParcelableExtra("ARG_CONTRACT").contractNo;
        // Read, not closed: Robolectric's file descriptor shadow cannot close it on this JDK.
        InputStream shared = view.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared stream must equal the server's file byte for byte.
        assertArrayEquals(AppRun.server().contractFileOf(no), Okio.buffer(Okio.source(shared)).readByteArray());
    }
}
