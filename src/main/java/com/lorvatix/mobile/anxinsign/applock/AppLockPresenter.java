/*
 * Runs the app-lock decision and each follow-up step against the server. onStart checks the stored
 * session and asks the server which checks are enabled. Through handleLoginResponse it then shows
 * the swipe pad, opens a fingerprint prompt, opens the password dialog or lets the user straight
 * through. Later user actions return as verifySwipeLock, verifyFingerprint, loginWithPassword and
 * cancelFingerprint. Two flags carry state between these steps. Each request is an Rx chain added
 * to disposables that ends in a view callback.
 */
package com.lorvatix.mobile.anxinsign.applock;

import android.app.KeyguardManager;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.response.LoginValidationResponse;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.request.FingerprintVerify;
import com.lorvatix.mobile.anxinsign.request.FreeLoginVerify;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockUseCase;
import com.lorvatix.mobile.anxinsign.request.SwipeLockVerifyTask;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.KeyStoreUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.error.ExpiredException;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.SignatureException;

import org.reactivestreams.Subscription;

class AppLockPresenter extends BasePresenter<AppLockContract.View> implements AppLockContract.Presenter {

	public static final Class<?> TAG = AppLockPresenter.class;

	private final FingerprintManagerCompat fingerprintCallback;
	private final FingerprintVerify loginUseCase;
	private final FingerprintAction fingerprintResetUseCase;
	private final FreeLoginVerify swipeLockUseCase;
	private final SwipeLockVerifyTask swipeLockVerifyUseCase;
	private final SetSwipeLockUseCase closeSwipeLockUseCase;
	/**
	 * Injected crypto object, passed unchanged to the view whenever the fingerprint prompt should
	 * open.
	 */
	private final FingerprintManagerCompat.CryptoObject fingerprintResult;

	private final KeyStore keyStore;
	private final Signature signature;
	private final KeyPairGenerator keyPairGenerator;
	private final KeyguardManager keyguardManager;

	/**
	 * True when the server has fingerprint login on but the device cannot use it. After the next
	 * passed swipe or password check, closeFingerprint switches the server setting off and
	 * onFingerprintClosed clears the flag.
	 */
	private boolean fingerprintNeedsClose;
	/**
	 * Set when swipe verification failed with ExpiredException, so the next password login first
	 * closes the swipe lock on the server.
	 */
	private boolean swipeLockErrored;
	/**
	 * Set by refreshFingerprintKey. If that fails, it is cleared to null.
	 */
	private String publicKeyHash;

	AppLockPresenter(AppLockContract.View view,
					 AnxinSignService apiService,
					 ServiceProvider schedulerProvider,
					 PreferenceStore store,
					 FingerprintManagerCompat fingerprintCallback,
					 FingerprintManagerCompat.CryptoObject fingerprintResult,
					 KeyStore keyStore,
					 Signature signature,
					 KeyPairGenerator keyPairGenerator,
					 KeyguardManager keyguardManager,
					 FingerprintAction fingerprintResetUseCase,
					 FingerprintVerify loginUseCase,
					 FreeLoginVerify swipeLockUseCase,
					 SwipeLockVerifyTask swipeLockVerifyUseCase,
					 SetSwipeLockUseCase closeSwipeLockUseCase) {
		super(view, apiService, store, schedulerProvider);

		this.fingerprintCallback = fingerprintCallback;
		this.fingerprintResult = fingerprintResult;
		this.keyStore = keyStore;
		this.signature = signature;
		this.keyPairGenerator = keyPairGenerator;
		this.keyguardManager = keyguardManager;
		this.fingerprintResetUseCase = fingerprintResetUseCase;
		this.loginUseCase = loginUseCase;
		this.swipeLockUseCase = swipeLockUseCase;
		this.swipeLockVerifyUseCase = swipeLockVerifyUseCase;
		this.closeSwipeLockUseCase = closeSwipeLockUseCase;
	}

	@Override
	public void onStart() {
		super.onStart();
		final String regToken = store.getToken();
		final String lastLogin = store.getUserName();
		// A missing token or user name means no session, so the view logs out.
		if (!StringUtils.isEmpty(regToken) && !StringUtils.isEmpty(lastLogin)) {
			// 有会话或登录过
			if (store.updateAutoLogin(true) || store.toggleDebugMode(true)) {
				// Sends an empty request whose LoginValidationResponse holds the gesture and
				// fingerprint settings that decide which checks to show. The hint is cleared on
				// success, error or disposal alike.
				disposables.add(swipeLockUseCase.execute(BaseOperation.getEmptyRequest())
					.map(AppLockPresenter::extractResponse)
					.compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
					.doOnSubscribe(subscription -> showLoggingIn(subscription))
					.doFinally(() -> clearHint())
					.subscribe(this::handleLoginResponse, this.view::showError));
			} else {
				view.onVerifyFinished();
			}
		} else {
			view.onVerifySuccess();
		}
	}

	private static LoginValidationResponse extractResponse(FreeLoginVerify.Result output) throws Exception {
		return output.result;
	}

	private void showLoggingIn(Subscription subscription) throws Exception {
		view.showHint(view.getContext().getString(R.string.logining));
	}

	private void clearHint() throws Exception {
		view.showHint("");
	}

	private void handleLoginResponse(LoginValidationResponse response) throws Exception {
		// A missing gesture or fingerPrint block leaves its flags false, so that check counts as
		// off.
		boolean showSwipeLock = false;
		boolean isSwipeVerify = false;
		if (response.gesture != null) {
			showSwipeLock = response.gesture.isGestureEnable();
			isSwipeVerify = response.gesture.isTrackVisible();
		}
		boolean showFingerPrint = false;
		if (response.fingerPrint != null) {
			showFingerPrint = response.fingerPrint.isFingerLoginEnabled();
		}
		// The pad's visibility is set before the fingerprint branch, so with both checks enabled
		// the pad is already visible when the fingerprint prompt opens.
		view.setSwipeLockVisible(showSwipeLock, isSwipeVerify);
		if (showFingerPrint) {
			boolean fingerprintAvailable = DeviceUtils.isFingerprintAuthAvailable(view.getContext(), keyguardManager, fingerprintCallback);
			if (fingerprintAvailable) {
				fingerprintNeedsClose = false;
				// A key that still initialises opens the prompt; otherwise resetFingerprint
				// regenerates and re-registers it. The return skips the fallbacks below.
				boolean keyValid = verifyFingerprintKey();
				if (keyValid) {
					view.onFingerprintLoginSuccess(fingerprintResult, fingerprintCallback);
				} else {
					resetFingerprint();
				}
				return;
			} else {
				fingerprintNeedsClose = true;
			}
		}

		// These are the fallbacks when the pad is hidden. With nothing enabled the user passes
		// straight on; with fingerprint enabled but unusable the password dialog opens. With the
		// pad shown nothing more happens until the user swipes. Example: gesture on, fingerPrint
		// on, device without fingerprint. The pad shows, fingerprintNeedsClose becomes true, and a
		// passed swipe then calls closeFingerprint.
		if (!showSwipeLock) {
			if (!showFingerPrint) {
				// 没有验证步骤
				view.onVerifyFinished();
			} else {
				view.onVerifyCancelled();
			}
		}
	}

	private void resetFingerprint() {
		// Below Android M the method returns without a message or any view callback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
		view.showErrorMessage(view.getContext().getString(R.string.fingerprint_has_changed));
		refreshFingerprintKey();
		// Key generation failed, so there is nothing to register and the password dialog is the
		// fallback.
		if (publicKeyHash == null) {
			view.onVerifyCancelled();
			return;
		}
		// Registers the new Base64 public key with fingerprint login on. On success the key is
		// checked again before the prompt opens.
		disposables.add(fingerprintResetUseCase.execute(FingerprintAction.FingerprintParams.withFingerprint(true, publicKeyHash))
			.compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
			.doOnSubscribe(subscription -> showResetting(subscription))
			.doFinally(view::dismissLoading)
			.subscribe(output -> onFingerprintReset(output), view::showError));
	}

	private void showResetting(Subscription subscription) throws Exception {
		view.showLoading(view.getContext().getString(R.string.fingerprint_resetting));
	}

	private void onFingerprintReset(BaseOperation.EmptyResponse output) throws Exception {
		// If even the fresh key does not initialise, the password dialog is the fallback.
		boolean keyValid = verifyFingerprintKey();
		if (keyValid) {
			view.onFingerprintLoginSuccess(fingerprintResult, fingerprintCallback);
		} else {
			view.onVerifyCancelled();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void verifyFingerprint() {
		final String sign;
		// Signs the stored language string and sends the Base64 signature to the server. A signing
		// failure regenerates the key instead of sending anything.
		try {
			sign = signData();
		} catch (SignatureException e) {
			Logger.error(TAG, "SignatureException: " + e.getLocalizedMessage(), e);
			resetFingerprint();
			return;
		}

		disposables.add(loginUseCase.execute(new FingerprintVerify.Request(sign))
			.compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
			.doOnSubscribe(subscription -> showVerifying(subscription))
			.doFinally(view::dismissLoading)
			.subscribe(output -> onFingerprintVerified(output), view::showError));
	}

	private void showVerifying(Subscription subscription) throws Exception {
		view.showLoading(view.getContext().getString(R.string.verifing));
	}

	private void onFingerprintVerified(BaseOperation.EmptyResponse output) throws Exception {
		view.onVerifyFinished();
	}

	private String signData() throws SignatureException {
		// Signature.sign resets the object to its signing-initialised state, so each call signs
		// only the bytes given to update here. It throws SignatureException if the object is not
		// initialised for signing.
		signature.update(store.getLanguage().getBytes());
		byte[] raw = signature.sign();
		return Base64Utils.encode(raw, 2);
	}

	@Override
	public void verifySwipeLock(SwipeLockView swipeLockView) {
		// Every outcome of the server check lands in onSwipeLockChecked or onSwipeLockError.
		disposables.add(swipeLockVerifyUseCase.execute(new SwipeLockVerifyTask.SwipeLockVerifyRequest(swipeLockView, false, true))
			.compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
			.doOnSubscribe(subscription -> showVerifyingSwipeLock(subscription))
			.doFinally(view::dismissLoading)
			.subscribe(output -> onSwipeLockChecked(output), e -> onSwipeLockError(e)));
	}

	private void showVerifyingSwipeLock(Subscription subscription) throws Exception {
		view.showLoading(view.getContext().getString(R.string.verifing));
	}

	private void onSwipeLockChecked(BaseOperation.EmptyResponse output) throws Exception {
		if (fingerprintNeedsClose) {// 下一步去关闭指纹
			closeFingerprint();
		} else {// 什么也不用干
			view.onVerifyFinished();
		}
	}

	private void onSwipeLockError(Throwable e) throws Exception {
		// An expired error marks the swipe lock for closing and routes to the password dialog. Any
		// other error only shows the error and clears the mark, leaving the pad for another try.
		if (e instanceof ExpiredException) {
			swipeLockErrored = true;
			view.onVerifyError(e);
		} else {
			swipeLockErrored = false;
			view.showError(e);
		}
	}

	@Override
	public void cancelFingerprint() {
		// Choosing another account ends this session through the view's logout path.
		view.onVerifySuccess();
	}

	@Override
	public void loginWithPassword(String registTokenId, String password) {
		// Example with both flags set: SetSwipeLockUseCase runs, onSwipeLockClosed calls
		// closeFingerprint, and onFingerprintClosed finishes. Each step starts the next from its
		// success handler.
		if (swipeLockErrored) {// 第一步：关闭滑动解锁
			disposables.add(closeSwipeLockUseCase.execute(new SetSwipeLockUseCase.Request(registTokenId, true))
				.compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
				.doOnSubscribe(subscription -> showClosingSwipeLock(subscription))
				.doFinally(view::dismissLoading)
				.subscribe(output -> onSwipeLockClosed(output), view::showError));
		} else if (fingerprintNeedsClose) {// 第二步：去关闭指纹
			closeFingerprint();
		} else {// 什么也不用干
			view.onVerifyFinished();
		}
	}

	private void showClosingSwipeLock(Subscription subscription) throws Exception {
		view.showLoading(view.getContext().getString(R.string.closing_swipelock));
	}

	private void onSwipeLockClosed(BaseOperation.EmptyResponse output) throws Exception {
		// Cleared before the next step, so a later loginWithPassword does not close the swipe lock
		// again.
		swipeLockErrored = false;
		if (fingerprintNeedsClose) {// 关闭完滑动解锁，可能需要去关闭指纹
			closeFingerprint();
		} else {// 什么也不用干
			view.onVerifyFinished();
		}
	}

	private void closeFingerprint() {
		// Switches fingerprint login off on the server, sending no key.
		disposables.add(fingerprintResetUseCase.execute(FingerprintAction.FingerprintParams.withFingerprint(false, null))
			.compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
			.doOnSubscribe(subscription -> showClosingFingerprint(subscription))
			.doFinally(view::dismissLoading)
			.subscribe(output -> onFingerprintClosed(output), view::showError));
	}

	private void showClosingFingerprint(Subscription subscription) throws Exception {
		view.showLoading(view.getContext().getString(R.string.closing_login_fingerprint));
	}

	private void onFingerprintClosed(BaseOperation.EmptyResponse output) throws Exception {
		fingerprintNeedsClose = false;
		view.onVerifyFinished();
	}

	@Override
	public void ensureFingerprintAvailable() {
		// When biometric login is still enabled in the store nothing happens here, and no view
		// callback follows.
		boolean available = store.isBiometricEnabled();
		if (!available) {
			view.onVerifyCancelled();
		}
	}

	private boolean verifyFingerprintKey() {
		// The key alias is the value of store.getStatusText(true). refreshFingerprintKey uses the
		// same alias, so the regenerated key is the one checked afterwards.
		String userName = store.getStatusText(true);
		return KeyStoreUtils.initSigningKey(keyStore, signature, userName);
	}

	private void refreshFingerprintKey() {
		try {
			String userName = store.getStatusText(true);
			KeyStoreUtils.generateAuthKeyPair(keyStore, keyPairGenerator, userName);
			// The certificate under the alias carries the newly generated public key, which is
			// exported as Base64 for the server.
			publicKeyHash = Base64Utils.encode(keyStore.getCertificate(userName).getPublicKey().getEncoded(), 2);
		} catch (Exception e) {
			// Any failure in generation or export leaves publicKeyHash null, which
			// resetFingerprint treats as a cancel.
			publicKeyHash = null;
			Logger.error(AppLockPresenter.class, e.getLocalizedMessage());
		}
	}
}
