package com.lorvatix.mobile.anxinsign.login;

import a.a.d.f;
import a.a.d.g;
import a.a.f_2;

import com.c.b.t;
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
 * Login screen presenter. Every request chain is added to disposables and passes through
 * RxUtils.applySchedulers with the handler's io and ui schedulers before any view callback is
 * attached.
 */
class LoginPresenter extends BasePresenter<LoginContract.AccountViewCallbacks> implements LoginContract.LoginViewCallbacks {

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
        // getAccountType returns -1 for an account it cannot classify. That is the only check
        // here; on -1 the view gets an error and no request is sent. Any other value is passed on
        // as the account type.
        int type = StringUtils.getAccountType(account);
        if (type == -1) {
            view.showError(new IllegalArgumentException
                    (view.getContext().getString(R.string.input_valid_account_number)));
        } else {
            view.showLoading(view.getContext().getString(R.string.logining));
            disposables.a(accountLogin.verifySign(new PasswordSignTask.PasswordSignParams(identifier, type,
                    account, passwordView))
                    .b(result -> result.signResult)
                    .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                    .a((f<PasswordValidationResponse>) result -> onAccountChecked(account, passwordView, result),
                            error -> onAccountError(passwordView, error)));
        }
    }


    /**
     * On every success the account is saved and the password field is cleared before branching. A
     * null verifyType goes straight to loadAfterLogin. A verifyType of "1" ends the flow by
     * showing the account. Any other value adds this device without force.
     */
    private void onAccountChecked(String account, SipEditText passwordView, PasswordValidationResponse result) throws Exception {
        store.saveAccount(account);
        passwordView.clear();
        // This null check is what makes the equals call below safe. Keep it in front of it.
        if (result.passwordValidation.verifyType != null) {
            if (result.passwordValidation.verifyType.equals("1")) {
                view.dismissLoading();
                view.showAccount(account);
            } else {
                // showProgress is false because the loading message from the login request is
                // still showing. The add-device path dismisses it on error, and loadAfterLogin
                // dismisses it on success.
                onSwitchChanged(false, false);
            }
        } else {
            loadAfterLogin();
        }
    }

    /**
     * The password field is cleared on failure as well, so its contents never outlive either
     * outcome.
     */
    private void onAccountError(SipEditText passwordView, Throwable e) throws Exception {
        passwordView.clear();
        view.dismissLoading();
        view.showError(e);
    }

    @Override
    public void onVerificationLoginRequested(String code, String accountNo, String identifier) {
        // Same account check as password login. The request also carries device id, model and OS
        // version from DeviceUtils.
        if (StringUtils.getAccountType(accountNo) == -1) {
            view.showError(new IllegalArgumentException(view.getContext().getString(R.string.input_valid_account_number)));
        } else {
            view.showLoading(view.getContext().getString(R.string.logining));
            disposables.a(passwordLogin
                    .execute(new SmsCodeVerify.Request(accountNo, identifier, code, DeviceUtils
                            .getDeviceId(), DeviceUtils
                            .getDeviceModel(), DeviceUtils
                            .getOsVersion()))
                    .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                    .a(view::dismissLoading)
                    .a((f<SmsCodeVerify.Result2>) r -> onPasswordLoginSuccess(accountNo, r), view::showError));
        }
    }


    /**
     * The verify result is not read. Only the account is stored before the shared post-login
     * loading.
     */
    private void onPasswordLoginSuccess(String account, SmsCodeVerify.Result2 r) throws Exception {
        store.saveAccount(account);
        loadAfterLogin();
    }


    @Override
    public void onClear() {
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

    /**
     * Precondition: the store must hold a non-empty session key. Otherwise the view gets an error
     * and no request is sent. force is passed unchanged into AddDeviceParams.
     */
    @Override
    public void onSwitchChanged(boolean force, boolean showProgress) {
        if (StringUtils.isEmpty(store.getSessionKey())) {
            view.showError(new IllegalStateException
                    (view.getContext().getString(R.string.illegal_state_adddevice)));
            return;
        }
        if (showProgress) {
            view.showLoading(view.getContext().getString(R.string.logining));
        }
        disposables.a(sessionStore.execute(new AddDeviceAction.AddDeviceParams(DeviceUtils
                .getDeviceModel(), DeviceUtils
                .getOsVersion(), force))
                .b(result -> result.device)
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .a((f<AccessTokenInfo2>) this::onDeviceAdded, this::onAddDeviceError));
    }


    /**
     * The returned device value is ignored. Reaching this callback only triggers the post-login
     * loading.
     */
    private void onDeviceAdded(AccessTokenInfo2 device) throws Exception {
        loadAfterLogin();
    }

    /**
     * The loading message must be dismissed here, because loadAfterLogin, which would otherwise
     * dismiss it, is never reached.
     */
    private void onAddDeviceError(Throwable e) throws Exception {
        view.dismissLoading();
        view.showError(e);
    }


    /**
     * Steps run in a fixed order: login info, then the optional sync, then the avatar fetch, then
     * cacheCert. Each stage starts from the previous one's output, so reordering changes which
     * requests run after which.
     */
    private void loadAfterLogin() {
        disposables.a(certQuery.execute(BaseOperation.getEmptyRequest())
                .a((g) ((g<LoginInfoUseCase.LoginInfoResult, Publisher>) res -> syncIfRequired(res)))
                .a((g) ((g<Integer, Publisher>) integer -> queryCertCache(integer)))
                .b((g<AvatarDownloadTask.AvatarDownloadResult, AvatarDownloadTask.AvatarDownloadResult>) result -> cacheCert(result))
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .a(view::dismissLoading)
                .a(RxUtils.errorConsumer(), (f<Throwable>) view::showError, view::showVerifyPage));
    }

    /**
     * res is not read. When the store says a sync is required, the swipe-lock and fingerprint
     * queries are combined into 0. Otherwise a plain 0 is used. Either way the next stage gets an
     * Integer.
     */
    private Publisher syncIfRequired(LoginInfoUseCase.LoginInfoResult res) throws Exception {
        if (store.isSyncRequired()) {
            return f_2.a(sealQuery.fetchSwipeLock(BaseOperation.getEmptyRequest()),
                    deviceQuery.execute(BaseOperation.getEmptyRequest()), LoginPresenter::combineQueryResults);
        }
        return f_2.a(0);
    }

    // Both queries only have to finish; their results are not used further.
    private static Integer combineQueryResults(SwipeLockTask.SwipeLockResult2 lockResult,
                                               FingerprintSettingUseCase.FingerprintSettingResult settingResult) throws Exception {
        return 0;
    }

    /**
     * The Integer is ignored. This stage exists only so the avatar fetch comes after the sync
     * step.
     */
    private Publisher queryCertCache(Integer integer) throws Exception {
        return certCache.fetchAvatar(BaseOperation.getEmptyRequest());
    }

    /**
     * The result is returned unchanged, so the stages after this one still see
     * AvatarDownloadResult. The only side effect uses the view's context and avatarFile.
     */
    private AvatarDownloadTask.AvatarDownloadResult cacheCert(AvatarDownloadTask.AvatarDownloadResult result) throws Exception {
        t.a(view.getContext()).b(result.avatarFile);
        return result;
    }

    /**
     * Sends an SMS code with the device id taken from the store. The "sending" message is shown
     * from the lambda that receives the Subscription. On success the button is disabled.
     */
    @Override
    public void onLoginRequested(String certId, String identifier) {
        disposables.a(smsSender.sendSmsCode(new SmsCodeTask.SmsCodeParams(certId, store.getDeviceId(), identifier))
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .c(disposable -> onSendSmsStart(disposable))
                .a(view::dismissLoading)
                .a((f<BaseOperation.EmptyResponse>) res -> onSendSmsSuccess(res), view::showError));
    }

    private void onSendSmsStart(Subscription disposable) throws Exception {
        view.showLoading(view.getContext().getString(R.string.sending));
    }

    private void onSendSmsSuccess(BaseOperation.EmptyResponse res) throws Exception {
        view.disableButton();
    }

    /**
     * Builds the same SmsCodeParams as onLoginRequested. The only difference is that success
     * enables the button instead of disabling it.
     */
    @Override
    public void onResetPassword(String certId, String identifier) {
        disposables.a(smsSender.sendSmsCode(new SmsCodeTask.SmsCodeParams(certId, store.getDeviceId(), identifier))
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .c(disposable -> onResendSmsStart(disposable))
                .a(view::dismissLoading)
                .a((f<BaseOperation.EmptyResponse>) res -> onResendSmsSuccess(res), view::showError));
    }

    private void onResendSmsStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.sending));
    }

    private void onResendSmsSuccess(BaseOperation.EmptyResponse res) throws Exception {
        this.view.enableButton();
    }

    /**
     * The SMS verification result is passed to onDeviceAddResponse, which ignores its authInfo.
     */
    @Override
    public void onAccountCheck(String certId, String identifier) {
        disposables.a(smsVerifier.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(certId, identifier, store.getDeviceId()))
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .c(disposable -> onVerifySmsStart(disposable))
                .a(view::dismissLoading)
                .a((f<SmsCodeVerifyTask.SmsCodeVerifyResult>) r -> onSmsVerifyResult(r), view::showError));
    }

    private void onVerifySmsStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.verifing));
    }

    private void onSmsVerifyResult(SmsCodeVerifyTask.SmsCodeVerifyResult res) throws Exception {
        this.onDeviceAddResponse(res.authInfo);
    }

    /**
     * Sends an email code with the device id from the store. Success shows the view's success
     * state only.
     */
    @Override
    public void onForgetPassword(String certId, String identifier) {
        disposables.a(emailSender.sendEmailCode(new EmailCodeTask.EmailCodeParams(certId, store.getDeviceId(), identifier))
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .c(disposable -> onSendEmailStart(disposable))
                .a(view::dismissLoading)
                .a((f<BaseOperation.EmptyResponse>) res -> onSendEmailSuccess(res), view::showError));
    }

    private void onSendEmailStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.sending));
    }

    private void onSendEmailSuccess(BaseOperation.EmptyResponse res) throws Exception {
        this.view.showSuccess();
    }

    /**
     * Email verification takes the same route as SMS verification and ends in onDeviceAddResponse.
     */
    @Override
    public void onCertificateSelected(String certId, String identifier) {
        disposables.a(codeVerifier.execute(new EmailCodeVerify.Request(certId, identifier, store.getDeviceId()))
                .a(RxUtils.applySchedulers(handler.ioScheduler(), handler.uiScheduler()))
                .c(disposable -> onVerifyCodeStart(disposable))
                .a(view::dismissLoading)
                .a((f<EmailCodeVerify.Result2>) r -> onEmailVerifyResult(r), view::showError));
    }

    private void onVerifyCodeStart(Subscription disposable) throws Exception {
        this.view.showLoading(this.view.getContext().getString(R.string.verifing));
    }

    private void onEmailVerifyResult(EmailCodeVerify.Result2 res) throws Exception {
        this.onDeviceAddResponse(res.authInfo);
    }

    /**
     * AuthInfo is not read here. Both verify paths only show verification success.
     */
    private void onDeviceAddResponse(AuthInfo res) {
        view.showVerifySuccess();
    }

    /**
     * Saves URL, port and debug flag in that order, with no validation. The port is stored as the
     * String it arrives as. showFailure is called after every save.
     */
    @Override
    public void onIpSettingSaved(String ipAddress, String port, boolean enableFlag) {
        store.setServerUrl(ipAddress);
        store.setServerPort(port);
        store.setDebugMode(enableFlag);
        view.showFailure();
    }

    @Override
    public void onDestroy() {
        view.finishPage();
    }
}
