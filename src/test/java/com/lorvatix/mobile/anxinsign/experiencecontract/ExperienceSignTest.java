package com.lorvatix.mobile.anxinsign.experiencecontract;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvatix.mobile.anxinsign.local.FileLocator;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.pdfreader.signature.SignatureHelper;
import com.lorvatix.mobile.pdfreader.signature.StandInVerifier;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.pdfreader.util.Callback;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The demo contract (J25) is signed offline with the PKCS#12 file the app ships, opened with the
 * password the presenter names: the signature it hands the PDF engine must verify against the
 * shipped CA certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceSignTest {

    @Test
    public void signsTheHashWithTheShippedPfx() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileLocator files = new FileLocator(context, "test");
        File pfx = files.getConfigFile();
        pfx.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/assets/pfx/rsa.pfx"), pfx.toPath());
        ServiceProvider now = new ServiceProvider() {
            @Override public Scheduler getCryptoService() { return Schedulers.trampoline(); }
            @Override public Scheduler getKeyService() { return Schedulers.trampoline(); }
            @Override public Scheduler getNetworkService() { return Schedulers.trampoline(); }
        };
        ExperienceContractPresenter presenter =
                new ExperienceContractPresenter(null, null, null, now, files);

        byte[] document = "体验合同".getBytes("UTF-8");
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(document);
        byte[][] signed = new byte[1][];
        Exception[] failed = new Exception[1];
        presenter.signPkcs7WithHash(hash, SignatureHelper.DIGEST_SHA256, new Callback<byte[]>() {
            @Override public void onResult(byte[] result) { signed[0] = result; }
            @Override public void onError(Exception error) { failed[0] = error; }
        });

        assertNull(failed[0]);
        assertNotNull(signed[0]);
        VerifySignatureResult result = new StandInVerifier(Collections.<String>emptyList(),
                Collections.singletonList("src/main/assets/cert_with_name_product/ca.cer"))
                .verify(document, signed[0], System.currentTimeMillis(), "");
        assertTrue(result.isSignatureValid());
        assertTrue(result.isCertificateValid());
    }
}
