/*
 * Runs the three server steps of registration and reports each result to RegisterView. requestCode
 * sends a code by SMS or e-mail depending on the account type, verifyCode checks the code and
 * yields an authority token, and submitRegistration encrypts the password and registers with that
 * token. Each request is an Rx stream composed with RxUtils.applySchedulers over the key and
 * network services, added to the shared disposables and bracketed by showLoading and
 * dismissLoading. Failures go to view.showError, and the protocol and finish calls pass straight
 * back to the view.
 */
package com.lorvatix.mobile.anxinsign.register;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AuthInfo;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.RegisterTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.sipedit.SipEditText;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView>
        implements RegisterContract.RegisterPresenter {
    /**
     * One injected request object per endpoint, so the presenter only builds parameters and
     * subscribes.
     */
    private final SmsCodeTask accountApi;
    private final EmailCodeTask emailApi;
    private final SmsCodeVerifyTask verifyAccountApi;
    private final EmailCodeVerify verifyEmailApi;
    private final RegisterTask registerApi;
    /**
     * Turns the password field into the key sent with the register request.
     */
    private final Encryptor cryptoHelper;
    RegisterPresenterImpl(RegisterContract.RegisterView view,
                          AnxinSignService anxinSignService,
                          ServiceProvider serviceProvider,
                          PreferenceStore preferenceStore,
                          SmsCodeTask accountApi,
                          EmailCodeTask emailApi,
                          SmsCodeVerifyTask verifyAccountApi,
                          EmailCodeVerify verifyEmailApi,
                          RegisterTask registerApi,
                          Encryptor cryptoHelper) {
        super(view, anxinSignService, preferenceStore, serviceProvider);
        this.accountApi = accountApi;
        this.emailApi = emailApi;
        this.verifyAccountApi = verifyAccountApi;
        this.verifyEmailApi = verifyEmailApi;
        this.registerApi = registerApi;
        this.cryptoHelper = cryptoHelper;
    }

    @Override
    public void requestCode(final String account) {
        // -1: invalid account, 0: phone number, otherwise e-mail
        int type = StringUtils.getAccountType(account);
        // Invalid accounts are rejected before any loading indicator appears, so there is nothing
        // to dismiss on this path.
        if (type == -1) {
            view.showError(new IllegalArgumentException(
                    view.getContext().getString(R.string.input_valid_account_number)));
            return;
        }
        view.showLoading(view.getContext().getString(R.string.sending));
        if (type == 0) {
            SmsCodeTask.SmsCodeParams params = new SmsCodeTask.SmsCodeParams(account, "1", "1");
            // The cast fixes the lambda's type for subscribe; the e-mail branch below does the
            // same.
            disposables.add(accountApi.sendSmsCode(params)
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .subscribe((Consumer<BaseOperation.EmptyResponse>) v -> onAccountCodeSent(v), e -> onAccountCodeError(e)));
        } else {
            EmailCodeTask.EmailCodeParams params = new EmailCodeTask.EmailCodeParams(account, "1", "1");
            disposables.add(emailApi.sendEmailCode(params)
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .subscribe((Consumer<BaseOperation.EmptyResponse>) v -> onEmailCodeSent(v), e -> onEmailCodeError(e)));
        }
    }
    /**
     * Phone and e-mail outcomes are handled the same way: the loading indicator is dismissed
     * first, then the toast or error is shown.
     */
    private void onAccountCodeSent(BaseOperation.EmptyResponse result) throws Exception {
        view.dismissLoading();
        view.onCodeSent();
    }
    private void onAccountCodeError(Throwable throwable) throws Exception {
        view.dismissLoading();
        view.showError(throwable);
    }
    private void onEmailCodeSent(BaseOperation.EmptyResponse result) throws Exception {
        view.dismissLoading();
        view.onCodeSent();
    }
    private void onEmailCodeError(Throwable throwable) throws Exception {
        view.dismissLoading();
        view.showError(throwable);
    }

    @Override
    public void verifyCode(final String account, String code) {
        // Same account check as requestCode; the code is not checked here, and only the fragment
        // limits it to 6 characters.
        int type = StringUtils.getAccountType(account);
        if (type == -1) {
            view.showError(new IllegalArgumentException(
                    view.getContext().getString(R.string.input_valid_account_number)));
            return;
        }
        view.showLoading(view.getContext().getString(R.string.verifing));
        if (type == 0) {
            // map unwraps the response to its AuthInfo, and the response type of each branch picks
            // which extractAccountResult overload runs.
            disposables.add(
                    verifyAccountApi.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(account, code, "1"))
                            .map(v -> extractAccountResult(v))
                            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                            .subscribe((Consumer<AuthInfo>) v -> onAccountVerified(account, v), e -> onAccountVerifyError(e)));
        } else {
            disposables.add(
                    verifyEmailApi.execute(new EmailCodeVerify.Request(account, code, "1"))
                            .map(v -> extractAccountResult(v))
                            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                            .subscribe((Consumer<AuthInfo>) v -> onEmailVerified(account, v), e -> onEmailVerifyError(e)));
        }
    }
    /**
     * Returns the result field as is; a null value makes the map step fail, so the error callback
     * runs instead.
     */
    private static AuthInfo extractAccountResult(SmsCodeVerifyTask.SmsCodeVerifyResult result)
            throws Exception {
        return result.result;
    }
    private void onAccountVerified(String account, AuthInfo authInfo) throws Exception {
        view.dismissLoading();
        // The authority token, not the code, is what the password step needs; it comes back to
        // submitRegistration through the password screen.
        view.onRegisterRequested(authInfo.authorityToken, account);
    }
    private void onAccountVerifyError(Throwable throwable) throws Exception {
        view.dismissLoading();
        view.showError(throwable);
    }
    private static AuthInfo extractAccountResult(EmailCodeVerify.Result result) throws Exception {
        return result.result;
    }
    private void onEmailVerified(String account, AuthInfo authInfo) throws Exception {
        view.dismissLoading();
        view.onRegisterRequested(authInfo.authorityToken, account);
    }
    private void onEmailVerifyError(Throwable throwable) throws Exception {
        view.dismissLoading();
        view.showError(throwable);
    }

    @Override
    public void submitRegistration(String authToken, SipEditText password) {
        int type = StringUtils.getAccountType(authToken);
        boolean isPhone = type != 1;
        // fromCallable defers encryption until subscription, so it runs on the schedulers composed
        // below rather than at call time, and any exception it throws reaches showError.
        disposables.add(Flowable.fromCallable(() -> encryptPassword(password))
                .flatMap((Function<String, Publisher<BaseOperation.EmptyResponse>>) key -> createRegisterPublisher(isPhone, authToken, key))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(subscription -> showRegistering(subscription))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) r -> onRegisterSuccess(r), view::showError));
    }
    /**
     * Takes the field rather than its text.
     */
    private String encryptPassword(SipEditText password) throws Exception {
        return cryptoHelper.encryptSipText(password);
    }
    private Publisher<BaseOperation.EmptyResponse> createRegisterPublisher(boolean isPhone, String account, String passwordKey)
            throws Exception {
        RegisterTask.RegisterParams params = new RegisterTask.RegisterParams(isPhone, account, passwordKey);
        return registerApi.register(params);
    }
    /**
     * Runs once, when the chain is subscribed.
     */
    private void showRegistering(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.registering));
    }
    private void onRegisterSuccess(BaseOperation.EmptyResponse response) throws Exception {
        // Switches to the success screen; doFinally dismisses the loading indicator after this
        // returns.
        view.onRegisterSuccess();
    }

    @Override
    public void finishRegistration() {
        // Reached from the success screen's login button.
        view.closeScreen();
    }


    @Override
    public void showServiceAgreement() {
        // These three only relay the request back to the view, so a span tap makes a round trip
        // from view to presenter to view.
        view.showServiceAgreement();
    }

    @Override
    public void showPrivacyPolicy() {
        view.showPrivacyPolicy();
    }

    @Override
    public void showThirdProtocol() {
        view.showThirdProtocol();
    }
}
