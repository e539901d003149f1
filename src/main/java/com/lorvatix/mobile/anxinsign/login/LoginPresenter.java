/*
 * Drives the login screen: it checks the account input, runs password or verification-code login,
 * registers this device when the server asks for it, then loads post-login data and moves the view
 * to the verify page. It also sends and checks SMS and email codes and saves server settings. Both
 * login paths end in loadAfterLogin, either directly or after onSwitchChanged has added the
 * device. Every network chain is composed with RxUtils.applySchedulers on the key and network
 * services and added to the shared disposables. Results reach the user only through view
 * callbacks, while the store carries the nickname, session key, device id and flags between calls.
 */
package com.lorvatix.mobile.anxinsign.login;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.squareup.picasso.Picasso;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo2;
import com.lorvatix.mobile.anxinsign.api.model.AuthInfo;
import com.lorvatix.mobile.anxinsign.api.response.PasswordValidationResponse;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AddDeviceAction;
import com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.PasswordSignTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerify;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.request.SwipeLockTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.sipedit.SipEditText;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * view, store, serviceProvider and disposables are not declared here, so they come from
 * BasePresenter; every method below relies on them.
 */
class LoginPresenter extends BasePresenter<LoginContract.AccountViewCallbacks> implements LoginContract.LoginViewCallbacks {

    /**
     * Go by type, not field name: for example passwordLogin holds the SmsCodeVerify used by
     * onVerificationLoginRequested, and sessionStore holds the AddDeviceAction used by
     * onSwitchChanged.
     */
    private final PasswordSignTask accountLogin;
    private final LoginInfoUseCase certQuery;
    private final FingerprintSettingUseCase deviceQuery;
    private final SwipeLockTask sealQuery;
    private final AddDeviceAction sessionStore;
    private final AvatarDownloadTask certCache;
    private final SmsCodeTask smsSender;
    private final SmsCodeVerifyTask smsVerifier;
    private final EmailCodeTask emailSender;
    private final EmailCodeVerify codeVerifier;
    private final SmsCodeVerify passwordLogin;

    LoginPresenter(
            LoginContract.AccountViewCallbacks view,
            AnxinSignService service,
            ServiceProvider handler,
            PreferenceStore store,
            PasswordSignTask accountLogin,
            LoginInfoUseCase certQuery,
            FingerprintSettingUseCase deviceQuery,
            SwipeLockTask sealQuery,
            AddDeviceAction sessionStore,
            AvatarDownloadTask certCache,
            SmsCodeTask smsSender,
            SmsCodeVerifyTask smsVerifier,
            EmailCodeTask emailSender,
            EmailCodeVerify codeVerifier,
            SmsCodeVerify passwordLogin) {
        // BasePresenter takes the store before the scheduler provider, which is the reverse of
        // this constructor's parameter order.
        super(view, service, store, handler);
        this.accountLogin = accountLogin;
        this.certQuery = certQuery;
        this.deviceQuery = deviceQuery;
        this.sealQuery = sealQuery;
        this.sessionStore = sessionStore;
        this.certCache = certCache;
        this.smsSender = smsSender;
        this.smsVerifier = smsVerifier;
        this.emailSender = emailSender;
        this.codeVerifier = codeVerifier;
        this.passwordLogin = passwordLogin;
    }

    @Override
    public void onPasswordLoginRequested(String identifier, String account, SipEditText passwordView) {
        // -1 means the account string was rejected; any other value is the account type passed
        // into the sign request.
        int type = StringUtils.getAccountType(account);
        if (type == -1) {
            view.showError(new IllegalArgumentException
                    (view.getContext().getString(R.string.input_valid_account_number)));
        } else {
            // No doFinally on this chain, so the loading shown here stays up until a later handler
            // dismisses it: the error handler, the verifyType "1" branch, the device-add error, or
            // the end of loadAfterLogin.
            view.showLoading(view.getContext().getString(R.string.logining));
            disposables.add(accountLogin.verifySign(new PasswordSignTask.PasswordSignParams(identifier, type,
                    account, passwordView))
                    .map(result -> result.signResult)
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .subscribe((Consumer<PasswordValidationResponse>) result -> onAccountChecked(account, passwordView, result),
                            error -> onAccountError(passwordView, error)));
        }
    }


    private void onAccountChecked(String account, SipEditText passwordView, PasswordValidationResponse result) throws Exception {
        // The nickname is saved before branching, so it is stored on every success path, including
        // the one that only shows the account.
        store.setNickname(account);
        passwordView.clear();
        // A null verifyType goes straight to loading. The value "1" stops and shows the account.
        // Any other value (for example "2") adds the device without force and without a new
        // loading message, because the one from the login start is still showing.
        if (result.passwordValidation.verifyType != null) {
            if (result.passwordValidation.verifyType.equals("1")) {
                view.dismissLoading();
                view.showAccount(account);
            } else {
                onSwitchChanged(false, false);
            }
        } else {
            loadAfterLogin();
        }
    }

    private void onAccountError(SipEditText passwordView, Throwable e) throws Exception {
        // The password field is cleared on failure as well as on success, so the entered secret is
        // dropped after each attempt.
        passwordView.clear();
        view.dismissLoading();
        view.showError(e);
    }

    @Override
    public void onVerificationLoginRequested(String code, String accountNo, String identifier) {
        // Only the validity of the account is checked here; unlike password login, the type itself
        // is not sent.
        if (StringUtils.getAccountType(accountNo) == -1) {
            view.showError(new IllegalArgumentException(view.getContext().getString(R.string.input_valid_account_number)));
        } else {
            view.showLoading(view.getContext().getString(R.string.logining));
            // The request combines the user's input with the device id, model and OS version read
            // from DeviceUtils.
            disposables.add(passwordLogin
                    .execute(new SmsCodeVerify.Request(accountNo, identifier, code, DeviceUtils
                            .getDeviceId(), DeviceUtils
                            .getDeviceModel(), DeviceUtils
                            .getOsVersion()))
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .doFinally(view::dismissLoading)
                    .subscribe((Consumer<SmsCodeVerify.Result>) r -> onPasswordLoginSuccess(accountNo, r), view::showError));
        }
    }


    /**
     * The verify result r is not read; success only saves the nickname and starts post-login
     * loading.
     */
    private void onPasswordLoginSuccess(String account, SmsCodeVerify.Result r) throws Exception {
        store.setNickname(account);
        loadAfterLogin();
    }


    @Override
    public void onClear() {
        // Each of the next few overrides forwards a single view call and changes no presenter or
        // store state.
        view.hideLoading();
    }

    @Override
    public void onHideProgress() {
        view.showLoading();
    }

    @Override
    public void onAccountChanged(String account) {
        view.showMessage(account);
    }


    @Override
    public void onShowError(String msg) {
        view.showHint(msg);
    }


    @Override
    public void onNavigateBack() {
        view.showLoginPage();
    }

    @Override
    public void onSwitchChanged(boolean force, boolean showProgress) {
        // Without a stored session key there is nothing to attach a device to, so an error is
        // shown and no request is made.
        if (StringUtils.isEmpty(store.getSessionKey())) {
            view.showError(new IllegalStateException
                    (view.getContext().getString(R.string.illegal_state_adddevice)));
            return;
        }
        // Callers that already show loading, such as onAccountChecked, pass false to avoid a
        // second message.
        if (showProgress) {
            view.showLoading(view.getContext().getString(R.string.logining));
        }
        // force is passed through unchanged in the params along with the device model and OS
        // version.
        disposables.add(sessionStore.execute(new AddDeviceAction.AddDeviceParams(DeviceUtils
                .getDeviceModel(), DeviceUtils
                .getOsVersion(), force))
                .map(result -> result.device)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe((Consumer<AccessTokenInfo2>) this::onDeviceAdded, this::onAddDeviceError));
    }


    /**
     * The returned device info is not read; success only starts post-login loading.
     */
    private void onDeviceAdded(AccessTokenInfo2 device) throws Exception {
        loadAfterLogin();
    }

    private void onAddDeviceError(Throwable e) throws Exception {
        // Loading is dismissed here because this chain has no doFinally of its own.
        view.dismissLoading();
        view.showError(e);
    }


    /**
     * The steps run in order: login info, then an optional sync, then an avatar fetch, then a
     * cache refresh. The item consumer comes from RxUtils, and the view moves to the verify page
     * only in the completion action. The raw Function casts let flatMap accept the untyped
     * Publisher returned by the helpers. doFinally hides loading on success and on error.
     */
    private void loadAfterLogin() {
        disposables.add(certQuery.execute(BaseOperation.getEmptyRequest())
                .flatMap((Function) ((Function<LoginInfoUseCase.LoginInfoResult, Publisher>) res -> syncIfRequired(res)))
                .flatMap((Function) ((Function<Integer, Publisher>) integer -> queryCertCache(integer)))
                .map((Function<AvatarDownloadTask.AvatarDownloadResult, AvatarDownloadTask.AvatarDownloadResult>) result -> cacheCert(result))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doFinally(view::dismissLoading)
                .subscribe(RxUtils.errorConsumer(), (Consumer<Throwable>) view::showError, view::showVerifyPage));
    }

    /**
     * The login info result is not read; only the stored sync flag decides what happens.
     */
    private Publisher syncIfRequired(LoginInfoUseCase.LoginInfoResult res) throws Exception {
        if (store.isSyncRequired()) {
            // zip waits for one item from each query. If either one completes without an item, zip
            // completes empty, queryCertCache never runs and the chain goes straight to
            // completion.
            return Flowable.zip(sealQuery.execute(BaseOperation.getEmptyRequest()),
                    deviceQuery.execute(BaseOperation.getEmptyRequest()), LoginPresenter::combineQueryResults);
        }
        // Both branches emit 0, so the next step gets the same input whether or not a sync ran.
        return Flowable.just(0);
    }

    // Both queries only have to finish; their results are not used further.
    private static Integer combineQueryResults(SwipeLockTask.SwipeLockResult2 lockResult,
                                               FingerprintSettingUseCase.FingerprintSettingResult settingResult) throws Exception {
        return 0;
    }

    /**
     * The incoming integer is ignored; it only sequences the avatar fetch after the sync step.
     */
    private Publisher queryCertCache(Integer integer) throws Exception {
        return certCache.fetchAvatar(BaseOperation.getEmptyRequest());
    }

    private AvatarDownloadTask.AvatarDownloadResult cacheCert(AvatarDownloadTask.AvatarDownloadResult result) throws Exception {
        // Clears Picasso's memory cache entry for the downloaded file so that the next load of it
        // reads the new file.
        Picasso.with(view.getContext()).invalidate(result.avatarFile);
        return result;
    }

    @Override
    public void onLoginRequested(String certId, String identifier) {
        // The device id comes from the store, so it reflects the value last saved by
        // onIpSettingSaved or elsewhere.
        disposables.add(smsSender.sendSmsCode(new SmsCodeTask.SmsCodeParams(certId, store.getDeviceId(), identifier))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(disposable -> onSendSmsStart(disposable))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) res -> onSendSmsSuccess(res), view::showError));
    }

    /**
     * The parameter named disposable is a reactive-streams Subscription and is not used.
     */
    private void onSendSmsStart(Subscription disposable) throws Exception {
        view.showLoading(view.getContext().getString(R.string.sending));
    }

    private void onSendSmsSuccess(BaseOperation.EmptyResponse res) throws Exception {
        // Success only disables the button; the reply body is empty.
        view.disableButton();
    }

    /**
     * Builds the same SmsCodeParams as onLoginRequested. The only difference is that success
     * restarts the login screen's countdown instead.
     */
    @Override
    public void onResetPassword(String certId, String identifier) {
        disposables.add(smsSender.sendSmsCode(new SmsCodeTask.SmsCodeParams(certId, store.getDeviceId(), identifier))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(disposable -> onResendSmsStart(disposable))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) res -> onResendSmsSuccess(res), view::showError));
    }

    /**
     * Same loading message as onSendSmsStart; the two send flows differ only in the success
     * action.
     */
    private void onResendSmsStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.sending));
    }

    private void onResendSmsSuccess(BaseOperation.EmptyResponse res) throws Exception {
        // Success clears the view's input.
        this.view.clearInput();
    }

    @Override
    public void onAccountCheck(String certId, String identifier) {
        // Argument order differs from the send request: certId, identifier, then the stored device
        // id.
        disposables.add(smsVerifier.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(certId, identifier, store.getDeviceId()))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(disposable -> onVerifySmsStart(disposable))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<SmsCodeVerifyTask.SmsCodeVerifyResult>) r -> onSmsVerifyResult(r), view::showError));
    }

    private void onVerifySmsStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.verifing));
    }

    /**
     * Only the AuthInfo inside the result is passed on.
     */
    private void onSmsVerifyResult(SmsCodeVerifyTask.SmsCodeVerifyResult res) throws Exception {
        this.onDeviceAddResponse(res.result);
    }

    @Override
    public void onRegisterRequested(String certId, String identifier) {
        // Mirrors the SMS send, but uses the email task and ends in showSuccess.
        disposables.add(emailSender.sendEmailCode(new EmailCodeTask.EmailCodeParams(certId, store.getDeviceId(), identifier))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(disposable -> onSendEmailStart(disposable))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) res -> onSendEmailSuccess(res), view::showError));
    }

    private void onSendEmailStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.sending));
    }

    private void onSendEmailSuccess(BaseOperation.EmptyResponse res) throws Exception {
        this.view.showSuccess();
    }

    @Override
    public void onCertificateSelected(String certId, String identifier) {
        // Mirrors the SMS verify, but uses the email verifier; both results end in
        // onDeviceAddResponse.
        disposables.add(codeVerifier.execute(new EmailCodeVerify.Request(certId, identifier, store.getDeviceId()))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(disposable -> onVerifyCodeStart(disposable))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<EmailCodeVerify.Result>) r -> onEmailVerifyResult(r), view::showError));
    }

    private void onVerifyCodeStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.verifing));
    }

    private void onEmailVerifyResult(EmailCodeVerify.Result res) throws Exception {
        this.onDeviceAddResponse(res.result);
    }

    /**
     * AuthInfo is not read here. Both verify paths then ask whether to save this device.
     */
    private void onDeviceAddResponse(AuthInfo res) {
        view.enableButton();
    }

    @Override
    public void onIpSettingSaved(String ipAddress, String port, boolean enableFlag) {
        // The port argument is written through setDeviceId, so later SMS and email requests that
        // read store.getDeviceId() send that value.
        store.setServerUrl(ipAddress);
        store.setDeviceId(port);
        // The boolean is stored as the agreed-policy flag, and the view is then told through
        // showFailure.
        store.setAgreedPolicy(enableFlag);
        view.showFailure();
    }

    @Override
    public void onForgetPassword() {
        // Only closes the page; no store state is touched.
        view.finishPage();
    }
}
