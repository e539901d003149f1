/*
 * Hosts the app-lock screen. It adds AppLockFragment, and on each onStart it lets AppLockPresenter
 * decide which checks to show: the swipe pattern, the fingerprint or the login password. It routes
 * results between the fragment, FingerprintDialog, VerifyLoginPwdDialog and the presenter. Each
 * presenter path ends in onVerifyFinished (leave for the target screen), onVerifySuccess (logout)
 * or onVerifyCancelled (password dialog). The intent extra read in onCreate picks the screen
 * opened after a passed check.
 */
package com.lorvatix.mobile.anxinsign.applock;

import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity;
import com.lorvatix.mobile.anxinsign.service.UploadCrashService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.FingerprintDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class AppLockActivity extends BaseActivity implements AppLockFragment.Listener,
		AppLockContract.View, FingerprintDialog.FingerprintListener, VerifyLoginPwdDialog.LoginPwdListener {

	@Inject
	AppLockContract.Presenter presenter;

	/**
	 * Screen to open once verification passes, taken from the launching intent. 0 opens
	 * HomeActivity, 2 opens AddLocalContractActivity with the launch URI, and any other value only
	 * finishes this activity.
	 */
	int actionAfterVerify = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionAfterVerify = getIntent().getIntExtra("ARG_ACTION_AFTER_VERIFY_SUCCESS", 0);
		// On recreation the fragment manager restores the existing AppLockFragment, so adding one
		// here as well would stack two.
		if (savedInstanceState == null) {
			addFragment(AppLockFragment.newInstance(), R.id.fragment_container, false);
		}
		startCrashUploadIfNeeded();
	}

	private void startCrashUploadIfNeeded() {
		if (getDataStore().shouldUploadCrash()) {
			startService(new Intent(this, UploadCrashService.class));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reruns the whole lock check each time the screen becomes visible, so the decision
		// follows the currently stored session.
		presenter.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the password dialog on pause means a returning user starts again from the
		// checks that onStart rebuilds.
		dismissVerifyLoginPwd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back sends the user to the launcher instead of finishing, so the lock screen cannot be
		// popped to reveal the screen below it.
		startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
	}

	@Override
	protected void initViews() {
		// Fills the injected presenter field; onStart dereferences it, so this must have run by
		// then.
		AndroidInjection.inject(this);
	}

	@Override
	public void onFingerprintLoginSuccess(FingerprintManagerCompat.CryptoObject cryptoObject,
			FingerprintManagerCompat fingerprintCallback) {
		showPicker(cryptoObject);
	}

	@Override
	public void setSwipeLockVisible(boolean visible, boolean colored) {
		// This and showHint ignore the call when no AppLockFragment is found in the fragment
		// manager.
		AppLockFragment lockFragment = findFragment(AppLockFragment.class);
		if (lockFragment == null) return;
		lockFragment.setSwipeLockVisible(visible, colored);
	}

	@Override
	public void onVerifySuccess() {
		logout();
	}

	@Override
	public void onVerifyFinished() {
		if (actionAfterVerify == 0) {
			startActivity(new Intent(this, HomeActivity.class));
		} else if (actionAfterVerify == 2) {
			Intent intent = new Intent(this, AddLocalContractActivity.class);
			// Forwards the URI this screen was launched with, so the same content reaches
			// AddLocalContractActivity after unlocking.
			intent.setData(getIntent().getData());
			startActivity(intent);
		}
		// finish() runs for every action value, including values that start no screen.
		finish();
	}

	@Override
	public void onVerifyCancelled() {
		showVerifyLoginPwdAlt();
	}

	@Override
	public void onVerifyError(Throwable error) {
		// Shows the error text and then opens the password dialog, the same fallback as a
		// cancelled check.
		showToast(error.getLocalizedMessage());
		onVerifyCancelled();
	}

	@Override
	public void showHint(String hint) {
		AppLockFragment lockFragment = findFragment(AppLockFragment.class);
		if (lockFragment == null) return;
		lockFragment.showHint(hint);
	}

	@Override
	public void showErrorMessage(String error) {
		showToast(error);
	}

	@Override
	public void onSwipeLockVerified(SwipeLockView swipeLockView) {
		presenter.verifySwipeLock(swipeLockView);
	}

	@Override
	public void onPasswordVerifyRequested() {
		// Tapping the password link in the fragment opens the same token-validation password
		// dialog as a failed check.
		onVerifyCancelled();
	}

	@Override
	public void onLoginByOtherRequested() {
		// The presenter answers by calling onVerifySuccess, which logs out here.
		presenter.cancelFingerprint();
	}

	@Override
	public void onError(int code, String message) {
		showToast(message);
		// After a fingerprint dialog error, the presenter opens the password dialog only when
		// biometric login is off in the store.
		presenter.ensureFingerprintAvailable();
	}

	@Override
	public void onSucceeded() {
		// The fingerprint dialog succeeded; the presenter now signs data and sends the signature
		// to the server.
		presenter.verifyFingerprint();
	}

	@Override
	public void onForgetPwd() {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		intent.putExtra("forgetPasswordType", 0);
		startActivity(intent);
	}

	@Override
	public void onVerified(String registTokenId, String password) {
		// Password accepted; the presenter decides whether the swipe lock or fingerprint setting
		// must be closed on the server before moving on.
		presenter.loginWithPassword(registTokenId, password);
	}

	@Override
	public void onVerifyFailed(Throwable e) {
		showError(e);
	}

	/** The app's file paths (the crash log), which the application holds. */
	FilePaths getDataStore() {
		return AnxinSignApplication.get(this).dataRepository;
	}

	/** Opens the fingerprint prompt that signs with the key the crypto object holds. */
	void showPicker(FingerprintManagerCompat.CryptoObject cryptoObject) {
		FingerprintDialog dialog = FingerprintDialog.newInstance();
		dialog.setCryptoObject(cryptoObject);
		addDialog(dialog, FingerprintDialog.class);
	}

	/** The login password dialog in its token-validation form (password-free login fallback). */
	void showVerifyLoginPwdAlt() {
		addDialog(VerifyLoginPwdDialog.newInstanceForTokenValidation(), VerifyLoginPwdDialog.class);
	}

	void dismissVerifyLoginPwd() {
		dismissDialog(findFragment(VerifyLoginPwdDialog.class));
	}
}
