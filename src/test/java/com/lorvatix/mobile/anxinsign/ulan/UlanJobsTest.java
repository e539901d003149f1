package com.lorvatix.mobile.anxinsign.ulan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signing with the Bluetooth key, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class UlanJobsTest {
    private static final String KEY_ID = "0000000000004321";

    /** A wrong PIN is told with the retries left and asked again; the right one signs with the key's certificate. */
    @Test
    public void wrongPinIsAskedAgainAndTheRightOneSigns() throws Exception {
        AppRun.server().recordKey(Backend.SEED_PHONE, KEY_ID);
        // Created before login, because the constructor resets the key modules' singletons and
        // hooks the GATT connection the app will open.
        KeyNearby key = new KeyNearby(KEY_ID, "246802");
        Activity home = AppRun.logIn();
        home.findViewById(R.id.image_profile).performClick();
        Activity center = AppRun.next(home);
        center.findViewById(R.id.view_my_cert).performClick();
        AppRun.idle();
        // Waits for the list to hold two certificates; the second row is tapped below.
        AppRun.waitFor(() -> ((RecyclerView) center.findViewById(R.id.recycler_view_certs)).getAdapter().getItemCount() == 2);
        RecyclerView certs = center.findViewById(R.id.recycler_view_certs);
        // RecyclerView creates child views only on layout, so it is measured and laid out at
        // 600×1200 before getChildAt(1) can return a row.
        certs.measure(0, 0);
        certs.layout(0, 0, 600, 1200);
        certs.getChildAt(1).findViewById(R.id.item_certificate_container).performClick();
        // Robolectric records started activities instead of launching them, so UlanActivity is
        // built by hand from the recorded intent.
        Intent request = shadowOf(center).getNextStartedActivityForResult().intent;
        Activity ulan = Robolectric.buildActivity(UlanActivity.class, request).setup().get();
        key.answerScanOf(ulan);

        KeyNearby.enterPin(ulan, "000000");
        // One wrong PIN leads to a hint that contains "5 retries left", and the PIN field stays
        // visible for another try.
        AppRun.waitFor(() -> ((TextView) ulan.findViewById(R.id.text_hint)).getText().toString().contains("5 retries left"));
        assertEquals(View.VISIBLE, ulan.findViewById(R.id.input_pwd).getVisibility());

        KeyNearby.enterPin(ulan, "246802");
        AppRun.waitFor(ulan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ulan).getResultCode());
        // The signature extra is Base64. The first certificate that CertificateFactory reads from
        // the decoded bytes is taken as the signer.
        byte[] signature = Base64.decode(shadowOf(ulan).getResultIntent().getStringExtra(UlanActivity.ULAN_RESULT_SIGNATURE),
                Base64.DEFAULT);
        X509Certificate signer = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(signature)).iterator().next();
        assertTrue(signer.getSubjectX500Principal().getName().contains(KEY_ID));
        // getIntExtra defaults to 0 here, so getting 1 proves the activity set the usage extra.
        assertEquals(1, shadowOf(ulan).getResultIntent().getIntExtra(UlanActivity.ULAN_RESULT_USAGE, 0));
    }
}
