/*
 * Drives recovery as a chain of network calls whose results build up inside this presenter.
 * Sending and verifying a phone or email code each run through their own task. A successful
 * verification stores the token, user state, phone and email, then sends the view to the ID-number
 * screen or straight to the password screen. The two reset methods encrypt the SipEditText, build
 * an AccountInfo from the stored fields and submit it, so they depend on an earlier verification.
 * Every request is scheduled through RxUtils, shows loading on subscribe, dismisses it in
 * doFinally and is kept in disposables.
 */
package com.lorvatix.mobile.anxinsign.forgetpassword;

import io.reactivex.Flowable;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AccountInfo;
import com.lorvatix.mobile.anxinsign.api.model.AuthInfo;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.ResetPasswordTask;
import com.lorvatix.mobile.anxinsign.request.ResetSignPasswordTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.sipedit.SipEditText;

import org.reactivestreams.Subscription;

class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.View>
        implements ForgetPasswordContract.Presenter {


  ForgetPasswordPresenter(ForgetPasswordContract.View view,
                          AnxinSignService service, PreferenceStore accountInfo,
                          ServiceProvider errorHandler, ResetPasswordTask resetPasswordUseCase,
                          ResetSignPasswordTask resetPasswordByCodeUseCase,
                          SmsCodeTask sendPhoneCodeUseCase,
                          SmsCodeVerifyTask verifyPhoneCodeUseCase,
                          EmailCodeTask sendEmailCodeUseCase,
                          EmailCodeVerify verifyEmailCodeUseCase,
                          Encryptor sipEditTextEncoder) {
    super(view, service, accountInfo, errorHandler);
    this.resetPasswordUseCase = resetPasswordUseCase;
    this.resetPasswordByCodeUseCase = resetPasswordByCodeUseCase;
    this.sendPhoneCodeUseCase = sendPhoneCodeUseCase;
    this.verifyPhoneCodeUseCase = verifyPhoneCodeUseCase;
    this.sendEmailCodeUseCase = sendEmailCodeUseCase;
    this.verifyEmailCodeUseCase = verifyEmailCodeUseCase;
    // The Encryptor parameter is kept in the field named schedulerProvider, which is used only to
    // encrypt SipEditText contents in the two reset paths.
    this.schedulerProvider = sipEditTextEncoder;
  }

  /*
   *  短信验证码
   */
  private final SmsCodeVerifyTask verifyPhoneCodeUseCase;
  /*
   *  短信验证码
   */
  private final SmsCodeTask sendPhoneCodeUseCase;

  private final ResetSignPasswordTask resetPasswordByCodeUseCase;

  private final ResetPasswordTask resetPasswordUseCase;

  private final EmailCodeVerify verifyEmailCodeUseCase;

  private final EmailCodeTask sendEmailCodeUseCase;

  private final Encryptor schedulerProvider;

  /**
   * These fields are the flow's memory: handleAuthResponse writes the first four and submitIdNo
   * writes idNo. All start null, and restoreState writes them back after recreation.
   */
  String authorityToken;
  String userState;
  String mobilePhone;
  String email;
  String idNo;

  @Override
  public void submitIdNo(String idNo) {
    this.idNo = idNo;
    // authorityToken is whatever the last verification stored; if no verification has run yet,
    // null is passed on.
    view.showPasswordScreen(authorityToken);
  }


  @Override
  public void resetPassword(SipEditText newPwd) {

    // Phone wins over email. Example: a verification that returned mobilePhone "p" and email "e"
    // gives type 0 with account "p"; if mobilePhone is null, the result is type 1 with the email
    // as account, which may itself be null.
    int type = (mobilePhone == null) ? 1 : 0;
    String account = (mobilePhone == null) ? email : mobilePhone;

    // fromCallable defers encryption until the chain is subscribed, so an exception from the
    // Encryptor ends in view::showError just like a network failure.
    disposables.add(Flowable.fromCallable(() -> encryptPassword(newPwd))

            .map((encryptedPassword) -> buildResetRequest(type, account, encryptedPassword))
            .map(ResetPasswordTask.ResetPasswordParams::new)
            .flatMap(resetPasswordUseCase::buildFlowable)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe((s) -> showResetLoading(s))
            .doFinally(view::dismissLoading)
            .subscribe(result -> onResetPasswordSuccess(result), view::showError));
  }

  private String encryptPassword(SipEditText sipText) throws Exception {
    return schedulerProvider.encryptSipText(sipText);
  }

  private AccountInfo buildResetRequest(int type, String account, String encodedPassword) throws Exception {
    // The stored phone from store is sent separately from the verified account chosen above.
    return new AccountInfo(type, account, store.getPhone(), userState, idNo, encodedPassword);
  }

  private void showResetLoading(Subscription s) throws Exception {
    view.showLoading(view.getContext().getString(R.string.set_pwd));
  }

  private void onResetPasswordSuccess(BaseOperation.EmptyResponse result) throws Exception {
    view.onPasswordResetSuccess();
  }


  @Override
  public void resetPasswordWithCode(SipEditText newPassword) {

    int type = (mobilePhone == null) ? 1 : 0;
    String account = (mobilePhone == null) ? email : mobilePhone;

    // Same chain as resetPassword except for the task and the error target: failures go to
    // showResetError so the reset fragment can clear its inputs.
    disposables.add(Flowable.fromCallable(() -> encryptCode(newPassword))

            .map((encryptedPassword) -> buildCodeResetRequest(type, account, encryptedPassword))
            .map(ResetSignPasswordTask.ResetSignPasswordParams::new)
            .flatMap(resetPasswordByCodeUseCase::buildFlowable)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe((s) -> showResetCodeLoading(s))
            .doFinally(view::dismissLoading)
            .subscribe(result -> onResetCodeSuccess(result), view::showResetError));

  }

  private String encryptCode(SipEditText sipText) throws Exception {
    return schedulerProvider.encryptSipText(sipText);
  }

  private AccountInfo buildCodeResetRequest(int type, String account, String encodedCode) throws Exception {
    // Takes the same fields in the same order as buildResetRequest, with the encrypted value last.
    return new AccountInfo(type, account, store.getPhone(), userState, idNo, encodedCode);
  }

  private void showResetCodeLoading(Subscription s) throws Exception {
    view.showLoading(view.getContext().getString(R.string.set_pwd));
  }

  private void onResetCodeSuccess(BaseOperation.EmptyResponse result) throws Exception {
    view.onPasswordResetSuccess();
  }

  @Override
  public void saveState(Bundle state) {
    // Null fields are stored as null, and these keys must match the ones read in restoreState.
    state.putString("authorityToken", authorityToken);
    state.putString("userState", userState);
    state.putString("mobilePhone", mobilePhone);
    state.putString("email", email);
    state.putString("idNo", idNo);
  }

  @Override
  public void restoreState(Bundle state) {
    // Bundle.getString returns null for a missing key, so restoring from a bundle without these
    // keys sets every field to null.
    this.authorityToken = state.getString("authorityToken");
    this.userState = state.getString("userState");
    this.mobilePhone = state.getString("mobilePhone");
    this.email = state.getString("email");
    this.idNo = state.getString("idNo");
  }


  @Override
  public void sendPhoneCode(String mobilePhone, String certId) {
    // The request carries the target mobile number, the phone held in store and the caller's
    // certId; on success the view is told through onPhoneCodeSent.
    disposables.add(sendPhoneCodeUseCase.sendSmsCode(new SmsCodeTask.SmsCodeParams(mobilePhone, store.getPhone(), certId))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe((s) -> showPhoneCodeSending(s))
            .doFinally(view::dismissLoading)
            .subscribe(result -> onPhoneCodeSent(result), view::showError));
  }

  private void showPhoneCodeSending(Subscription s) throws Exception {
    view.showLoading(view.getContext().getString(R.string.sending));
  }

  private void onPhoneCodeSent(BaseOperation.EmptyResponse result) throws Exception {
    view.onPhoneCodeSent();
  }


  @Override
  public void verifyPhoneCode(String mobilePhone, String code) {
    // Nothing in this presenter changes until handleAuthResponse runs on success, so a failed
    // check leaves the earlier fields as they were.
    disposables.add(verifyPhoneCodeUseCase.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(mobilePhone, code, store.getPhone()))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe((s) -> showVerifyingPhoneCode(s))
            .doFinally(view::dismissLoading)
            .subscribe(result -> handleVerifyPhoneResult(result), view::showError));
  }

  private void showVerifyingPhoneCode(Subscription s) throws Exception {
    view.showLoading(view.getContext().getString(R.string.verifing));
  }


  private void handleVerifyPhoneResult(SmsCodeVerifyTask.SmsCodeVerifyResult result) throws Exception {
    handleAuthResponse(result.result);
  }

  @Override
  public void sendEmailCode(String email, String certId) {
    // Mirrors sendPhoneCode for email, with the address in place of the mobile number.
    disposables.add(sendEmailCodeUseCase.sendEmailCode(new EmailCodeTask.EmailCodeParams(email, store.getPhone(), certId))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe((s) -> showEmailCodeSending(s))
            .doFinally(view::dismissLoading)
            .subscribe(result -> onEmailCodeSent(result), view::showError));
  }

  private void showEmailCodeSending(Subscription s) throws Exception {
    view.showLoading(view.getContext().getString(R.string.sending));
  }

  private void onEmailCodeSent(BaseOperation.EmptyResponse result) throws Exception {
    view.onEmailCodeSent();
  }

  @Override
  public void verifyEmailCode(String email, String code) {

    // Both verify paths end in handleAuthResponse, so phone and email verification leave the
    // presenter in the same shape.
    disposables.add(verifyEmailCodeUseCase.execute(new EmailCodeVerify.Request(email, code, store.getPhone()))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe((s) -> showVerifyingEmailCode(s))
            .doFinally(view::dismissLoading)
            .subscribe(result -> handleVerifyEmailResult(result), view::showError));
  }

  private void showVerifyingEmailCode(Subscription s) throws Exception {
    view.showLoading(view.getContext().getString(R.string.verifing));
  }


  private void handleVerifyEmailResult(EmailCodeVerify.Result result) throws Exception {
    handleAuthResponse(result.result);
  }


  /**
   * All four fields are overwritten with the response, including nulls, and the null or non-null
   * mobilePhone later decides the phone-or-email choice in both reset methods.
   */
  private void handleAuthResponse(AuthInfo response) {
    this.authorityToken = response.authorityToken;
    this.userState = response.userState;
    this.mobilePhone = response.mobilePhone;
    this.email = response.email;
    // Example: userState "1" opens the ID-number screen and the token is passed on later by
    // submitIdNo; any other value, such as "0", goes straight to the password screen with the new
    // token.
    if (StringUtils.isEqual(response.userState, "1")) {
      //证件号码未认证
      view.showIdNoScreen();
    } else {
      view.showPasswordScreen(response.authorityToken);
    }
  }

}
