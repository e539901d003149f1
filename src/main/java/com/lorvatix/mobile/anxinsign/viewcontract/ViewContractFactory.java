/*
 * Builds a ContractPresenter from twenty-four injected providers and implements Dagger's Factory.
 * The constructor only stores each provider and calls none of them. get() delegates to provide(),
 * which hands every stored provider to the static provideInstance. That method calls get() on each
 * provider once and passes the results to the ContractPresenter constructor in its parameter
 * order. Each get() on the factory constructs a new presenter, while whether its dependencies are
 * shared depends on how each provider scopes its value.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.app.KeyguardManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AccountSecuritySetting;
import com.lorvatix.mobile.anxinsign.request.AnxindunSetting;
import com.lorvatix.mobile.anxinsign.request.ContractDetails;
import com.lorvatix.mobile.anxinsign.request.ContractPlainText;
import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTask;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.LockContractAction;
import com.lorvatix.mobile.anxinsign.request.RandomTask;
import com.lorvatix.mobile.anxinsign.request.RecallContractTask;
import com.lorvatix.mobile.anxinsign.request.RefuseSignTask;
import com.lorvatix.mobile.anxinsign.request.SignPlainTextAction;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The instance form holds the providers for repeated get() calls, and the static provideInstance
 * lets a caller build a presenter from providers it already has without creating a factory.
 */
public final class ViewContractFactory implements Factory<ContractPresenter> {

	/**
	 * Several field names differ from the types they supply: contextProvider yields a
	 * FingerprintManagerCompat, dbProvider a RefuseSignTask and timeProvider a FingerprintAction.
	 * Match fields to presenter arguments by type and position, not by name.
	 */
	private final Provider<ViewContractCallbacks.ViewContractPresenterListener>
			configProvider;

	private final Provider<AnxinSignService> serviceProvider;

	private final Provider<PreferenceStore> repositoryProvider;

	private final Provider<ServiceProvider> helperProvider;

	private final Provider<FingerprintManagerCompat> contextProvider;

	private final Provider<Signature> signatureProvider;

	private final Provider<KeyStore> keyStoreProvider;

	/**
	 * Supplies a FingerprintManagerCompat.CryptoObject, the crypto wrapper the fingerprint API
	 * takes, despite the callback wording of the field name.
	 */
	private final Provider<FingerprintManagerCompat.CryptoObject> authCallbackProvider;

	private final Provider<KeyPairGenerator> keyPairGeneratorProvider;

	private final Provider<KeyguardManager> keyguardManagerProvider;

	private final Provider<ContractPlainText> signStoreProvider;

	private final Provider<SignPlainTextAction> signerProvider;

	private final Provider<LockContractAction> verifierProvider;

	private final Provider<AnxindunSetting> certificateProvider;

	private final Provider<RandomTask> sealProvider;

	private final Provider<EncryptPasswordTask> fileProvider;

	private final Provider<RefuseSignTask> dbProvider;

	private final Provider<AccountSecuritySetting> accountProvider;

	private final Provider<FingerprintSettingUseCase> pinProvider;

	private final Provider<FingerprintAction> timeProvider;

	private final Provider<ContractDetails> networkProvider;

	private final Provider<RecallContractTask> resourceProvider;

	/**
	 * The only plain String dependency; it is passed to the presenter just before the FilePaths
	 * argument.
	 */
	private final Provider<String> tokenProvider;

	private final Provider<FilePaths> paramsProvider;

	/**
	 * Stores the providers without null checks, so a null provider is only noticed when
	 * provideInstance calls get() on it and throws NullPointerException.
	 */
	public ViewContractFactory(Provider<ViewContractCallbacks.ViewContractPresenterListener> configProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> repositoryProvider, Provider<ServiceProvider> helperProvider, Provider<FingerprintManagerCompat> contextProvider, Provider<Signature> signatureProvider, Provider<KeyStore> keyStoreProvider, Provider<FingerprintManagerCompat.CryptoObject> authCallbackProvider, Provider<KeyPairGenerator> keyPairGeneratorProvider, Provider<KeyguardManager> keyguardManagerProvider, Provider<ContractPlainText> signStoreProvider, Provider<SignPlainTextAction> signerProvider, Provider<LockContractAction> verifierProvider, Provider<AnxindunSetting> certificateProvider, Provider<RandomTask> sealProvider, Provider<EncryptPasswordTask> fileProvider, Provider<RefuseSignTask> dbProvider, Provider<AccountSecuritySetting> accountProvider, Provider<FingerprintSettingUseCase> pinProvider, Provider<FingerprintAction> timeProvider, Provider<ContractDetails> networkProvider, Provider<RecallContractTask> resourceProvider, Provider<String> tokenProvider, Provider<FilePaths> paramsProvider) {
		this.configProvider = configProvider;
		this.serviceProvider = serviceProvider;
		this.repositoryProvider = repositoryProvider;
		this.helperProvider = helperProvider;
		this.contextProvider = contextProvider;
		this.signatureProvider = signatureProvider;
		this.keyStoreProvider = keyStoreProvider;
		this.authCallbackProvider = authCallbackProvider;
		this.keyPairGeneratorProvider = keyPairGeneratorProvider;
		this.keyguardManagerProvider = keyguardManagerProvider;
		this.signStoreProvider = signStoreProvider;
		this.signerProvider = signerProvider;
		this.verifierProvider = verifierProvider;
		this.certificateProvider = certificateProvider;
		this.sealProvider = sealProvider;
		this.fileProvider = fileProvider;
		this.dbProvider = dbProvider;
		this.accountProvider = accountProvider;
		this.pinProvider = pinProvider;
		this.timeProvider = timeProvider;
		this.networkProvider = networkProvider;
		this.resourceProvider = resourceProvider;
		this.tokenProvider = tokenProvider;
		this.paramsProvider = paramsProvider;
	}

	/**
	 * Each call returns a new ContractPresenter rather than a cached one.
	 */
	@Override
	public ContractPresenter get() {
		return provide();
	}

	public ContractPresenter provide() {
		// Arguments follow the parameter order of provideInstance. Every parameter has a distinct
		// Provider type, so a misplaced argument fails to compile rather than silently swapping
		// dependencies.
		return provideInstance(configProvider, serviceProvider, repositoryProvider, helperProvider, contextProvider,
				signatureProvider, keyStoreProvider, authCallbackProvider, keyPairGeneratorProvider, keyguardManagerProvider, signStoreProvider,
				signerProvider, verifierProvider, certificateProvider, sealProvider, fileProvider, dbProvider, accountProvider,
				pinProvider, timeProvider, networkProvider, resourceProvider, tokenProvider, paramsProvider);
	}

	public static ContractPresenter provideInstance(Provider<ViewContractCallbacks.ViewContractPresenterListener> configProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> repositoryProvider, Provider<ServiceProvider> helperProvider, Provider<FingerprintManagerCompat> contextProvider, Provider<Signature> signatureProvider, Provider<KeyStore> keyStoreProvider, Provider<FingerprintManagerCompat.CryptoObject> authCallbackProvider, Provider<KeyPairGenerator> keyPairGeneratorProvider, Provider<KeyguardManager> keyguardManagerProvider, Provider<ContractPlainText> signStoreProvider, Provider<SignPlainTextAction> signerProvider, Provider<LockContractAction> verifierProvider, Provider<AnxindunSetting> certificateProvider, Provider<RandomTask> sealProvider, Provider<EncryptPasswordTask> fileProvider, Provider<RefuseSignTask> dbProvider, Provider<AccountSecuritySetting> accountProvider, Provider<FingerprintSettingUseCase> pinProvider, Provider<FingerprintAction> timeProvider, Provider<ContractDetails> networkProvider, Provider<RecallContractTask> resourceProvider, Provider<String> tokenProvider, Provider<FilePaths> paramsProvider) {
		// Java evaluates these get() calls left to right, from configProvider to paramsProvider.
		// If one throws, no presenter is built and the providers after it are never called.
		return new ContractPresenter(configProvider.get(), serviceProvider.get(),
				repositoryProvider.get(), helperProvider.get(), contextProvider.get(), signatureProvider.get(),
				keyStoreProvider.get(), authCallbackProvider.get(), keyPairGeneratorProvider.get(), keyguardManagerProvider.get(),
				signStoreProvider.get(), signerProvider.get(),
				verifierProvider.get(), certificateProvider.get(), sealProvider.get(),
				fileProvider.get(), dbProvider.get(), accountProvider.get(), pinProvider.get(), timeProvider.get(),
				networkProvider.get(),
				resourceProvider.get(), tokenProvider.get(), paramsProvider.get());
	}

	/**
	 * Static entry point equivalent to the constructor; it only wraps the providers and resolves
	 * none of them until get() is called.
	 */
	public static ViewContractFactory create(Provider<ViewContractCallbacks.ViewContractPresenterListener> configProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> repositoryProvider, Provider<ServiceProvider> helperProvider, Provider<FingerprintManagerCompat> contextProvider, Provider<Signature> signatureProvider, Provider<KeyStore> keyStoreProvider, Provider<FingerprintManagerCompat.CryptoObject> authCallbackProvider, Provider<KeyPairGenerator> keyPairGeneratorProvider, Provider<KeyguardManager> keyguardManagerProvider, Provider<ContractPlainText> signStoreProvider, Provider<SignPlainTextAction> signerProvider, Provider<LockContractAction> verifierProvider, Provider<AnxindunSetting> certificateProvider, Provider<RandomTask> sealProvider, Provider<EncryptPasswordTask> fileProvider, Provider<RefuseSignTask> dbProvider, Provider<AccountSecuritySetting> accountProvider, Provider<FingerprintSettingUseCase> pinProvider, Provider<FingerprintAction> timeProvider, Provider<ContractDetails> networkProvider, Provider<RecallContractTask> resourceProvider, Provider<String> tokenProvider, Provider<FilePaths> paramsProvider) {
		return new ViewContractFactory(configProvider, serviceProvider, repositoryProvider, helperProvider, contextProvider, signatureProvider,
				keyStoreProvider, authCallbackProvider, keyPairGeneratorProvider, keyguardManagerProvider, signStoreProvider,
				signerProvider, verifierProvider, certificateProvider, sealProvider, fileProvider, dbProvider, accountProvider,
				pinProvider, timeProvider, networkProvider, resourceProvider, tokenProvider, paramsProvider);
	}
}
