/*
 * Declares both sides of the app-lock screen. The View is what the presenter drives with hints,
 * pad visibility and verification outcomes. The Presenter is what the activity calls with the
 * user's actions.
 */
package com.lorvatix.mobile.anxinsign.applock;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.IBasePresenter;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

interface AppLockContract {
	interface View extends BaseView {

		void onFingerprintLoginSuccess(FingerprintManagerCompat.CryptoObject cryptoObject,
				FingerprintManagerCompat fingerprintCallback);

		void showHint(String hint);

		void setSwipeLockVisible(boolean visible, boolean colored);

		void showErrorMessage(String error);

		void onVerifyError(Throwable error);

		/**
		 * In AppLockActivity, onVerifySuccess logs out, onVerifyFinished leaves for the next
		 * screen and onVerifyCancelled opens the password dialog.
		 */
		void onVerifySuccess();

		void onVerifyFinished();

		void onVerifyCancelled();
	}

	interface Presenter extends IBasePresenter {

		void ensureFingerprintAvailable();

		void verifyFingerprint();

		void cancelFingerprint();

		void verifySwipeLock(SwipeLockView swipeLockView);

		void loginWithPassword(String registTokenId, String password);
	}
}
