/*
 * Drives UlanKey through connecting, reading the certificate and seal, signing, changing the PIN
 * and a command that times out. A KeyNearby answers the scan as the key 0000000000001234. UlanKey
 * reports through UlanCallback, so each helper passes an Outcome and idles the main looper before
 * the Outcome is read. Every test connects first, and signing uses the certificate fetched from
 * the key. Signatures are verified with the JDK against the key's X.509 certificate.
 */
package com.lorvatix.mobile.ulankey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.lorvatix.mobile.anxinsign.ulan.KeyNearby;
import com.lorvatix.mobile.ulantoolkit.UlanCallback;
import com.lorvatix.mobile.ulantoolkit.certificate.Certificate;
import com.lorvatix.mobile.ulantoolkit.common.CertType;
import com.lorvatix.mobile.ulantoolkit.common.CertUsage;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectionProps;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;
import com.lorvatix.mobile.ulantoolkit.common.SignHash;
import com.lorvatix.mobile.ulantoolkit.common.SignParams;
import com.lorvatix.mobile.ulantoolkit.seal.SealImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;


/**
 * The Bluetooth key jobs, through UlanKey as the app's UlanManager calls it, against the stand-in
 * key (stubs/java/standin/ulankey, stubs/native/BLEKey.c) over Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class UlanKeyTest {
    private static final String PIN = "123456";

    private UlanKey ulanKey;
    private KeyNearby nearby;

    /** Collects what a UlanCallback reports. */
    static final class Outcome<T> implements UlanCallback<T> {
        /**
         * Holds whichever of result or error the callback delivered; both stay null until the
         * looper has run the callback.
         */
        T result;
        CodeException error;

        @Override
        public void onResult(T result) {
            this.result = result;
        }

        @Override
        public void onError(CodeException e) {
            this.error = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The key's full id ends in 1234, the short id that connect asks UlanKey to find.
        nearby = new KeyNearby("0000000000001234", PIN);
        ulanKey = UlanKey.getInstance(RuntimeEnvironment.getApplication());
    }

    /** UlanManager.connect: scan, find the key by its id, connect, open the session. */
    private Outcome<ConnectionProps> connect() {
        Outcome<ConnectionProps> connected = new Outcome<>();
        ulanKey.connects(Collections.singletonList("1234"), connected);
        // The key answers only after connects has started scanning; idling the main looper then
        // lets the connection and session setup report to the Outcome.
        nearby.answerScan();
        shadowOf(Looper.getMainLooper()).idle();
        return connected;
    }

    private Certificate fetchCertificate() {
        Outcome<Certificate> certificate = new Outcome<>();
        ulanKey.fetchCertificate(CertType.RSA2048, CertUsage.Sign, certificate);
        shadowOf(Looper.getMainLooper()).idle();
        return certificate.result;
    }

    private Outcome<String> sign(Certificate certificate, String pin, byte[] hash) {
        Outcome<String> signed = new Outcome<>();
        ulanKey.sign(new SignParams(CertType.withValue(certificate.getCertType()), SignHash.SHA256, pin,
                hash, SignFormat.P1, false), signed);
        shadowOf(Looper.getMainLooper()).idle();
        return signed;
    }

    private static X509Certificate x509(Certificate certificate) throws Exception {
        // The certificate arrives Base64 encoded, and parsing it as a JDK X509Certificate lets the
        // test check the serial number and verify signatures without the toolkit.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.decode(certificate.getCertEncode(), Base64.DEFAULT)));
    }

    @Test
    public void connectsAndReadsCertificateAndSeal() throws Exception {
        Outcome<ConnectionProps> connected = connect();
        assertNull(connected.error);
        assertNotNull(connected.result);
        assertTrue(ulanKey.isConnected());

        Certificate certificate = fetchCertificate();
        assertEquals("Key 0000000000001234", certificate.getSubjectCN());
        assertEquals(CertType.RSA2048.getValue(), certificate.getCertType());
        // The toolkit gives the serial as upper-case hex, so the JDK's BigInteger serial is
        // formatted the same way before comparing.
        assertEquals(x509(certificate).getSerialNumber().toString(16).toUpperCase(),
                certificate.getSerialNumber());

        Outcome<SealImage> seal = new Outcome<>();
        ulanKey.fetchSealImage(seal);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(seal.error);
        assertNotNull(seal.result);
    }

    @Test
    public void signsHashWithRightPin() throws Exception {
        connect();
        Certificate certificate = fetchCertificate();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("contract".getBytes());

        Outcome<String> signed = sign(certificate, PIN, hash);

        assertNull(signed.error);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(x509(certificate));
        // The verifier is given the 32-byte hash as its message, so the signature must be
        // SHA256withRSA over those bytes under the certificate's public key.
        verifier.update(hash);
        assertTrue(verifier.verify(Base64.decode(signed.result, Base64.DEFAULT)));
    }

    @Test
    public void wrongPinReportsRetriesLeft() throws Exception {
        connect();
        Certificate certificate = fetchCertificate();

        // A wrong PIN must give an error and no result, and the error message counts the retries
        // left.
        Outcome<String> signed = sign(certificate, "000000", new byte[32]);

        assertNull(signed.result);
        assertEquals(0x2086b002, signed.error.getCode());
        assertEquals("pin is wrong, 5 retries left", signed.error.getMessage());
    }

    @Test
    public void aCommandThatTimesOutLeavesTheKeyReadyForTheNext() throws Exception {
        connect();
        // The key stops answering, so the certificate request gets no reply. Idling the looper 11
        // seconds ahead runs the delayed callbacks, and the error code they report is checked.
        nearby.answers(false);
        Outcome<Certificate> lost = new Outcome<>();
        ulanKey.fetchCertificate(CertType.RSA2048, CertUsage.Sign, lost);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(545689604, lost.error.getCode());

        // With answers back on, a new fetch over the same connection succeeds, which shows the
        // timed-out command left the key able to take the next one.
        nearby.answers(true);
        assertEquals("Key 0000000000001234", fetchCertificate().getSubjectCN());
    }

    @Test
    public void modifiesPin() throws Exception {
        connect();
        Certificate certificate = fetchCertificate();

        Outcome<Boolean> changed = new Outcome<>();
        ulanKey.changePin(PIN, "654321", changed);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, changed.result);
        // Both signings reuse the certificate fetched before the change: the new PIN signs, and
        // the old PIN now gets the wrong-PIN code.
        assertNull(sign(certificate, "654321", new byte[32]).error);
        assertEquals(0x2086b002, sign(certificate, PIN, new byte[32]).error.getCode());
    }
}
