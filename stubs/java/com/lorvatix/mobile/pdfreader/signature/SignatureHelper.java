// Stand-in for the maker's PDF engine (absent): signs a document hash with the key of a PKCS#12
// file. The signature block it returns is the signer's certificate (DER) and an RSA signature
// (PKCS#1 v1.5 over the hash's DigestInfo), each length-prefixed; CFCAPDFViewWithSign checks it.
package com.lorvatix.mobile.pdfreader.signature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class SignatureHelper {
    public static final int DIGEST_SHA1 = 1;
    public static final int DIGEST_SHA256 = 2;

    private static final byte[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e,
            0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
    private static final byte[] SHA256_PREFIX = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60,
            (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

    public static byte[] signHashPKCS7WithPFX(String pfxPath, String password, byte[] hash,
                                              int digestAlg) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(pfxPath)) {
            keyStore.load(in, password.toCharArray());
        }
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                PrivateKey key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
                X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                Signature signature = Signature.getInstance("NONEwithRSA");
                signature.initSign(key);
                signature.update(digestInfo(hash, digestAlg));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                byte[] der = cert.getEncoded();
                out.writeInt(der.length);
                out.write(der);
                byte[] value = signature.sign();
                out.writeInt(value.length);
                out.write(value);
                return bytes.toByteArray();
            }
        }
        throw new GeneralSecurityException("no private key in " + pfxPath);
    }

    /** Reads the signer's certificate from a block made by signHashPKCS7WithPFX. */
    static X509Certificate signerOf(byte[] block) throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(block));
        byte[] der = new byte[in.readInt()];
        in.readFully(der);
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    /** Checks a block made by signHashPKCS7WithPFX against the hash it should sign. */
    static boolean verify(byte[] block, byte[] hash, int digestAlg)
            throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(block));
        in.skipBytes(in.readInt());
        byte[] value = new byte[in.readInt()];
        in.readFully(value);
        PublicKey key = signerOf(block).getPublicKey();
        Signature signature = Signature.getInstance("NONEwithRSA");
        signature.initVerify(key);
        signature.update(digestInfo(hash, digestAlg));
        return signature.verify(value);
    }

    private static byte[] digestInfo(byte[] hash, int digestAlg) throws GeneralSecurityException {
        byte[] prefix;
        if (digestAlg == DIGEST_SHA1) {
            prefix = SHA1_PREFIX;
        } else if (digestAlg == DIGEST_SHA256) {
            prefix = SHA256_PREFIX;
        } else {
            throw new GeneralSecurityException("unsupported digest " + digestAlg);
        }
        byte[] info = new byte[prefix.length + hash.length];
        System.arraycopy(prefix, 0, info, 0, prefix.length);
        System.arraycopy(hash, 0, info, prefix.length, hash.length);
        return info;
    }
}
