/*
 * Runs the account security screen. Each user action from the view becomes either a direct view
 * call or an RxJava pipeline over an injected request object, whose result or error goes back to
 * the view. Sensitive changes run in two phases that share state. A request method records the
 * intended operation in pendingOp and asks the view for a verification dialog. onPasswordVerified
 * then keeps the verified password in oldPassword and opens the matching follow-up screen. Most
 * pipelines show loading on subscribe and hide it in doFinally; each is added to disposables.
 * saveState and restoreState carry both fields across recreation.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import android.os.Build;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.lorvatix.mobile.anxinsign.api.model.SessionRequest;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AccountSecuritySetting;
import com.lorvatix.mobile.anxinsign.request.AnxindunSetting;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.ChangeEmailOperation;
import com.lorvatix.mobile.anxinsign.request.ChangePasswordOperation;
import com.lorvatix.mobile.anxinsign.request.ChangePhoneUseCase;
import com.lorvatix.mobile.anxinsign.request.ChangeProtectionOperation;
import com.lorvatix.mobile.anxinsign.request.DeleteUserDeviceUseCase;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.RandomTask;
import com.lorvatix.mobile.anxinsign.request.SetEmailTask;
import com.lorvatix.mobile.anxinsign.request.SetSettingTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.request.UserDevicesRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.sipedit.SipEditText;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

class AccountSecurityPresenter extends BasePresenter<AccountSecurityContract.View2>
        implements AccountSecurityContract.Presenter {

    /**
     * Values of pendingOp. They are stored in the saved Bundle and compared in onPasswordVerified,
     * so each must stay distinct. SIGNPWD_NEW (0) means nothing is pending and is also the default
     * when restoring.
     */
    private static final int SIGNPWD_NEW = 0;

    private static final int SIGNPWD_CHANGE = 3;

    private static final int SIGNPWD_SET = 4;

    private static final int PHONE_NUMBER_CHANGE = 1;

    private static final int EMAIL_CHANGE = 2;

    private static final int LOGIN_PWD_CHANGE = 5;

    /**
     * One injected request object per server call; each returns a stream that the methods below
     * map, chain and subscribe to.
     */
    private final AccountSecuritySetting accountSecuritySetting;
    private final RandomTask randomTask;

    private final ChangePasswordOperation changePasswordOp;
    private final ChangeProtectionOperation changeProtectionOp;
    private final DeleteUserDeviceUseCase deleteDeviceUseCase;
    private final EmailCodeTask emailCodeTask;
    private final EmailCodeVerify emailCodeVerify;
    private final ChangeEmailOperation changeEmailOp;
    private final SmsCodeTask smsCodeTask;
    private final SmsCodeVerifyTask smsCodeVerifyTask;
    private final ChangePhoneUseCase changePhoneUseCase;
    private final AnxindunSetting anxindunSetting;
    private final SetSettingTask setSettingTask;
    private final SetEmailTask setEmailTask;
    /**
     * Password handed to onPasswordVerified. submitNewPassword refuses to run without it and sends
     * it as the old password. Both the success and error handlers of that call set it back to
     * null.
     */
    String oldPassword;
    /**
     * Operation to open after the next verification; set by the request methods, then read and
     * reset to SIGNPWD_NEW by onPasswordVerified.
     */
    int pendingOp = SIGNPWD_NEW;

    private final UserDevicesRequest userDevicesRequest;
    private final Encryptor encryptor;

    AccountSecurityPresenter(AccountSecurityContract.View2 view2, AnxinSignService anxinSignService,
                             PreferenceStore preferenceStore,
                             ServiceProvider serviceProvider, AccountSecuritySetting accountSecuritySetting,
                             ChangePasswordOperation changePasswordOp, RandomTask randomTask,
                             UserDevicesRequest userDevicesRequest,
                             ChangeProtectionOperation changeProtectionOp,
                             DeleteUserDeviceUseCase deleteDeviceUseCase,
                             EmailCodeTask emailCodeTask,
                             EmailCodeVerify emailCodeVerify,
                             ChangeEmailOperation changeEmailOp,
                             SmsCodeTask smsCodeTask,
                             SmsCodeVerifyTask smsCodeVerifyTask,
                             ChangePhoneUseCase changePhoneUseCase,
                             AnxindunSetting anxindunSetting,
                             SetSettingTask setSettingTask,
                             SetEmailTask setEmailTask,
                             Encryptor encryptor) {
        // view, store, serviceProvider and disposables used throughout are not declared here and
        // come from BasePresenter.
        super(view2, anxinSignService, preferenceStore, serviceProvider);
        this.accountSecuritySetting = accountSecuritySetting;
        this.changePasswordOp = changePasswordOp;
        this.randomTask = randomTask;
        this.userDevicesRequest = userDevicesRequest;
        this.changeProtectionOp = changeProtectionOp;
        this.deleteDeviceUseCase = deleteDeviceUseCase;
        this.emailCodeTask = emailCodeTask;
        this.emailCodeVerify = emailCodeVerify;
        this.changeEmailOp = changeEmailOp;
        this.smsCodeTask = smsCodeTask;
        this.smsCodeVerifyTask = smsCodeVerifyTask;
        this.changePhoneUseCase = changePhoneUseCase;
        this.anxindunSetting = anxindunSetting;
        this.setSettingTask = setSettingTask;
        this.setEmailTask = setEmailTask;
        this.encryptor = encryptor;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped without any message when the store reports no valid session; otherwise the
        // setting is loaded and only its DeviceStatus reaches the view.
        if (store.isSessionValid()) {
            disposables.add(accountSecuritySetting.execute(BaseOperation.getEmptyRequest())
                    .map(AccountSecurityPresenter::extractDeviceStatus)
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                            serviceProvider.getNetworkService()))
                    .subscribe((Consumer<DeviceStatus>) view::showDeviceStatus, view::showError));
        }

    }

    /**
     * Unwraps the response's setting field so the subscriber deals only in DeviceStatus.
     */
    private static DeviceStatus extractDeviceStatus(AccountSecuritySetting.Response2 r) throws Exception {
        DeviceStatus accountSecuritySetting = r.setting;
        return accountSecuritySetting;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Example: pendingOp becomes 1. After verification, onPasswordVerified(action, "pw") keeps
     * "pw" in oldPassword and calls showPhoneVerify with the stored mobile number and "pw". It
     * then resets pendingOp to 0.
     */
    @Override
    public void requestChangePhone() {
        pendingOp = PHONE_NUMBER_CHANGE;
        view.showVerifyDialog();
    }

    @Override
    public void requestChangeEmail() {
        pendingOp = EMAIL_CHANGE;
        view.showVerifyDialog();

    }

    /**
     * API level 23 is Android 6.0, where the platform fingerprint API first appears. Below it the
     * view gets an IllegalStateException with a localized message instead of the setup screen.
     */
    @Override
    public void onSetFingerprint() {
        if (Build.VERSION.SDK_INT < 23) {
            view.showError(new IllegalStateException(view.getContext().getString(R.string.not_support_fingerprint)));
        } else {
            view.showFingerprintSetup();
        }
    }

    @Override
    public void onChangeLoginPwd() {
        view.showChangeLoginPwd();
    }

    @Override
    public void onSetSwipeLock() {
        view.showSwipeLockSetup();
    }

    /**
     * Same two-phase pattern as the phone and email changes: the verification result decides that
     * showSignPwdVerify comes next.
     */
    @Override
    public void onChangeSignPwd() {
        pendingOp = SIGNPWD_CHANGE;
        view.showVerifyDialog();
    }

    @Override
    public void onDeviceProtect() {
        view.showDeviceProtectDialog();
    }

    @Override
    public void onManageDevices() {
        view.showDeviceList();
    }

    @Override
    public void onRefreshDevices() {
        view.refreshDeviceList();
    }

    @Override
    public void onPasswordVerified(String action, String msg) {
        // Stored before the dispatch, so it is kept even when pendingOp is SIGNPWD_NEW and no
        // branch matches.
        oldPassword = msg;
        // action goes to showSignPwdVerify as its username. For the email and phone changes, msg
        // goes on as oldPwd beside the stored address or number. For SIGNPWD_SET, action (the
        // server random of that verification) goes to showPasswordSet as the keypad's random.
        if (pendingOp == SIGNPWD_CHANGE) {
            view.showSignPwdVerify(action);
        } else if (pendingOp == EMAIL_CHANGE) {
            view.showEmailVerify(store.getEmail(), msg);
        } else if (pendingOp == PHONE_NUMBER_CHANGE) {
            view.showPhoneVerify(store.getMobilePhone(), msg);
        } else if (pendingOp == SIGNPWD_SET) {
            view.showPasswordSet(action);
        } else if (pendingOp == LOGIN_PWD_CHANGE) {
            view.showSetPassword();
        }
        // Reset so a later verification without a fresh request opens no follow-up screen.
        pendingOp = SIGNPWD_NEW;
    }

    @Override
    public void saveState(Bundle outState) {
        // Keys must match the ones read in restoreState.
        outState.putInt("presenterOp", pendingOp);
        outState.putString("oldPassword", oldPassword);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // A missing key yields SIGNPWD_NEW, so no half-finished flow is resumed; a null Bundle
        // throws here.
        pendingOp = savedState.getInt("presenterOp", 0);
        oldPassword = savedState.getString("oldPassword", "");
    }

    /**
     * Sets the sign password flow, whose verification hands its action on to showPasswordSet.
     */
    @Override
    public void onSetSignPwd() {
        pendingOp = SIGNPWD_SET;
        view.showVerifyDialog();
    }

    /**
     * Login password flow: after verification onPasswordVerified only calls showSetPassword, with
     * no arguments.
     */
    @Override
    public void onSetPassword() {
        pendingOp = LOGIN_PWD_CHANGE;
        view.showVerifyDialog();
    }

    @Override
    public void fetchRandom() {
        // Loading is shown before the pipeline starts rather than in doOnSubscribe. There is no
        // doFinally here, so both result handlers dismiss it themselves.
        view.showLoading(view.getContext().getString(R.string.loading));
        // The token and phone are read from the store at call time. The result is unwrapped to its
        // SessionRequest, and only that object's random string reaches the view.
        disposables.add(randomTask.fetchRandom(new RandomTask.RandomParams(2,
                store.getToken(), store.getPhone()))
                .map(AccountSecurityPresenter::extractRandom)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .subscribe((Consumer<SessionRequest>) AccountSecurityPresenter.this::onRandomFetched,
                        AccountSecurityPresenter.this::onRandomFetchError));
    }

    private static SessionRequest extractRandom(RandomTask.RandomResult result) throws Exception {
        return result.randomInfo;
    }

    /**
     * Success path: hides loading, then hands the random string to the view.
     */
    private void onRandomFetched(SessionRequest randResponse) throws Exception {
        view.dismissLoading();
        view.showRandom(randResponse.random);
    }

    /**
     * Failure path: hides loading before showing the error, since the pipeline has no doFinally.
     */
    private void onRandomFetchError(Throwable e) throws Exception {
        view.dismissLoading();
        view.showError(e);
    }

    @Override
    public void onSetAnxindun() {
        // Loads the shield setting. On success the view gets a verify prompt carrying the stored
        // device id, and the response object itself is not read.
        disposables.add(anxindunSetting.execute(BaseOperation.getEmptyRequest())
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showAnxindunProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<AnxindunSetting.Response2>) AccountSecurityPresenter.this::onAnxindunFetched,
                        view::showError));
    }

    private void showAnxindunProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    private void onAnxindunFetched(AnxindunSetting.Response2 response2) throws Exception {
        view.showVerifyPrompt(store.getDeviceId());
    }

    @Override
    public void verifyLoginPwd(String pwd) {
        view.showVerifyPrompt(pwd);
    }

    @Override
    public void submitNewPassword(SipEditText editText) {

        // A new password is sent only after onPasswordVerified has stored the old one. Otherwise
        // the view gets an IllegalArgumentException with a localized hint and no request is made.
        if (StringUtils.isEmpty((CharSequence) oldPassword)) {
            view.showError(new IllegalArgumentException(view.getContext().getString(R.string.verify_passward_first)));
            return;
        }

        // fromCallable defers encrypting the keypad text until subscription, so an encryption
        // failure reaches onPasswordSetError like a server error. flatMap then reads oldPassword
        // when it runs, not when this method is called.
        disposables.add(Flowable.fromCallable(() -> AccountSecurityPresenter.this.encryptText(editText))
                .flatMap((Function<String, Publisher<BaseOperation.EmptyResponse>>) AccountSecurityPresenter.this::changePassword)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showPasswordSetProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onPasswordSet,
                        AccountSecurityPresenter.this::onPasswordSetError)
        );
    }

    /**
     * Returns the Encryptor's cipher text for the keypad field; it becomes the new password in the
     * change request.
     */
    private String encryptText(SipEditText editText) throws Exception {
        String cypher = encryptor.encryptSipText(editText);
        return cypher;
    }

    /**
     * Pairs the verified old password with the encrypted new one in a single change request.
     */
    private Publisher<BaseOperation.EmptyResponse> changePassword(String newPwd) throws Exception {
        return changePasswordOp.execute(new ChangePasswordOperation.ChangePasswordRequest(oldPassword, newPwd));
    }

    private void showPasswordSetProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.settingpwd));
    }

    /**
     * Cleared on success so any further change needs a fresh verification; the view is then told
     * the password changed.
     */
    private void onPasswordSet(BaseOperation.EmptyResponse aVoid) throws Exception {
        oldPassword = null;
        view.onSignPwdChanged();
    }

    /**
     * Cleared on failure too, including encryption failure, so the user must verify again before
     * retrying.
     */
    private void onPasswordSetError(Throwable e) throws Exception {
        oldPassword = null;
        view.showError(e);
    }

    @Override
    public void loadDevices() {
        // On success, showDevices receives the result's user object together with its device list.
        disposables.add(userDevicesRequest.execute(BaseOperation.getEmptyRequest())
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showDevicesProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<UserDevicesRequest.UserDevicesResult>) AccountSecurityPresenter.this::onDevicesLoaded,
                        view::showError)
        );
    }

    private void showDevicesProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    private void onDevicesLoaded(UserDevicesRequest.UserDevicesResult r)
            throws Exception {
        view.showDevices(r.user, r.devices);
    }

    @Override
    public void toggleDeviceProtect(boolean shield) {
        // The requested flag is captured by the lambda and reaches showDeviceProtect only after
        // the server call succeeds; on failure only showError is called.
        disposables.add(changeProtectionOp.execute(new ChangeProtectionOperation.ChangeProtectionRequest(shield))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showProtectProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) r -> AccountSecurityPresenter.this.onProtectionChanged(shield, r),
                        view::showError));

    }

    private void showProtectProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    private void onProtectionChanged(boolean shield, BaseOperation.EmptyResponse r)
            throws Exception {
        view.showDeviceProtect(shield);
    }

    @Override
    public void deleteDevice(final TrustedDevice device) {
        // The device given here is handed back unchanged to view.onDeviceDeleted after success,
        // telling the view which entry was removed.
        disposables.add(deleteDeviceUseCase.execute(new DeleteUserDeviceUseCase.Request(device))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showDeleteProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) r -> AccountSecurityPresenter.this.onDeviceDeleted(device, r),
                        view::showError));
    }

    private void showDeleteProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.deleting));
    }

    private void onDeviceDeleted(TrustedDevice deleted,
                                 BaseOperation.EmptyResponse ignored)
            throws Exception {
        view.onDeviceDeleted(deleted);
    }

    @Override
    public void sendEmailCodeForChange(String email) {
        // Email code for changing the address. The user id is read from the store on each call.
        // The third argument is "4" here and "3" in sendEmailCodeForSetting, the only difference
        // between the two requests.
        disposables.add(emailCodeTask.sendEmailCode(new EmailCodeTask.EmailCodeParams(email, store.getUserId(), "4"))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showEmailCodeProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onEmailCodeSent,
                        view::showError));
    }

    private void showEmailCodeProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.sending));
    }

    private void onEmailCodeSent(BaseOperation.EmptyResponse aVoid) throws Exception {
        view.onEmailCodeSent();
    }

    @Override
    public void submitEmailChange(String password, String phoneNumber, String smsCode) {
        // Two chained calls: the code is verified first, and only on success does flatMap issue
        // the email change with password and phoneNumber. A verification error skips the change
        // and goes straight to showError.
        disposables.add(emailCodeVerify.execute(new EmailCodeVerify.Request(phoneNumber, smsCode, store.getUserId()))
                .flatMap((Function<EmailCodeVerify.Result, Publisher<BaseOperation.EmptyResponse>>)
                        voidResponse -> AccountSecurityPresenter.this.changeEmail(password, phoneNumber, voidResponse))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showEmailChangeProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onEmailChanged,
                        view::showError));
    }

    private Publisher<BaseOperation.EmptyResponse> changeEmail(String password, String phoneNumber,
                                                               EmailCodeVerify.Result verified)
            throws Exception {

        // The verification result is accepted but not used; the change request is built only from
        // the caller's arguments.
        return changeEmailOp.execute(new ChangeEmailOperation.ChangeEmailRequest(password, phoneNumber));
    }

    private void showEmailChangeProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.changing));
    }

    private void onEmailChanged(BaseOperation.EmptyResponse aVoid) throws Exception {
        view.onEmailChanged();
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        // Only the phone number comes from the caller; the user id is read from the store each
        // time, and success calls view.onSmsCodeSent.
        disposables.add(smsCodeTask.sendSmsCode(new SmsCodeTask.SmsCodeParams(phoneNumber, store.getUserId(), "2"))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showSmsCodeProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onSmsCodeSent,
                        view::showError));
    }

    private void showSmsCodeProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.sending));
    }

    private void onSmsCodeSent(BaseOperation.EmptyResponse aVoid) throws Exception {
        view.onSmsCodeSent();
    }

    @Override
    public void submitPhoneChange(String oldPhoneNumber, String password, String phoneNumber) {
        // Verification runs first, with password and phoneNumber; changePhone runs only if it
        // succeeds and gets oldPhoneNumber and password. Any error in either step ends in
        // showError.
        disposables.add(smsCodeVerifyTask.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(password, phoneNumber, store.getUserId()))
                .flatMap((Function<SmsCodeVerifyTask.SmsCodeVerifyResult, Publisher<BaseOperation.EmptyResponse>>) r ->
                        AccountSecurityPresenter.this.changePhone(oldPhoneNumber, password, r))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showPhoneChangeProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onPhoneChanged,
                        view::showError));
    }

    private Publisher<BaseOperation.EmptyResponse> changePhone(String oldPhoneNumber, String password,
                                                               SmsCodeVerifyTask.SmsCodeVerifyResult r)
            throws Exception {
        // Built from the caller's arguments; the verification result r is not consulted.
        return changePhoneUseCase.execute(new ChangePhoneUseCase.Request(oldPhoneNumber, password));
    }

    private void showPhoneChangeProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.changing));
    }

    private void onPhoneChanged(BaseOperation.EmptyResponse aVoid) throws Exception {
        view.onPhoneChanged();
    }

    // setEmail

    @Override
    public void sendEmailCodeForSetting(String email) {
        // Mirrors sendEmailCodeForChange but passes "3" and ends in onSetEmailCodeSent instead of
        // onEmailCodeSent.
        disposables.add(emailCodeTask.sendEmailCode(new EmailCodeTask.EmailCodeParams(email, store.getUserId(), "3"))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showSettingEmailProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onSettingEmailCodeSent,
                        view::showError));
    }

    private void showSettingEmailProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.sending));
    }

    private void onSettingEmailCodeSent(BaseOperation.EmptyResponse aVoid) throws Exception {
        view.onSetEmailCodeSent();
    }

    @Override
    public void submitSetEmail(String username, String password, String smsCode) {
        // As in submitEmailChange, the code check must succeed before setEmailTask runs with
        // username and password.
        disposables.add(emailCodeVerify.execute(new EmailCodeVerify.Request(password, smsCode, store.getUserId()))
                .flatMap((Function<EmailCodeVerify.Result, Publisher<BaseOperation.EmptyResponse>>)
                        voidResponse -> AccountSecurityPresenter.this.setEmail(username, password, voidResponse))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(AccountSecurityPresenter.this::showSetEmailProgress)
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) AccountSecurityPresenter.this::onEmailSet,
                        view::showError));
    }

    private Publisher<BaseOperation.EmptyResponse> setEmail(String username, String password,
                                                            EmailCodeVerify.Result verified)
            throws Exception {

        // The verification result is ignored; the request uses only username and password.
        return setEmailTask.execute(new SetEmailTask.SetEmailParams(username, password));
    }

    private void showSetEmailProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.setting));
    }

    private void onEmailSet(BaseOperation.EmptyResponse aVoid) throws Exception {
        view.onEmailSet();
    }


    // anxindun

    @Override
    public void setAnxindunSetting(ShieldSignRequest shieldSignRequest) {
        // One request object decides both the loading text and, after success, the flag passed to
        // showAnxindunEnabled. The view therefore shows the state the server just accepted.
        disposables.add(setSettingTask.execute(new SetSettingTask.SetSettingParams(shieldSignRequest))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService()))
                .doOnSubscribe(s -> AccountSecurityPresenter.this.showAnxindunSaveProgress(shieldSignRequest, s))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) r -> AccountSecurityPresenter.this.onAnxindunSaved(shieldSignRequest, r),
                        view::showError));
    }

    private void showAnxindunSaveProgress(ShieldSignRequest shieldSignRequest, Subscription subscription) throws Exception {
        // isSignByShieldOnly true selects the open-setting text, false the close-setting text.
        view.showLoading(
                view.getContext().getString(
                        shieldSignRequest.isSignByShieldOnly() ?
                                R.string.open_anxindun_setting :
                                R.string.close_anxindun_setting
                )
        );
    }

    private void onAnxindunSaved(ShieldSignRequest shieldSignRequest, BaseOperation.EmptyResponse aVoid) throws Exception {
        view.showAnxindunEnabled(shieldSignRequest.isSignByShieldOnly());
    }

}
