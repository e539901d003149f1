/*
 * Declares the two sides of the fingerprint settings screen: View2, implemented by
 * FingerprintActivity, and Presenter, implemented by FingerprintPresenter. The presenter calls
 * view methods such as onCryptoReady and showSetSuccess, and the activity forwards user events to
 * the presenter methods.
 */
package com.lorvatix.mobile.anxinsign.fingerprint;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.IBasePresenter;

interface FingerprintContract {

    interface View2 extends BaseView {

        void setFingerprintEnabled(boolean enabled);

        void updateFragment(boolean fingerprintLogin, boolean fingerprintSign);

        void setVerifyEnabled(boolean enabled);

        void onSetupFinished();

        void showSetSuccess();

        void showProtocol();

        void openForgetPassword();

        void showNoFingerprint();

        /**
         * Called once the signing key is ready for a fingerprint prompt.
         */
        void onCryptoReady(FingerprintManagerCompat.CryptoObject cipher, FingerprintManagerCompat fingerprintManager);
    }

    interface Presenter extends IBasePresenter {

        void onRetry();

        void onSwitchChanged(boolean enabled);

        void onAuthSucceeded();

        void onVerifyChanged(boolean enabled);

        void onReset();

        void onPasswordEntered(String password);

    }
}
