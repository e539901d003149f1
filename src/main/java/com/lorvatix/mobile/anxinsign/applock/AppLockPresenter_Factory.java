/*
 * Dagger factory that builds AppLockPresenter from fifteen providers. create and the constructor
 * only store the providers. get calls newInstance, which calls get() on every provider at that
 * moment and passes the results in the presenter constructor's parameter order. The providers
 * appear in the same order in the constructor, create and newInstance. The order differs from the
 * presenter constructor's only in naming, not position. Every call to get builds a separate
 * presenter object.
 */
package com.lorvatix.mobile.anxinsign.applock;

import android.app.KeyguardManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.request.FingerprintVerify;
import com.lorvatix.mobile.anxinsign.request.FreeLoginVerify;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockUseCase;
import com.lorvatix.mobile.anxinsign.request.SwipeLockVerifyTask;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;

import javax.inject.Provider;

public final class AppLockPresenter_Factory implements Factory<AppLockPresenter> {
	private final Provider<AppLockContract.View> viewProvider;
	/**
	 * The AnxinSignService from apiServiceProvider goes only to the BasePresenter constructor. The
	 * presenter's own code calls the request objects instead.
	 */
	private final Provider<AnxinSignService> apiServiceProvider;
	private final Provider<ServiceProvider> utilProvider;
	/**
	 * Field names do not always match the types. Here cryptoProvider supplies the PreferenceStore
	 * and utilProvider the ServiceProvider.
	 */
	private final Provider<PreferenceStore> cryptoProvider;
	/**
	 * callbackProvider supplies the FingerprintManagerCompat. The presenter stores it as
	 * fingerprintCallback and uses it for the device availability check.
	 */
	private final Provider<FingerprintManagerCompat> callbackProvider;
	/**
	 * fingerprintCallbackProvider supplies the CryptoObject, which the presenter stores as
	 * fingerprintResult and hands to the fingerprint dialog.
	 */
	private final Provider<FingerprintManagerCompat.CryptoObject> fingerprintCallbackProvider;
	/**
	 * The presenter uses the key store and signature to initialise and use the signing key, and
	 * the key pair generator to replace that key when it no longer initialises.
	 */
	private final Provider<KeyStore> keyStoreProvider;
	private final Provider<Signature> signatureProvider;
	private final Provider<KeyPairGenerator> keyPairGeneratorProvider;
	/**
	 * The keyguard manager goes only into the device fingerprint availability check.
	 */
	private final Provider<KeyguardManager> keyguardManagerProvider;
	/**
	 * The FingerprintAction from resetUseCaseProvider serves both re-registering a new fingerprint
	 * key and switching fingerprint login off.
	 */
	private final Provider<FingerprintAction> resetUseCaseProvider;
	private final Provider<FingerprintVerify> loginUseCaseProvider;
	/**
	 * swipeLockUseCaseProvider supplies FreeLoginVerify, the request onStart sends to learn which
	 * checks are enabled. It does not supply the pattern check.
	 */
	private final Provider<FreeLoginVerify> swipeLockUseCaseProvider;
	/**
	 * verifyUseCaseProvider supplies SwipeLockVerifyTask, which checks a drawn pattern with the
	 * server.
	 */
	private final Provider<SwipeLockVerifyTask> verifyUseCaseProvider;
	/**
	 * closeUseCaseProvider supplies SetSwipeLockUseCase, used only to close an expired swipe lock
	 * before password login proceeds.
	 */
	private final Provider<SetSwipeLockUseCase> closeUseCaseProvider;

	public AppLockPresenter_Factory(Provider<AppLockContract.View> viewProvider,
									Provider<AnxinSignService> apiServiceProvider,
									Provider<ServiceProvider> utilProvider,
									Provider<PreferenceStore> cryptoProvider,
									Provider<FingerprintManagerCompat> callbackProvider,
									Provider<FingerprintManagerCompat.CryptoObject> fingerprintCallbackProvider,
									Provider<KeyStore> keyStoreProvider,
									Provider<Signature> signatureProvider,
									Provider<KeyPairGenerator> keyPairGeneratorProvider,
									Provider<KeyguardManager> keyguardManagerProvider,
									Provider<FingerprintAction> resetUseCaseProvider,
									Provider<FingerprintVerify> loginUseCaseProvider,
									Provider<FreeLoginVerify> swipeLockUseCaseProvider,
									Provider<SwipeLockVerifyTask> verifyUseCaseProvider,
									Provider<SetSwipeLockUseCase> closeUseCaseProvider) {
		// Stores the providers without calling them; nothing is resolved until get.
		this.viewProvider = viewProvider;
		this.apiServiceProvider = apiServiceProvider;
		this.utilProvider = utilProvider;
		this.cryptoProvider = cryptoProvider;
		this.callbackProvider = callbackProvider;
		this.fingerprintCallbackProvider = fingerprintCallbackProvider;
		this.keyStoreProvider = keyStoreProvider;
		this.signatureProvider = signatureProvider;
		this.keyPairGeneratorProvider = keyPairGeneratorProvider;
		this.keyguardManagerProvider = keyguardManagerProvider;
		this.resetUseCaseProvider = resetUseCaseProvider;
		this.loginUseCaseProvider = loginUseCaseProvider;
		this.swipeLockUseCaseProvider = swipeLockUseCaseProvider;
		this.verifyUseCaseProvider = verifyUseCaseProvider;
		this.closeUseCaseProvider = closeUseCaseProvider;
	}

	@Override
	public AppLockPresenter get() {
		// Delegates to newInstance with this factory's stored providers and keeps no reference to
		// the result.
		return newInstance(viewProvider, apiServiceProvider, utilProvider, cryptoProvider, callbackProvider, fingerprintCallbackProvider, keyStoreProvider, signatureProvider, keyPairGeneratorProvider, keyguardManagerProvider, resetUseCaseProvider, loginUseCaseProvider, swipeLockUseCaseProvider, verifyUseCaseProvider, closeUseCaseProvider);
	}

	public static AppLockPresenter newInstance(Provider<AppLockContract.View> viewProvider,
											   Provider<AnxinSignService> apiServiceProvider,
											   Provider<ServiceProvider> utilProvider,
											   Provider<PreferenceStore> cryptoProvider,
											   Provider<FingerprintManagerCompat> callbackProvider,
											   Provider<FingerprintManagerCompat.CryptoObject> fingerprintCallbackProvider,
											   Provider<KeyStore> keyStoreProvider,
											   Provider<Signature> signatureProvider,
											   Provider<KeyPairGenerator> keyPairGeneratorProvider,
											   Provider<KeyguardManager> keyguardManagerProvider,
											   Provider<FingerprintAction> resetUseCaseProvider,
											   Provider<FingerprintVerify> loginUseCaseProvider,
											   Provider<FreeLoginVerify> swipeLockUseCaseProvider,
											   Provider<SwipeLockVerifyTask> verifyUseCaseProvider,
											   Provider<SetSwipeLockUseCase> closeUseCaseProvider) {
		// Arguments follow the presenter constructor exactly. The third and fourth are the
		// ServiceProvider and PreferenceStore, and the fifth and sixth the fingerprint manager and
		// the crypto object, whose types differ, so a mix-up would not compile.
		return new AppLockPresenter(viewProvider.get(), apiServiceProvider.get(), utilProvider.get(), cryptoProvider.get(), callbackProvider.get(), fingerprintCallbackProvider.get(), keyStoreProvider.get(), signatureProvider.get(), keyPairGeneratorProvider.get(), keyguardManagerProvider.get(), resetUseCaseProvider.get(), loginUseCaseProvider.get(), swipeLockUseCaseProvider.get(), verifyUseCaseProvider.get(), closeUseCaseProvider.get());
	}

	public static AppLockPresenter_Factory create(Provider<AppLockContract.View> viewProvider,
												  Provider<AnxinSignService> apiServiceProvider,
												  Provider<ServiceProvider> utilProvider,
												  Provider<PreferenceStore> cryptoProvider,
												  Provider<FingerprintManagerCompat> callbackProvider,
												  Provider<FingerprintManagerCompat.CryptoObject> fingerprintCallbackProvider,
												  Provider<KeyStore> keyStoreProvider,
												  Provider<Signature> signatureProvider,
												  Provider<KeyPairGenerator> keyPairGeneratorProvider,
												  Provider<KeyguardManager> keyguardManagerProvider,
												  Provider<FingerprintAction> resetUseCaseProvider,
												  Provider<FingerprintVerify> loginUseCaseProvider,
												  Provider<FreeLoginVerify> swipeLockUseCaseProvider,
												  Provider<SwipeLockVerifyTask> verifyUseCaseProvider,
												  Provider<SetSwipeLockUseCase> closeUseCaseProvider) {
		// create only wraps the providers; calling get on the returned factory yields a presenter.
		return new AppLockPresenter_Factory(viewProvider, apiServiceProvider, utilProvider, cryptoProvider, callbackProvider, fingerprintCallbackProvider, keyStoreProvider, signatureProvider, keyPairGeneratorProvider, keyguardManagerProvider, resetUseCaseProvider, loginUseCaseProvider, swipeLockUseCaseProvider, verifyUseCaseProvider, closeUseCaseProvider);
	}
}
