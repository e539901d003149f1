/*
 * Creates platform security objects for fingerprint use: a FingerprintManagerCompat, a
 * KeyguardManager, the AndroidKeyStore KeyStore, an EC KeyPairGenerator in that keystore, a
 * SHA256withECDSA Signature, and a CryptoObject that wraps a Signature. Most of these methods
 * return null instead of throwing when the API level is too low or the lookup fails, and they log
 * lookup failures. Every consumer must therefore handle null.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Application;
import android.app.KeyguardManager;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;

public class SecurityProviderModule {

    private static final Class<?> TAG = SecurityProviderModule.class;

    public SecurityProviderModule() {

    }

    public FingerprintManagerCompat provideFingerprintManager(Application application) {
        return FingerprintManagerCompat.from(application);
    }

    /**
     * Looking up a system service by class needs API 23, so lower levels get null.
     */
    public KeyguardManager provideKeyguardManager(Application application) {
        if (Build.VERSION.SDK_INT < 23) {
            return null;
        } else {
            return application.getSystemService(KeyguardManager.class);
        }
    }

    public KeyStore provideKeyStore() {
        try {
            // The AndroidKeyStore provider needs API 18; below that, null is returned without
            // logging anything.
            if (Build.VERSION.SDK_INT < 18) {
                return null;
            }
            return KeyStore.getInstance("AndroidKeyStore");
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "Failed to get an instance of KeyStore", e);
        }
        return null;
    }

    public KeyPairGenerator provideKeyPairGenerator() {
        try {
            // EC key generation in AndroidKeyStore is allowed here only from API 23; lower levels
            // get null.
            if (Build.VERSION.SDK_INT < 23) {
                return null;
            }
            return KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "Failed to get an instance of KeyPairGenerator", e);
        }
        return null;
    }

    public Signature provideSignature() {
        try {
            return Signature.getInstance("SHA256withECDSA");
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "Failed to get an instance of Signature", e);
        }
        return null;
    }

    /**
     * A null Signature, which is what provideSignature returns when its lookup fails, becomes a
     * null CryptoObject.
     */
    public FingerprintManagerCompat.CryptoObject provideCryptoObject(Signature signature) {
        if (signature == null) {
            return null;
        }
        return new FingerprintManagerCompat.CryptoObject(signature);
    }
}
