/*
 * Runs the identity verification screen. It sends and checks an SMS code, has the server recognise
 * two ID card photos, submits a liveness video for face recognition, and tells the view when to
 * move on to setting a signing password. Each flow builds an RxJava Flowable from an injected
 * request object and runs it on the schedulers from serviceProvider. Each shows a loading message
 * on subscribe, dismisses it in doFinally, and adds its subscription to disposables. The card
 * paths set by onRecognizeSuccess or savePersonalInfo are read by submitLiveResult and submitFace,
 * and token is set by the SMS flow or the face flow and handed to showSetSignPwd.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import android.content.ContentResolver;
import android.net.Uri;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AddDeviceAction;
import com.lorvatix.mobile.anxinsign.request.AuthenticateTask;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.FaceRecognition;
import com.lorvatix.mobile.anxinsign.request.IdCardInfoRequest;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.error.SignException;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

class AuthenticatePresenter extends BasePresenter<AuthenticateContract.AuthenticateView>
        implements AuthenticateContract.AuthenticatePresenter {

    private final SmsCodeVerifyTask authenticateUseCase;
    private final AuthenticateTask certificateUseCase;
    private final SmsCodeTask sendCodeUseCase;
    private final AddDeviceAction userInfoUseCase;
    private final IdCardInfoRequest recognizeUseCase;
    private final FaceRecognition verifyUseCase;
    private final BitmapProcessor imageCompressor;

    /**
     * Server-side paths of the two ID card images, set by onRecognizeSuccess or savePersonalInfo;
     * both stay null until one of those runs, and both are sent with the liveness video.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    // 认证取回的token
    private String token;

    /**
     * The ServiceProvider arrives as sessionStore and the PreferenceStore as executor; super
     * receives them in the order view, service, executor, sessionStore.
     */
    AuthenticatePresenter(AuthenticateContract.AuthenticateView view, AnxinSignService service,
                          ServiceProvider sessionStore, PreferenceStore executor,
                          SmsCodeVerifyTask authenticateUseCase, AuthenticateTask certificateUseCase,
                          SmsCodeTask sendCodeUseCase, AddDeviceAction userInfoUseCase,
                          IdCardInfoRequest recognizeUseCase, FaceRecognition verifyUseCase,
                          BitmapProcessor imageCompressor) {
        super(view, service, executor, sessionStore);
        this.authenticateUseCase = authenticateUseCase;
        this.certificateUseCase = certificateUseCase;
        this.sendCodeUseCase = sendCodeUseCase;
        this.userInfoUseCase = userInfoUseCase;
        this.recognizeUseCase = recognizeUseCase;
        this.verifyUseCase = verifyUseCase;
        this.imageCompressor = imageCompressor;
    }

    /**
     * Chains three requests, each started only after the previous one emits: the SMS code check
     * with the current static authenticated flag, the bank card authentication, then registering
     * this device. A failure at any step skips the remaining steps and goes to view.showError.
     * Success shows the set-password step with the token saved during the SMS step.
     */
    @Override
    public void submitAuthenticate(BankCardInfo bankCardInfo, String phone, String smsCode) {
        // 先进行短信验证码验证
        disposables.add(authenticateUseCase.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(phone, smsCode,
                AddDeviceAction.isAuthenticated()))
                .flatMap((Function) ((Function<SmsCodeVerifyTask.SmsCodeVerifyResult, Publisher>) verifyResult -> prepareAuthentication(bankCardInfo, verifyResult)))
                .flatMap((Function) ((Function<BaseOperation.EmptyResponse, Publisher>) result -> requestFaceVerify(result)))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                // 展示验证中的loading
                .doOnSubscribe(subscription -> showAuthenticatingLoading((Subscription) subscription))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<AddDeviceAction.AddDeviceResult>) result -> onAuthenticateSuccess(result), (Consumer<Throwable>) view::showError));
    }

    /**
     * Stores the authority token from the SMS check before the bank card request goes out, because
     * onAuthenticateSuccess later reads it from this field rather than from its own result.
     */
    private Publisher prepareAuthentication(BankCardInfo bankCardInfo,
                                            SmsCodeVerifyTask.SmsCodeVerifyResult verifyResult)
            throws Exception {
        token = verifyResult.result.authorityToken;
        return certificateUseCase.execute(new AuthenticateTask.AuthenticateRequest(bankCardInfo));
    }

    /**
     * The empty response is not read; the device model, OS version and the flag true are sent to
     * the device-add request.
     */
    private Publisher requestFaceVerify(
            BaseOperation.EmptyResponse result) throws Exception {
        return userInfoUseCase.execute(new AddDeviceAction.AddDeviceParams(DeviceUtils.getDeviceModel(),
                DeviceUtils.getOsVersion(), true));
    }

    private void showAuthenticatingLoading(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.authenting));
    }

    /**
     * Hands over the token saved by prepareAuthentication; the device-add result itself is not
     * inspected.
     */
    private void onAuthenticateSuccess(AddDeviceAction.AddDeviceResult result) throws Exception {
        view.showSetSignPwd(token);
    }


    /**
     * Requests an SMS code for phone, passing the current static authenticated flag and the fixed
     * value "7". On success the view is told the code was sent; errors go to showError.
     */
    @Override
    public void sendCheckCode(String phone) {
        disposables.add(sendCodeUseCase
                .sendSmsCode(new SmsCodeTask.SmsCodeParams(phone, AddDeviceAction.isAuthenticated(), "7"))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(subscription -> showSendingProgress(subscription))
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<BaseOperation.EmptyResponse>) result -> onSendCodeSuccess(result), view::showError));
    }

    private void showSendingProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.sending));
    }

    private void onSendCodeSuccess(BaseOperation.EmptyResponse result) throws Exception {
        view.onVerificationCodeSent();
    }

    /**
     * fromCallable puts off compressing both images until subscription. An exception thrown while
     * encoding therefore reaches onRecognizeError, the same handler as a failed recognition
     * request.
     */
    @Override
    public void uploadImages(ContentResolver resolver, Uri frontImageUri, Uri backImageUri) {
        disposables.add(Flowable.fromCallable(() -> recognizeImages(resolver, frontImageUri, backImageUri))
                .flatMap((Function) (Function<IdCardInfoRequest.IdCardInfoParams, Publisher>) recognizeUseCase::execute)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                // 展示识别中的loading
                .doOnSubscribe(subscription -> showRecognizingProgress((Subscription) subscription))
                // 显示完成后关闭loading
                .doFinally(view::dismissLoading)
                // 展示个人信息
                .subscribe((Consumer<IdCardInfoRequest.IdCardInfoResult>) result -> onRecognizeSuccess(result), error -> onRecognizeError((Throwable) error)));
    }

    /**
     * Encodes the front image, then the back, with the same fixed size arguments; if the front
     * fails, the back is never read.
     */
    private IdCardInfoRequest.IdCardInfoParams recognizeImages(ContentResolver resolver,
                                                               Uri frontImageUri, Uri backImageUri)
            throws Exception {
        // These locals shadow the fields and hold Base64 image data. The fields are only set later
        // from the server's recognition result.
        final String idCardFrontPath = imageCompressor.encodeUriToBase64(resolver, frontImageUri,
                600, 1024, 1024);
        final String idCardBackPath = imageCompressor.encodeUriToBase64(resolver, backImageUri,
                600, 1024, 1024);
        return new IdCardInfoRequest.IdCardInfoParams(idCardFrontPath, idCardBackPath);
    }

    private void showRecognizingProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.recognizing));
    }

    /**
     * Keeps the paths returned by the server, not the Base64 data that was sent, for later use by
     * submitLiveResult and submitFace.
     */
    private void onRecognizeSuccess(IdCardInfoRequest.IdCardInfoResult result) throws Exception {
        final String frontPath = result.idCardInfo.frontPath;
        final String backPath = result.idCardInfo.backPath;
        this.idCardFrontPath = frontPath;
        this.idCardBackPath = backPath;
        view.showPersonalInfo(frontPath, backPath);
    }

    /**
     * Besides showing the error, asks the view to reset its ID card state.
     */
    private void onRecognizeError(Throwable error) throws Exception {
        view.showError(error);
        view.resetIdCard();
    }

    /**
     * Sends the stored card paths with the liveness video id; if neither onRecognizeSuccess nor
     * savePersonalInfo ran first, both paths in the request are null.
     */
    @Override
    public void submitLiveResult(String videoId) {
        disposables.add(verifyUseCase.fetchFaceRecognition(new FaceRecognition.Request(idCardFrontPath, idCardBackPath, videoId))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                // 展示认证中的loading
                .doOnSubscribe(subscription -> showVerifyingProgress(subscription))
                // 显示完成后关闭loading
                .doFinally(view::dismissLoading)
                .subscribe((Consumer<FaceRecognition.Response2>) response -> onFaceAuthSuccess(response), error -> onVerifyError(error)));
    }

    /**
     * Uses the same loading text as the SMS and bank card flow.
     */
    private void showVerifyingProgress(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.authenting));
    }

    /**
     * Sets the static AddDeviceAction authenticated flag, which later SMS requests read, then
     * replaces token with the random value from the response before showing the set-password step.
     */
    private void onFaceAuthSuccess(FaceRecognition.Response2 response) throws Exception {
        AddDeviceAction.setAuthenticated(true);
        token = response.result.random;
        view.showSetSignPwd(token);
    }

    private void onVerifyError(Throwable error) throws Exception {
        if (error instanceof SignException) {
            SignException signException =(SignException) error;
            // For a SignException carrying code 20031327, the view goes straight to setting the
            // signing password with the current token, and no failure is shown. That token is null
            // if no earlier flow set it.
            if (signException.getCode() == 20031327) {
                // 此错误码时仍直接进入设置签署密码
                view.showSetSignPwd(token);
                return;
            }
        }
        // Every other error, including any that is not a SignException, shows the error and then
        // the failure state.
        view.showError(error);
        view.showFailure();
    }

    /**
     * Makes no request; it only passes the stored card paths to the view's authentication-failure
     * display.
     */
    @Override
    public void submitFace() {
        view.showAuthenticateFailure(idCardFrontPath, idCardBackPath);
    }

    /**
     * Lets the view supply card paths directly, overwriting any set by recognition.
     */
    @Override
    public void savePersonalInfo(String frontPath, String backPath) {
        this.idCardFrontPath = frontPath;
        this.idCardBackPath = backPath;
    }
}
