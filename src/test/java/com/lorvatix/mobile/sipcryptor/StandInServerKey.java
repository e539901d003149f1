package com.lorvatix.mobile.sipcryptor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Undoes SipCryptor's encryption as the server does (stubs/native/SipCryptor.c says how), with the
 * stand-in server's private key.
 */
public final class StandInServerKey {

    private StandInServerKey() {
    }

    public static String decrypt(String encryptedClientRandom, String encryptedValue, String serverRandom)
            throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/native/SipCryptor-server-key.pem")),
                StandardCharsets.US_ASCII);
        String body = pem.substring(pem.indexOf("-----BEGIN PRIVATE KEY-----") + 27,
                pem.indexOf("-----END PRIVATE KEY-----")).replaceAll("\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));

        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] clientRandom = rsa.doFinal(Base64.getDecoder().decode(encryptedClientRandom));

        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(serverRandom.getBytes(StandardCharsets.UTF_8));
        byte[] aesKey = Arrays.copyOf(sha256.digest(clientRandom), 16);

        byte[] value = Base64.getDecoder().decode(encryptedValue);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(value, 0, 16));
        return new String(aes.doFinal(value, 16, value.length - 16), StandardCharsets.UTF_8);
    }
}
