/*
 * Drives the account center screen. Many public methods only forward to a view navigation call,
 * while the request methods each build a reactive chain that usually shows loading text, calls a
 * view callback on success and sends failures to an error handler. onStart registers a
 * local-broadcast receiver and loads the login profile and unread count, and onStop unregisters
 * the receiver, so the two calls must stay paired. Certificate bind and unbind take two steps:
 * bindCertificate or unbindCertificate asks the view to sign with a usage code, and onSignResult
 * then posts the signature. A new portrait goes from camera or gallery to crop to upload, with
 * each step started by an activity-result method.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.api.model.UserProfile;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AddPlatformBindingTask;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.CancelBindingOperation;
import com.lorvatix.mobile.anxinsign.request.CertBinding;
import com.lorvatix.mobile.anxinsign.request.CertList;
import com.lorvatix.mobile.anxinsign.request.ChangeAddressOperation;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.PhotoUpload;
import com.lorvatix.mobile.anxinsign.request.SearchBindingTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.UserInfoRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * Forwards navigation to the view and runs requests through disposables. It also tracks certificate bind
 * and unbind so a recreated view can show their progress again.
 */
class AccountCenterPresenter extends BasePresenter<AccountCenterContract.View2>
    implements AccountCenterContract.Presenter {

  /**
   * TAG is a Class object, not a string.
   */
  public static final Class<?> TAG = AccountCenterPresenter.class;

  /**
   * Push-message store, used only to count unread messages for the badge in loadUserInfo.
   */
  private final PushMessageStore repository;

  private final LoginInfoUseCase loginInfoUseCase;
  private final CertBinding certBinding;
  private final PhotoUpload photoUpload;
  private final UserInfoRequest userInfoRequest;
  private final ChangeAddressOperation changeAddressOperation;
  private final CertList certList;
  private final SearchBindingTask searchBindingTask;
  private final CancelBindingOperation cancelBindingOperation;
  private final SmsCodeTask smsCodeTask;
  private final EmailCodeTask emailCodeTask;
  private final AddPlatformBindingTask addPlatformBindingTask;
  private final FilePaths filePaths;

  // 0：无操作，1：解绑中，2：绑定中
  private int bindState = 0;
  /**
   * Set by onCertBindingResult and consumed once by restoreViewState.
   */
  private boolean shouldRefreshCert = false;
  /**
   * Serial number of the certificate picked for unbinding; bindCertificate resets it to empty,
   * which turns off the comparison in certReceiver.
   */
  private String certSn = "";

  AccountCenterPresenter(
      AccountCenterContract.View2 view,
      AnxinSignService anxinSignService,
      PreferenceStore store,
      ServiceProvider provider,
      PushMessageStore repository,
      LoginInfoUseCase loginInfoUseCase,
      CertBinding certBinding,
      PhotoUpload photoUpload,
      UserInfoRequest userInfoRequest,
      ChangeAddressOperation changeAddressOperation,
      CertList certList,
      SearchBindingTask searchBindingTask,
      CancelBindingOperation cancelBindingOperation,
      SmsCodeTask smsCodeTask,
      EmailCodeTask emailCodeTask,
      AddPlatformBindingTask addPlatformBindingTask,
      FilePaths filePaths) {
    super(view, anxinSignService, store, provider);
    this.repository = repository;
    this.loginInfoUseCase = loginInfoUseCase;
    this.certBinding = certBinding;
    this.photoUpload = photoUpload;
    this.userInfoRequest = userInfoRequest;
    this.changeAddressOperation = changeAddressOperation;
    this.certList = certList;
    this.searchBindingTask = searchBindingTask;
    this.cancelBindingOperation = cancelBindingOperation;
    this.smsCodeTask = smsCodeTask;
    this.emailCodeTask = emailCodeTask;
    this.addPlatformBindingTask = addPlatformBindingTask;
    this.filePaths = filePaths;
  }

  /**
   * Only certReceiver calls this, always with false, as a local broadcast with the action
   * ULAN_UNBIND_ACTION.
   */
  private void sendUnbindBroadcast(boolean sameCertSign) {
    Intent intent = new Intent("ULAN_UNBIND_ACTION");
    intent.putExtra("ULAN_UNBIND_SN_IS_SAME", sameCertSign);
    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
  }

  /**
   * Each start registers certReceiver again and reloads the profile and unread count; the receiver
   * is unregistered only in onStop.
   */
  @Override
  public void onStart() {
    super.onStart();
    registerCertReceiver();
    // loadCertificate fetches the login profile for refreshAccountInfo, and loadUserInfo fetches
    // the unread push-message count for the badge.
    loadCertificate();
    loadUserInfo();
  }

  /**
   * 取消接收证书广播。
   */
  @Override
  public void onStop() {
    super.onStop();
    unregisterCertReceiver();
  }

  /**
   * 注册证书接收器。
   */
  private void registerCertReceiver() {
    IntentFilter intentFilter = new IntentFilter("ULAN_CERTIFICATE_ACTION");
    // LocalBroadcastManager.getInstance returns one instance per application, so registering and
    // unregistering through view.getContext() reach the same manager.
    LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(certReceiver, intentFilter);
  }

  /**
   * 取消注册证书接收器。
   */
  private void unregisterCertReceiver() {
    LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(certReceiver);
  }

  @Override
  public void openContacts() {
    view.openContacts();
  }

  @Override
  public void showMyQrcode() {
    view.showMyQrcode();
  }

  @Override
  public void openCertificate() {
    // A true isSyncRequired picks the authenticated screen and false picks the not-authenticated
    // one; openInfo and restoreViewState branch on the same flag.
    if (store.isSyncRequired()) {
      view.openMyCertificate();
    } else {
      view.openNotAuthenticatedCert();
    }
  }

  @Override
  public void openPurchaseCenter() {
    view.openPurchaseCenter();
  }

  @Override
  public void openAccountSecurity() {
    view.openAccountSecurity();
  }

  @Override
  public void handleNoopAction() {
    view.onNoopAction();
  }

  @Override
  public void openCertificateFlow() {
    view.openCertificateFlow();
  }

  @Override
  public void openAbout() {
    view.openAbout();
  }

  @Override
  public void openAuthorizationFlow() {
    view.openAuthorizationFlow();
  }

  @Override
  public void openUserProtocol() {
    view.openUserProtocol();
  }

  @Override
  public void openPrivacyProtocol() {
    view.openPrivacyProtocol();
  }

  @Override
  public void openThirdPartyProtocol() {
    view.openThirdPartyProtocol();
  }

  @Override
  public void openInfo() {
    if (store.isSyncRequired()) {
      view.openAuthenticatedInfo();
    } else {
      view.openNotAuthenticatedInfo();
    }
  }

  @Override
  public void startAuthenticate() {
    view.startAuthenticate();
  }

  @Override
  public void openProfileSelection() {
    view.openProfileSelection();
  }

  @Override
  public void openChangeAddress() {
    view.openChangeAddress();
  }

  @Override
  public void takePicture() {
    view.showTakePicture();
  }

  @Override
  public void openGallery() {
    view.openGallery();
  }

  @Override
  public void onTakePictureResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // Storage must be mounted before cropping; otherwise the SDcard message is shown as an error
      // and nothing else happens. Result codes other than RESULT_OK are ignored.
      if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        view.showError(new IllegalStateException(view.getContext().getString(R.string.SDcard)));
        return;
      }
      cropCapturedPhoto(data);
    }
  }

  @Override
  public void onGalleryResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // The picked image's URI becomes the crop source.
      cropPhoto(data.getData());
    }
  }

  @Override
  public void onCropResult(int resultCode, Intent data) {
    // The crop result is parsed for every code but used only by the error branch; codes other than
    // RESULT_OK and 204 do nothing.
    CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
    if (resultCode == Activity.RESULT_OK) {
      uploadSignature();
    } else if (resultCode == 204) {
      view.showError(cropResult.getError());
    }
  }

  @Override
  public void unbindCertificate(CertInfo selectedCert) {
    // Usage 2 marks the signature as an unbind request, and the serial is kept so certReceiver can
    // compare it with certificate broadcasts.
    certSn = selectedCert.serialNo;
    view.startSigning(store.getToken(), SignFormat.P7_DTT, 2);
  }

  @Override
  public void bindCertificate() {
    certSn = "";
    // Usage 1 marks a bind request; clearing certSn keeps certReceiver silent during binding.
    view.startSigning(store.getToken(), SignFormat.P7_DTT, 1);
  }

  @Override
  public void onSignResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      // The usage code returns in the result extras: 1 binds and 2 unbinds, while any other value,
      // including the default 0 when the extra is missing, returns without a request.
      int usage = data.getIntExtra("ULAN_RESULT_USAGE", 0);
      if (usage != 1 && usage != 2) {
        return;
      }
      final boolean bind = usage == 1;
      final String signature = data.getStringExtra("ULAN_RESULT_SIGNATURE");
      CertBinding.Request request = new CertBinding.Request(signature, usage);
      // bindState is set when the request is subscribed (2 while binding, 1 while unbinding) and
      // reset to 0 in doFinally, which also runs on error or disposal, so restoreViewState sees a
      // nonzero value only while the request is in flight. Example: usage 2 gives bind false and
      // bindState 1, and a view restored meanwhile shows unbinding_certificate.
      disposables.add(
          certBinding.execute(request)
              .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
              .doOnSubscribe(subscription -> bindState = bind ? 2 : 1)
              .doFinally(() -> onUploadFinished())
              .subscribe(response -> handleBindResult(bind, response), view::showError));
    }
  }

  private void onUploadFinished() throws Exception {
    view.dismissLoading();
    bindState = 0;
  }

  /**
   * The response carries nothing that is used; the bind flag tells the view which operation
   * succeeded.
   */
  private void handleBindResult(boolean bind, BaseOperation.EmptyResponse response) throws Exception {
    view.onCertificateBindResult(bind);
  }

  @Override
  public void restoreViewState() {
    // Clearing bindState here means a later restore during the same request shows no loading
    // again; onUploadFinished still dismisses it when the request ends.
    if (bindState != 0) {
      boolean bind = bindState == 2;
      bindState = 0;
      int messageId = bind ? R.string.binding_certificate : R.string.unbinding_certificate;
      view.showLoading(view.getContext().getString(messageId));
    }

    // The flag is consumed even when the store reports not authenticated, so one OK result leads
    // to at most one onAuthenticated call.
    if (shouldRefreshCert) {
      shouldRefreshCert = false;
      if (store.isSyncRequired()) {
        view.onAuthenticated();
      }
    }
  }

  @Override
  public void refreshUserInfo() {
    // The result is ignored: success only tells the view to refresh its auth info, and no loading
    // is shown.
    disposables.add(
        userInfoRequest.execute(BaseOperation.getEmptyRequest())
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .subscribe(result -> onUserInfoLoaded(result), view::showError));
  }

  private void onUserInfoLoaded(UserInfoRequest.UserInfoResult result) throws Exception {
    view.refreshAuthInfo();
  }

  @Override
  public void changeAddress(String newAddress) {
    // Failures go to showChangeAddressError rather than showError; the saving text appears on
    // subscribe and doFinally dismisses it on every outcome.
    disposables.add(
        changeAddressOperation.changeAddress(
            new ChangeAddressOperation.ChangeAddressRequest(newAddress))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(task -> showSavingAddress(task))
            .doFinally(view::dismissLoading)
            .subscribe(response -> onAddressSaved(response), view::showChangeAddressError));
  }

  private void showSavingAddress(Subscription task) throws Exception {
    view.showLoading(view.getContext().getString(R.string.saving));
  }

  private void onAddressSaved(BaseOperation.EmptyResponse response) throws Exception {
    view.refreshChangeAddress();
  }

  @Override
  public void loadCertificates() {
    // Any exception thrown by extractCerts inside map goes to view::showError instead of
    // showCertificates.
    disposables.add(certList.fetchCerts(BaseOperation.getEmptyRequest())
        .map(response -> extractCerts(response))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(task -> showLoadingCerts(task))
        .doFinally(view::dismissLoading)
        .subscribe(view::showCertificates, view::showError));
  }

  private List extractCerts(CertList.Response2 response) throws Exception {
    // The check is given the no_binded_cert message for a null or empty list.
    Preconditions.checkArgument(response.certs != null && !response.certs.isEmpty(),
        view.getContext().getString(R.string.no_binded_cert));
    return response.certs;
  }

  private void showLoadingCerts(Subscription task) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  @Override
  public void onCertBindingResult(int resultCode) {
    // Only RESULT_OK sets the flag, and any other code clears a pending one.
    shouldRefreshCert = resultCode == Activity.RESULT_OK;
  }

  @Override
  public void loadRealNameAuths() {
    // Empty params ask for the current bindings, which are shown through showRealNameAuths.
    disposables.add(searchBindingTask.searchBinding(new SearchBindingTask.SearchBindingParams())
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(subscription -> showLoadingStatus(subscription))
        .doFinally(view::dismissLoading)
        .subscribe(response -> onBindingsLoaded(response), view::showError));
  }

  private void showLoadingStatus(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onBindingsLoaded(SearchBindingTask.SearchBindingResult response) throws Exception {
    view.showRealNameAuths(response.bindings);
  }

  @Override
  public void searchAuthorizedParties(String cardType, String cardNumber) {
    // The params constructor takes the card number first and the card type second, the reverse of
    // this method's parameter order.
    disposables.add(searchBindingTask.searchBinding(
        new SearchBindingTask.SearchBindingParams(cardNumber, cardType))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(subscription -> showLoadingBindings(subscription))
        .doFinally(view::dismissLoading)
        .subscribe(response -> onAuthorizedPartiesLoaded(response), view::showError));
  }

  private void showLoadingBindings(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onAuthorizedPartiesLoaded(SearchBindingTask.SearchBindingResult response)
      throws Exception {
    view.showAuthorizedParties(response.bindings);
  }

  @Override
  public void cancelBinding(final ThirdPartyBinding infoToDelete) {
    // Only platId is sent; on success the same binding object is handed back to
    // refreshRealNameAuth.
    disposables.add(cancelBindingOperation.cancel(
        new CancelBindingOperation.CancelBindingRequest(infoToDelete.platId))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(subscription -> showLoadingCancel(subscription))
        .doFinally(view::dismissLoading)
        .subscribe(response -> onBindingCancelled(infoToDelete, response), view::showError));
  }

  private void showLoadingCancel(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onBindingCancelled(ThirdPartyBinding infoToDelete, BaseOperation.EmptyResponse response)
      throws Exception {
    view.refreshRealNameAuth(infoToDelete);
  }

  @Override
  public void sendVerificationCode(String platformNo) {
    // A non-empty server URL selects an SMS code sent with the server URL and phone; a null server
    // URL takes this branch as well, since "".equals(null) is false.
    if (!"".equals(store.getServerUrl())){
      disposables.add(smsCodeTask.sendSmsCode(
              new SmsCodeTask.SmsCodeParams(store.getServerUrl(),store.getPhone(), "11"))
              .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
              .doOnSubscribe(task -> showSendingSmsCode(task))
              .doFinally(view::dismissLoading)
              .subscribe(response -> onSmsCodeSent(platformNo, response), view::showError));
    }else {
      // The email path sends the nickname in place of the server URL; on success both paths open
      // the code dialog, passing whichever of the two was sent.
      disposables.add(emailCodeTask.sendEmailCode(new EmailCodeTask.EmailCodeParams(store.getNickname(),store.getPhone(), "11"))
              .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
              .doOnSubscribe(task -> showSendingEmailCode(task))
              .doFinally(view::dismissLoading)
              .subscribe(response -> onEmailCodeSent(platformNo, response), view::showError));
    }

  }

  private void showSendingSmsCode(Subscription task) throws Exception {
    view.showLoading(view.getContext().getString(R.string.sending));
  }

  private void onSmsCodeSent(String platformNo, BaseOperation.EmptyResponse response) throws Exception {
    view.showSmsCodeDialog(platformNo,store.getServerUrl());
  }

  private void showSendingEmailCode(Subscription task) throws Exception {
    view.showLoading(view.getContext().getString(R.string.sending));
  }

  private void onEmailCodeSent(String platformNo, BaseOperation.EmptyResponse response) throws Exception {
    view.showSmsCodeDialog(platformNo,store.getNickname());
  }

    @Override
  public void resendVerificationCode() {
      // Same branches and requests as sendVerificationCode, but success starts the countdown
      // instead of opening the dialog, for SMS and email alike.
      if (!"".equals(store.getServerUrl())){
          disposables.add(smsCodeTask.sendSmsCode(new SmsCodeTask.SmsCodeParams(store.getServerUrl(),store.getPhone(), "11"))
                  .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                  .doOnSubscribe(task -> showSendingSms(task))
                  .doFinally(view::dismissLoading)
                  .subscribe(this::onSmsSent, view::showError));
      }else {
          disposables.add(emailCodeTask.sendEmailCode(new EmailCodeTask.EmailCodeParams(store.getNickname(),store.getPhone(), "11"))
                  .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                  .doOnSubscribe(task -> showSendingEmail(task))
                  .doFinally(view::dismissLoading)
                  .subscribe(this::onEmailSent, view::showError));
      }

  }

  private void showSendingSms(Subscription task) throws Exception {
    view.showLoading(view.getContext().getString(R.string.sending));
  }

  private void onSmsSent(BaseOperation.EmptyResponse response) throws Exception {
    view.startSmsCountdown();
  }

  private void showSendingEmail(Subscription task) throws Exception {
      view.showLoading(view.getContext().getString(R.string.sending));
  }

  private void onEmailSent(BaseOperation.EmptyResponse response) throws Exception {
      view.startSmsCountdown();
  }

  @Override
  public void addPlatformBinding(String platformNo, String smsCode) {
    // Pairs the platform number with the code the user entered; success reports authorization to
    // the view.
    disposables.add(addPlatformBindingTask.execute(
        new AddPlatformBindingTask.PlatformBindingRequest(platformNo, smsCode))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(task -> showLoadingPlatform(task))
        .doFinally(view::dismissLoading)
        .subscribe(response -> onPlatformBound(response), view::showError));
  }

  private void showLoadingPlatform(Subscription task) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onPlatformBound(BaseOperation.EmptyResponse response) throws Exception {
    view.onAuthorizationSuccess();
  }

  private void cropCapturedPhoto(Intent data) {
    // this is the original picture file
    Uri originalPhotoFile = Uri.fromFile(filePaths.getTempPicFile());
    cropPhoto(originalPhotoFile);
  }

  private void cropPhoto(Uri originalPhotoFile) {
    // this is the destination file for cropped image
    Uri croppedPhotoFile = Uri.fromFile(filePaths.getCropTempFile());
    view.startCrop(originalPhotoFile, croppedPhotoFile);
  }

  private void uploadSignature() {
    // Loading is shown before the chain is built, not in doOnSubscribe, and the chain has no
    // doFinally, so the success and error handlers each dismiss it.
    view.showLoading(view.getContext().getString(R.string.uploading));
    disposables.add(photoUpload.execute(BaseOperation.getEmptyRequest())
        .map(response -> extractPhotoFile(response))
        .map(file -> invalidatePhoto(file))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .subscribe(file -> onPhotoUploaded(file), e -> onUploadError(e)));
  }

  private static File extractPhotoFile(PhotoUpload.Result response) throws Exception {
    return response.photoFile;
  }

  private File invalidatePhoto(File file) throws Exception {
    Picasso.with(view.getContext()).invalidate(file);
    return file;
  }

  private void onPhotoUploaded(File file) throws Exception {
    view.dismissLoading();
    view.onPortraitUploading();
  }

  private void onUploadError(Throwable e) throws Exception {
    view.dismissLoading();
    view.showError(e);
  }

  private void loadCertificate() {
    // Fetches the login profile for refreshAccountInfo, with no loading text.
    disposables.add(loginInfoUseCase.execute(BaseOperation.getEmptyRequest())
        .map(response -> extractProfile(response))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .subscribe(view::refreshAccountInfo, view::showError));
  }

  private static UserProfile extractProfile(LoginInfoUseCase.LoginInfoResult response) throws Exception {
    return response.loginInfo;
  }

  private void loadUserInfo() {
    // The unread push-message count feeds the message badge.
    disposables.add(repository.countUnread()
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .subscribe(view::updateMessageBadge, view::showError));
  }

  /**
   * Active only between onStart and onStop; it reacts to certificate broadcasts only while an
   * unbind has set certSn.
   */
  private final BroadcastReceiver certReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // It sends the not-same unbind broadcast when the broadcast's ULAN_CERTIFICATE_SN differs
      // from certSn, compared ignoring case. Example: with certSn "ab12", a broadcast carrying
      // "AB12" sends nothing, while one carrying "cd34" sends the unbind broadcast with false.
      if (!StringUtils.isEmpty((CharSequence) certSn) &&
          !StringUtils.nullToEmpty(intent.getStringExtra("ULAN_CERTIFICATE_SN")).equalsIgnoreCase(certSn)) {
        sendUnbindBroadcast(false);
      }
    }
  };
}
