// Stand-in for the maker's PDF engine (absent): checks one signature block made by SignatureHelper
// against the bytes it signs, the trusted certificates and the revocation lists given by path.
package com.lorvatix.mobile.pdfreader.signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StandInVerifier {
    private final List<X509Certificate> trusted = new ArrayList<>();
    private final List<CRL> crls = new ArrayList<>();

    /** Files of either list may hold certificates or CRLs; files that hold neither are skipped. */
    public StandInVerifier(List<String> crlPaths, List<String> certPaths) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        List<String> paths = new ArrayList<>(crlPaths);
        paths.addAll(certPaths);
        for (String path : paths) {
            try (InputStream in = new FileInputStream(path)) {
                for (Certificate cert : factory.generateCertificates(in)) {
                    trusted.add((X509Certificate) cert);
                }
            } catch (Exception notCertificates) {
                try (InputStream in = new FileInputStream(path)) {
                    crls.addAll(factory.generateCRLs(in));
                } catch (Exception neither) {
                    // neither certificates nor CRLs
                }
            }
        }
    }

    public VerifySignatureResult verify(byte[] signed, byte[] block, long time, String location)
            throws Exception {
        VerifySignatureResult result = new VerifySignatureResult();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(signed);
        X509Certificate signer = SignatureHelper.signerOf(block);
        result.signatureValid = SignatureHelper.verify(block, hash, SignatureHelper.DIGEST_SHA256);
        boolean chained = false;
        for (X509Certificate anchor : trusted) {
            try {
                signer.verify(anchor.getPublicKey());
                chained = true;
                break;
            } catch (Exception notThisOne) {
                // try the next one
            }
        }
        boolean revoked = false;
        for (CRL crl : crls) {
            revoked |= crl.isRevoked(signer);
        }
        result.certificateValid = chained && !revoked;
        result.verifyCertificateChainError = revoked ? VerifySignatureResult.ERROR_REVOKED
                : chained ? 0 : VerifySignatureResult.ERROR_PARTIAL_CHAIN;
        Date signTime = new Date(time);
        result.timeValidate = !signTime.before(signer.getNotBefore())
                && !signTime.after(signer.getNotAfter());
        result.signTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(signTime);
        result.signAuther = attribute(signer, "CN");
        result.autherContact = attribute(signer, "OID.1.2.840.113549.1.9.1");
        result.location = location;
        result.reason = attribute(signer, "O");
        return result;
    }

    private static String attribute(X509Certificate cert, String key) {
        for (String part : cert.getSubjectX500Principal().getName("RFC1779").split(",")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equalsIgnoreCase(key)) {
                return pair[1];
            }
        }
        return null;
    }
}
