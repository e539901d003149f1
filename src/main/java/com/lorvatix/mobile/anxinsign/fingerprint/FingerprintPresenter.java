/*
 * Manages the fingerprint-login and fingerprint-signing settings. onStart loads the current
 * settings from signUseCase into the view. Turning a setting on asks KeyStoreUtils to generate a
 * key pair under an alias, initializes the Signature with that key and hands the crypto object to
 * the view for a fingerprint prompt; after a successful prompt, onAuthSucceeded sends the choice
 * through settingUseCase, adding the Base64 public key when enabling. fingerprintMode and
 * publicKeyBase64 carry state between these calls: the switch handlers set the mode,
 * createFingerprintKey sets the key, and onAuthSucceeded reads both. Turning a setting off skips
 * the prompt and sends the update directly.
 */
package com.lorvatix.mobile.anxinsign.fingerprint;

import io.reactivex.functions.Consumer;

import android.app.KeyguardManager;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.FingerprintSettings;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.KeyStoreUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;

import org.reactivestreams.Subscription;

class FingerprintPresenter extends BasePresenter<FingerprintContract.View2>
        implements FingerprintContract.Presenter {

    // 下面的指纹mode改变
    private static final int FALSE = 0;
    private static final int HAS_FINGERPRINT = 1;
    private static final int CLOSE_FINGERPRINT = 2;
    private static final int HAS_PASSWORD = 3;
    private static final int CLOSE_PASSWORD = 4;

    /**
     * Set by onSwitchChanged and onVerifyChanged and read by onAuthSucceeded; while it is FALSE a
     * successful prompt changes nothing.
     */
    private int fingerprintMode = FALSE;

    private final KeyguardManager keyguardManager;
    private final FingerprintManagerCompat fingerprintManager;
    private final FingerprintManagerCompat.CryptoObject cryptoObject;
    private final KeyStore keyStore;
    private final Signature signature;

    private final KeyPairGenerator keyPairGenerator;

    /**
     * Loads the current settings in onStart.
     */
    private final FingerprintSettingUseCase signUseCase;
    /**
     * Sends the setting changes for both switches.
     */
    private final FingerprintAction settingUseCase;

    FingerprintPresenter(FingerprintContract.View2 view,
                         AnxinSignService service,
                         ServiceProvider handler,
                         PreferenceStore signer,
                         FingerprintManagerCompat fingerprintManager,
                         FingerprintManagerCompat.CryptoObject cryptoObject,
                         KeyStore keyStore,
                         Signature signature,
                         KeyPairGenerator keyPairGenerator,
                         KeyguardManager keyguardManager,
                         FingerprintSettingUseCase signUseCase,
                         FingerprintAction settingUseCase) {
        super(view, service, signer, handler);
        this.fingerprintManager = fingerprintManager;
        this.cryptoObject = cryptoObject;
        this.keyStore = keyStore;
        this.signature = signature;
        this.keyPairGenerator = keyPairGenerator;
        this.keyguardManager = keyguardManager;
        this.signUseCase = signUseCase;
        this.settingUseCase = settingUseCase;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unavailable hardware only shows a message; the settings still load below.
        if (!DeviceUtils.isFingerprintAuthAvailable(view.getContext(),
                keyguardManager, fingerprintManager)) {
            view.showNoFingerprint();
        }
        // Loading shows on subscribe, and doFinally dismisses it on success, error or disposal.
        disposables.add(
                signUseCase.execute(BaseOperation.getEmptyRequest())
                        .map(FingerprintPresenter::getSignData)
                        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                        .doOnSubscribe(this::showLoading)
                        .doFinally(view::dismissLoading)
                        .subscribe(this::onCertInfo, view::showError));
    }

    private static FingerprintSettings getSignData(FingerprintSettingUseCase.FingerprintSettingResult response)
            throws Exception {
        return response.setting;
    }

    private void showLoading(Subscription s) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    private void onCertInfo(FingerprintSettings settings) throws Exception {
        view.updateFragment(settings.isFingerLoginEnable(), settings.isFingerSignEnable());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRetry() {
        view.showProtocol();
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        // Below API 23 the method returns before the mode changes, so the call has no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The mode is stored before the availability check, so it changes even when the device
        // then reports no fingerprint.
        fingerprintMode = enabled ? HAS_FINGERPRINT : CLOSE_FINGERPRINT;
        if (DeviceUtils.isFingerprintAuthAvailable(view.getContext(),
                keyguardManager, fingerprintManager)) {
            // Enabling goes through the key and the prompt; disabling sends false at once, with no
            // prompt.
            if (enabled) {
                // 打开密钥
                enableFingerprintKey(true);
            } else {
                updateFingerprintSetting(false);
            }
        } else {
            view.showNoFingerprint();
        }
    }

    @Override
    public void onVerifyChanged(boolean enabled) {
        // Same shape as onSwitchChanged, but enabling first asks the view for the sign password,
        // and that path reaches enableFingerprintKey through onPasswordEntered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintMode =  enabled ? HAS_PASSWORD : CLOSE_PASSWORD;
            if (DeviceUtils.isFingerprintAuthAvailable(view.getContext(),
                    keyguardManager, fingerprintManager)) {
                if (enabled) {
                    view.onSetupFinished();
                } else {
                    updatePasswordSetting(false);
                }
            } else {
                view.showNoFingerprint();
            }
        }
    }

    /**
     * The flag only selects the key alias. Key creation failures clear the public key, and
     * together with verifyFingerprintKey that decides whether the view gets the crypto object.
     */
    private void enableFingerprintKey(boolean forSigning) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createFingerprintKey(forSigning);
            // Both checks must pass: publicKeyBase64 is null when createFingerprintKey failed, and
            // verifyFingerprintKey returns the result of KeyStoreUtils.initSigningKey for the same
            // alias.
            if (publicKeyBase64 != null && verifyFingerprintKey(forSigning)) {
                view.onCryptoReady(cryptoObject, fingerprintManager);
            } else {
                view.showError(new IllegalStateException(view.getContext().getString(R.string.fingerprint_error)));
            }
        }
    }

    @Override
    public void onAuthSucceeded() {
        // Example: after onSwitchChanged(true) the mode is HAS_FINGERPRINT, so a successful prompt
        // calls updateFingerprintSetting(true) with the public key; any other mode value, FALSE
        // included, matches no case.
        switch (fingerprintMode) {
            case HAS_FINGERPRINT:
                updateFingerprintSetting(true);
                break;
            case CLOSE_FINGERPRINT:
                updateFingerprintSetting(false);
                break;
            case HAS_PASSWORD:
                updatePasswordSetting(true);
                break;
            case CLOSE_PASSWORD:
                updatePasswordSetting(false);
                break;
        }
    }

    public void updateFingerprintSetting(boolean fingerprintEnabled) {
        // The public key is sent only when enabling, and disabling sends null; the view's switch
        // changes only after the request succeeds, in onFingerprintUpdated.
        disposables.add(settingUseCase.execute(FingerprintAction.FingerprintParams.withFingerprint(fingerprintEnabled, fingerprintEnabled ? publicKeyBase64 : null))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showUpdatingFingerprint)
                .doFinally(view::dismissLoading)
                .subscribe(ret -> this.onFingerprintUpdated(fingerprintEnabled, ret), view::showError)
        );
    }

    private void showUpdatingFingerprint(Subscription s) throws Exception {
        view.showLoading(view.getContext().getString(R.string.setting));
    }

    private void onFingerprintUpdated(boolean enabled, BaseOperation.EmptyResponse ret) throws Exception {
        view.setFingerprintEnabled(enabled);
        view.showSetSuccess();
    }

    public void updatePasswordSetting(boolean passwordEnabled) {
        // Mirrors updateFingerprintSetting for the sign setting: it uses the withPassword
        // parameters and updates the sign switch on success.
        disposables.add(settingUseCase.execute(FingerprintAction.FingerprintParams.withPassword(passwordEnabled, passwordEnabled ? publicKeyBase64 : null))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showUpdatingPassword)
                .doFinally(view::dismissLoading)
                .subscribe(ret -> this.onPasswordUpdated(passwordEnabled, ret), view::showError)
        );
    }

    private void showUpdatingPassword(Subscription s) throws Exception {
        view.showLoading(view.getContext().getString(R.string.setting));
    }

    private void onPasswordUpdated(boolean enabled, BaseOperation.EmptyResponse r) throws Exception {
        view.setVerifyEnabled(enabled);
        view.showSetSuccess();
    }

    @Override
    public void onReset() {
        view.openForgetPassword();
    }

    @Override
    public void onPasswordEntered(String password) {
        // Only the key step follows, with the false alias; the password string goes no further in
        // this method.
        enableFingerprintKey(false);
    }

    private void createFingerprintKey(boolean fingerprintSign) {
        try {
            // The alias depends on the flag through store.getStatusText, and verifyFingerprintKey
            // must get the same flag so both work on the same key.
            String keyAlias = store.getStatusText(fingerprintSign);
            KeyStoreUtils.generateAuthKeyPair(keyStore, keyPairGenerator, keyAlias);
            Certificate ce = keyStore.getCertificate(keyAlias);
            byte[] pubKey = ce.getPublicKey().getEncoded();
            // The encoded public key is kept in Base64 with flag 2 for the later settings request.
            publicKeyBase64 = Base64Utils.encode(pubKey, 2);
        } catch (Exception e) {
            // On failure publicKeyBase64 is cleared.
            publicKeyBase64 = null;
            Logger.error(FingerprintPresenter.class, e.getLocalizedMessage());
        }
    }

    /**
     * Null until a key is created and again after a failed creation; each successful creation
     * overwrites the earlier value.
     */
    private String publicKeyBase64;

    private boolean verifyFingerprintKey(boolean fingerprintSign) {
        String keyAlias = store.getStatusText(fingerprintSign);
        return KeyStoreUtils.initSigningKey(keyStore, signature, keyAlias);
    }

}
