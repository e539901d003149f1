package com.lorvatix.mobile.anxinsign.util;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

/**
 * The fingerprint key pair in the Android keystore: an EC key under the given alias whose use
 * needs the user's fingerprint, and the signature initialised with it.
 */
public class KeyStoreUtils {

    /** Creates (or replaces) the key pair under keyAlias. */
    public static void generateAuthKeyPair(KeyStore keyStore, KeyPairGenerator keyPairGenerator,
                                           String keyAlias) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        keyStore.load(null);
        keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setUserAuthenticationRequired(true)
                .build());
        keyPairGenerator.generateKeyPair();
    }

    /**
     * Initialises signature for signing with the private key under keyAlias. False when there is
     * no such key or it can't be used any more (e.g. the enrolled fingerprints changed).
     */
    public static boolean initSigningKey(KeyStore keyStore, Signature signature, String keyAlias) {
        try {
            keyStore.load(null);
            PrivateKey key = (PrivateKey) keyStore.getKey(keyAlias, null);
            if (key == null) {
                return false;
            }
            signature.initSign(key);
            return true;
        } catch (Exception e) {
            Logger.error(KeyStoreUtils.class, "initSigningKey: " + e.getLocalizedMessage());
            return false;
        }
    }
}
