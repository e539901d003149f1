/*
 * Drives the contract signing screen. onContractLoaded stores the SignRequest and, unless the
 * stored phone value equals "2", runs a chain of settings lookups. Their answers decide whether
 * the view goes straight to onSaveStarted, shows a fetched random value as its title, or checks
 * the fingerprint switch before signing. Signing takes one of three routes: a SIP-entered password
 * (onSipInputReady) or a keystore Signature over locally stored text (onRetry), both of which fill
 * the shared signRequest and send it through the same lock use case, or a signature returned from
 * another activity (onResultReceived). A local broadcast receiver registered in the constructor
 * answers certificate broadcasts by fetching the contract plain text and broadcasting its decoded
 * bytes back. Every Rx pipeline is added to the base class's disposables, and onContractLoaded
 * must run before any signing entry point or the receiver fires, since they read signRequest's
 * fields.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.util.Base64;
import android.view.MotionEvent;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractDetail;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.lorvatix.mobile.anxinsign.api.model.FingerprintSettings;
import com.lorvatix.mobile.anxinsign.api.model.RefuseRequest;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AccountSecuritySetting;
import com.lorvatix.mobile.anxinsign.request.AnxindunSetting;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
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
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.KeyStoreUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.error.CertErrorException;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.OnVerifySignatureListener;
import com.lorvatix.mobile.pdfreader.util.Result;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ContractPresenter extends BasePresenter<ViewContractCallbacks.ViewContractPresenterListener>
    implements ViewContractCallbacks.ViewContractListener {

  private static final Class<?> TAG = ContractPresenter.class;

  private final KeyguardManager keyguardManager;

  private final FingerprintManagerCompat.CryptoObject cryptoObject;

  private final FingerprintManagerCompat fingerprintManager;

  /**
   * Shared by isFingerprintMatch, which initialises it for signing under the key alias, and
   * signData, which feeds and signs with it; signData depends on that initialisation having
   * succeeded.
   */
  private final Signature signature;

  private final KeyStore keyStore;

  private final KeyPairGenerator keyPairGenerator;

  private final LockContractAction signDataUseCase;

  private final ContractPlainText signUseCase;

  private final SignPlainTextAction submitSignUseCase;

  private final AnxindunSetting hasCertificateUseCase;

  private final RandomTask certificateKeyUseCase;

  private final EncryptPasswordTask pinEncryptUseCase;

  private final RefuseSignTask refuseSignUseCase;

  private final FilePaths contractStore;

  private final AccountSecuritySetting contractStatusUseCase;

  private final ContractDetails loadContractInfoUseCase;

  private final FingerprintSettingUseCase queryContractUseCase;

  private final FingerprintAction fingerprintSwitchUseCase;

  /**
   * Copied into signRequest.deviceId on both the password and the keystore-signature routes.
   */
  private final String accountId;

  /**
   * Set only by initPublicKey and read by resetFingerprint, which nulls it first so a failed key
   * generation can be told apart from a previous value.
   */
  private String publicKeyHash;

  /**
   * Set when fingerprint hardware or enrolment is found unavailable although the server switch is
   * on; after the next successful password sign, onSignFinished turns the server switch off, and
   * only a successful switch-off clears it again.
   */
  private boolean fingerprintUnavailable = false;

  /**
   * Default location text sent with each sign request until onTextSubmitted replaces it; the
   * receiver, the password route and the signature route all copy it into signRequest.location.
   */
  private String certificateName = "未知";

  // 0：空闲，2：签名结果提交中
  private int signState = 0;

  private final RecallContractTask recallContractUseCase;

  /**
   * One listener instance serves both whole-document and tap-position seal checks, so every
   * verification result ends in onVerifyResult.
   */
  private final OnVerifySignatureListener verifyListener = this::onVerifyResult;

  /**
   * Answers a certificate broadcast: puts the certificate text from the extra into signRequest,
   * asks the server for the contract plain text, Base64-decodes it, and broadcasts the bytes back
   * through sendContractHash with a success flag.
   */
  private final BroadcastReceiver certificateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      signRequest.signCert = intent.getStringExtra("ULAN_CERTIFICATE");
      signRequest.location = certificateName;
      // LocalBroadcastManager calls onReceive directly rather than through system dispatch, so
      // goAsync can return null here; the null check in doFinally covers that case, and when it is
      // non-null it is finished whether the fetch succeeds or fails.
      PendingResult pendingResult = goAsync();
      // Unlike the other pipelines, this one passes the key service for both scheduler arguments.
      disposables.add(signUseCase
          .fetchContractPlainText(new ContractPlainText.Request(signRequest))
          .map(response -> Base64Utils.decode(
              response.plainText, Base64.NO_WRAP))
          .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getKeyService()))
          .doFinally(() -> {
            if (pendingResult != null) {
              pendingResult.finish();
            }
          })
          .subscribe(bytes -> {
            // 生成杂凑成功
            sendContractHash(bytes, true);
          }, throwable -> {
            // 生成杂凑失败
            String message = StringUtils.nullToEmpty(throwable.getLocalizedMessage());
            Logger.error(TAG, message, throwable);
            // On failure the error text goes out in the same extra with the flag set to false. A
            // receiver must check "ULAN_CONTRACT_HASH_SUCCESS" before treating the bytes as a
            // hash. An error without a message sends an empty text.
            sendContractHash(message.getBytes(), false);
          }));
    }
  };

  /**
   * Assigned only by onContractLoaded and then mutated in place by the receiver and both signing
   * routes, so fields set on one route (for example signPassword) remain set when another route
   * sends the same object.
   */
  private SignRequest signRequest;

  ContractPresenter(ViewContractCallbacks.ViewContractPresenterListener view,
      AnxinSignService anxin,
      PreferenceStore store, ServiceProvider handler,
      FingerprintManagerCompat fingerprintManager,
      Signature signature, KeyStore keyStore, FingerprintManagerCompat.CryptoObject cryptoObject,
      KeyPairGenerator keyPairGenerator, KeyguardManager keyguardManager,
      ContractPlainText signUseCase, SignPlainTextAction submitSignUseCase,
      LockContractAction signDataUseCase, AnxindunSetting hasCertificateUseCase,
      RandomTask certificateKeyUseCase, EncryptPasswordTask encryptPwdUseCase,
      RefuseSignTask refuseSignUseCase, AccountSecuritySetting contractStatusUseCase,
      FingerprintSettingUseCase queryContractUseCase, FingerprintAction fingerprintSwitchUseCase,
      ContractDetails loadContractInfoUseCase, RecallContractTask recallContractUseCase,
      String accountId, FilePaths contractStore) {
    super(view, anxin, store, handler);
    this.fingerprintManager = fingerprintManager;
    this.signature = signature;
    this.keyStore = keyStore;
    this.cryptoObject = cryptoObject;
    this.keyPairGenerator = keyPairGenerator;
    this.keyguardManager = keyguardManager;
    this.signUseCase = signUseCase;
    this.submitSignUseCase = submitSignUseCase;
    this.signDataUseCase = signDataUseCase;
    this.hasCertificateUseCase = hasCertificateUseCase;
    this.certificateKeyUseCase = certificateKeyUseCase;
    this.pinEncryptUseCase = encryptPwdUseCase;
    this.refuseSignUseCase = refuseSignUseCase;
    this.contractStatusUseCase = contractStatusUseCase;
    this.queryContractUseCase = queryContractUseCase;
    this.fingerprintSwitchUseCase = fingerprintSwitchUseCase;
    this.loadContractInfoUseCase = loadContractInfoUseCase;
    this.recallContractUseCase = recallContractUseCase;
    this.accountId = accountId;
    this.contractStore = contractStore;
    // Registering here requires view.getContext() to be usable while the presenter is being built.
    registerReceiver();
  }

  /**
   * Sends the bytes and the flag on the app-local broadcast bus under a fixed action name, so only
   * receivers registered with LocalBroadcastManager for that action get the reply.
   */
  private void sendContractHash(byte[] data, final boolean contractHashSuccess) {
    Intent intent = new Intent("ULAN_CONTRACT_HASH_ACTION");
    intent.putExtra("ULAN_CONTRACT_HASH", data);
    intent.putExtra("ULAN_CONTRACT_HASH_SUCCESS", contractHashSuccess);
    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
  }

  /**
   * The receiver is registered once, when the screen is made, and removed only in onStop, so it
   * keeps answering while the screen is in the background.
   */
  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
    unregisterReceiver();
  }

  private void registerReceiver() {
    IntentFilter filter = new IntentFilter("ULAN_CERTIFICATE_ACTION");
    LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(certificateReceiver, filter);
  }

  private void unregisterReceiver() {
    LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(certificateReceiver);
  }

  /**
   * onLoadStart is issued before any check, and signRequest is saved before the asynchronous chain
   * starts so that later callbacks see it.
   */
  @Override public void onContractLoaded(SignRequest signRequest) {
    view.onLoadStart();
    this.signRequest = signRequest;
    // When the stored phone value equals "2", the settings chain is skipped entirely and no
    // loading message is shown.
    if (StringUtils.isEqual(store.getPhone(), "2")) {
      view.onSaveStarted();
    } else {
      view.showLoading(view.getContext().getString(R.string.loading));
      checkCertificate();
    }
  }

  /**
   * First link of the load chain: the setting's isSignByShieldOnly answer is passed to
   * onCertificateChecked, and a failure stops the chain with an error shown.
   */
  private void checkCertificate() {
    disposables.add(
        hasCertificateUseCase
            .execute(BaseOperation.getEmptyRequest())
            .map(response -> response.setting.isSignByShieldOnly())
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .subscribe(this::onCertificateChecked, this::onCertificateCheckError)
    );
  }

  /**
   * True ends the chain at onSaveStarted; false continues to the device status check, with the
   * loading message still showing.
   */
  private void onCertificateChecked(Boolean hasCertificate) throws Exception {
    if (hasCertificate) {
      view.dismissLoading();
      view.onSaveStarted();
    } else {
      checkContractSigned();
    }
  }

  private void onCertificateCheckError(Throwable throwable) throws Exception {
    view.dismissLoading();
    view.showError(throwable);
  }

  /**
   * Second link: reads the device status setting, which decides between loading the fingerprint
   * settings and fetching the random value.
   */
  private void checkContractSigned() {
    disposables.add(
        contractStatusUseCase
            .execute(BaseOperation.getEmptyRequest())
            .map(response -> response.setting)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .subscribe(this::onStatusChecked, this::onStatusError)
    );
  }

  /**
   * With a sign password set, the flow moves on to the fingerprint check; without one, it fetches
   * a random value for the title.
   */
  private void onStatusChecked(DeviceStatus status) throws Exception {
    if (status.isSignPasswordSet()) {
      loadContract();
    } else {
      fetchCertificateNo();
    }
  }

  private void onStatusError(Throwable throwable) throws Exception {
    view.dismissLoading();
    view.showError(throwable);
  }

  /**
   * Requests a random value built from the constant 2, the stored token and the stored phone; only
   * the randomInfo.random string is passed on.
   */
  private void fetchCertificateNo() {
    disposables.add(
        certificateKeyUseCase
            .fetchRandom(
                new RandomTask.RandomParams(2, store.getToken(), store.getPhone()))
            .map(response -> response.randomInfo.random)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .subscribe(this::onCertificateNo, this::onCertificateNoError)
    );
  }

  /**
   * This branch ends the load chain by handing the fetched string to onTitleChanged after the
   * loading message is dismissed.
   */
  private void onCertificateNo(String certificateKey) throws Exception {
    view.dismissLoading();
    view.onTitleChanged(certificateKey);
  }

  private void onCertificateNoError(Throwable throwable) throws Exception {
    view.dismissLoading();
    view.showError(throwable);
  }

  /**
   * Last link before signing: reads the fingerprint settings, and onContractFetched decides
   * whether fingerprint signing is attempted.
   */
  private void loadContract() {
    disposables.add(
        queryContractUseCase
            .execute(BaseOperation.getEmptyRequest())
            .map(response -> response.setting)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .subscribe(this::onContractFetched, this::onContractFetchError)
    );
  }

  /**
   * The loading message is dismissed first, because resetFingerprint may show its own and
   * onLoadEnd expects none.
   */
  private void onContractFetched(FingerprintSettings setting) throws Exception {
    view.dismissLoading();
    if (setting.isFingerSignEnable()) {
      verifyFingerprintForSign();
    } else {
      view.onLoadEnd();
    }
  }

  private void onContractFetchError(Throwable throwable) throws Exception {
    view.dismissLoading();
    view.showError(throwable);
  }

  /**
   * Three outcomes on API 23 and above: with usable hardware and a signing key that initialises,
   * the view is asked to authenticate; with usable hardware but no usable key, the key is
   * regenerated; without usable hardware, the flag is set and the view falls back to onLoadEnd.
   */
  private void verifyFingerprintForSign() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (DeviceUtils.isFingerprintAuthAvailable(view.getContext(), keyguardManager, fingerprintManager)) {
        if (isFingerprintMatch()) {
          view.onAuthenticated(cryptoObject, fingerprintManager);
        } else {
          resetFingerprint();
        }
      } else {
        // Recorded so that the next successful password sign also switches fingerprint signing off
        // on the server.
        fingerprintUnavailable = true;
        view.onToastMessage(view.getContext().getString(R.string.no_available_fingerprint));
        view.onLoadEnd();
      }
    } else {
      view.onLoadEnd();
    }
  }

  /**
   * Makes a new key pair and sends its public key hash with the switch set to on. Below API 23 it
   * does nothing. If key generation fails, nothing is sent and signing falls back to the
   * password.
   */
  private void resetFingerprint() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      view.onToastMessage(view.getContext().getString(R.string.fingerprint_has_changed));
      // Cleared before generation because initPublicKey swallows its exceptions and leaves the
      // field untouched on failure; null afterwards is the only failure signal.
      publicKeyHash = null;
      initPublicKey();
      if (publicKeyHash == null) {
        view.onLoadEnd();
        return;
      }
      // Sends the switch-on request with the new public key text; the loading message is shown on
      // subscribe and dismissed whatever the result.
      disposables.add(
          fingerprintSwitchUseCase
              .execute(FingerprintAction.FingerprintParams.withPassword(true, publicKeyHash))
              .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
              .doOnSubscribe(subscription -> onResettingFingerprint())
              .doFinally(view::dismissLoading)
              .subscribe(this::onFingerprintReset, view::showError)
      );
    }
  }

  private void onResettingFingerprint() throws Exception {
    view.showLoading(view.getContext().getString(R.string.fingerprint_resetting));
  }

  /**
   * After the server accepts the new key, the signing key is initialised again; if it still fails,
   * the view falls back to onLoadEnd rather than looping back into another reset.
   */
  private void onFingerprintReset(BaseOperation.EmptyResponse response) throws Exception {
    if (isFingerprintMatch()) {
      view.onAuthenticated(cryptoObject, fingerprintManager);
    } else {
      view.onLoadEnd();
    }
  }

  @Override
  public void onBackPressed() {
    view.onLoadStart();
  }

  @Override
  public void onShowContract(ContractInfo contractInfo) {
    view.openContractDetails(contractInfo);
  }

  /**
   * Password route: the contract number is read before the pipeline starts, the encrypted password
   * and the other sign fields are written into signRequest, and the result is sent with that
   * number through the lock use case.
   */
  @Override
  public void onSipInputReady(final GridSipEditText sipEditText) {
    final String contractNo = signRequest.contractNo;
    disposables.add(
        pinEncryptUseCase
            .encryptPassword(new EncryptPasswordTask.EncryptPasswordParams(sipEditText))
            .map(response -> response.encryptedPassword)
            .map(signPassword -> {
              signRequest.signPassword = signPassword;
              // Fourteen digits: a four-digit year followed by two digits each for month, day,
              // hour, minute and second, taken from the device clock.
              signRequest.authorizationTime = DateUtils.formatDate("yyyyMMddHHmmss", new Date());
              signRequest.location = certificateName;
              signRequest.deviceId = accountId;
              return signRequest;
            })
            .map(request -> new LockContractAction.LockContractParams(contractNo, request))
            .flatMap(signDataUseCase::execute)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(subscription -> onSigning())
            .doFinally(view::dismissLoading)
            .subscribe(this::onSignFinished, throwable -> onPinError(sipEditText, throwable))
    );
  }

  private void onSigning() throws Exception {
    view.showLoading(view.getContext().getString(R.string.signing));
  }

  private void onSignFinished(BaseOperation.EmptyResponse response) throws Exception {
    if (fingerprintUnavailable) {
      disableFingerprintSign();
    } else {
      view.onEmpty();
    }
  }

  /**
   * Clearing the SIP field on any failure, whether in encryption or on the server, means the user
   * must retype the whole password.
   */
  private void onPinError(GridSipEditText sipEditText, Throwable throwable) throws Exception {
    sipEditText.clear();
    view.onError(throwable);
  }

  /**
   * Keystore route: signs synchronously on the calling thread before any Rx work starts; a
   * SignatureException (for example from a signature that was never initialised) triggers a key
   * reset and sends nothing.
   */
  @Override public void onRetry() {
    String sign;
    try {
      sign = signData();
    } catch (SignatureException e) {
      this.resetFingerprint();
      return;
    }
    // The contract number and the signature are captured before the Flowable runs, and signRequest
    // is filled inside fromCallable, so the object is mutated on the scheduler the pipeline
    // subscribes on.
    final String contractNo = signRequest.contractNo;
    disposables.add(
        Flowable
            .fromCallable(() -> {
              signRequest.fingerSignature = sign;
              signRequest.authorizationTime = DateUtils.formatDate("yyyyMMddHHmmss", new Date());
              signRequest.location = certificateName;
              signRequest.deviceId = accountId;
              return signRequest;
            })
            .map(request -> new LockContractAction.LockContractParams(contractNo, request))
            .flatMap(signDataUseCase::execute)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(subscription -> onSigningWithSignature())
            .doFinally(view::dismissLoading)
            .subscribe(this::onSignResult, this::onSignFailed)
    );
  }

  private void onSigningWithSignature() throws Exception {
    view.showLoading(view.getContext().getString(R.string.signing));
  }

  private void onSignResult(BaseOperation.EmptyResponse response) throws Exception {
    view.onEmpty();
  }

  /**
   * A CertErrorException from the server is handled like a local signature failure by regenerating
   * the key and re-sending it; any other error goes to the view.
   */
  private void onSignFailed(Throwable throwable) throws Exception {
    if (throwable instanceof CertErrorException) {
      resetFingerprint();
    } else {
      view.onError(throwable);
    }
  }

  /**
   * Signs the platform-default-charset bytes of the string the store returns for the contract
   * number key, with the file id given as the default, then Base64-encodes the signature with no
   * line breaks.
   */
  private String signData() throws SignatureException {
    signature.update(
        store.getStringOrDefault(signRequest.contractNo, signRequest.fileId).getBytes());
    byte[] signature = this.signature.sign();
    return Base64Utils.encode(signature, Base64.NO_WRAP);
  }

  /**
   * Revoked CRL file paths; both this list and the seal certificate paths must be non-empty before
   * any seal check is started.
   */
  private List<String> getCertificates() {
    return contractStore.getRevokedCrlPaths();
  }

  private List<String> getSealCertificates() {
    return contractStore.getCertPaths();
  }

  @Override
  public void onShowContractOptions(ContractInfo contractInfo) {
    view.showRefuseSign(contractInfo);
  }

  /**
   * Shows a refresh only if the file was actually removed; if delete returns false, for instance
   * when the file does not exist, the view gets onShowProgress instead.
   */
  @Override
  public void onDeleteContract(ContractInfo contractInfo) {
    if (contractStore.getContractFile(contractInfo).delete()) {
      view.onRefresh();
    } else {
      view.onShowProgress();
    }
  }

  /**
   * Shares and opens the stored contract file through a content Uri from FileUtils2 rather than a
   * file path.
   */
  @Override
  public void onSharePdf(ContractInfo contractInfo) {
    File file = contractStore.getContractFile(contractInfo);
    ApkInstaller.share(view.getContext(), FileUtils2.getUriForFile(view.getContext(), file));
  }

  @Override
  public void onPrintContract(ContractInfo contractInfo) {
    File file = contractStore.getContractFile(contractInfo);
    ApkInstaller.openInOtherApp(view.getContext(), FileUtils2.getUriForFile(view.getContext(), file));
  }

  /**
   * Only RESULT_OK is acted on, and data is then read without a null check; a missing
   * "Handwrite_PNGData" Uri is ignored silently.
   */
  @Override
  public void onActivityResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      Uri uri = data.getParcelableExtra("Handwrite_PNGData");
      if (uri == null) {
        return;
      }
      view.onFileSelected(uri);
    }
  }

  /**
   * Other-activity route: on RESULT_OK the signature text from the extra is submitted with the
   * current contract number; other result codes do nothing.
   */
  @Override public void onResultReceived(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      String contractNo = this.signRequest.contractNo;
      String signature = data.getStringExtra("ULAN_RESULT_SIGNATURE");
      disposables.add(
          submitSignUseCase
              .execute(new SignPlainTextAction.SignPlainTextParams(contractNo, signature))
              .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
              .doOnSubscribe(subscription -> onSignSubmitting())
              .doFinally(this::resetSignState)
              .subscribe(this::onSubmitResult, view::onError)
      );
    }
  }

  /**
   * Set to 2 on subscribe and reset to 0 in doFinally, so signState is non-zero only while a
   * submission is in flight.
   */
  private void onSignSubmitting() throws Exception {
    this.signState = 2;
  }

  /**
   * Runs on success and on error alike, so the loading message and the state are always cleared
   * once the submission ends.
   */
  private void resetSignState() throws Exception {
    view.dismissLoading();
    this.signState = 0;
  }

  private void onSubmitResult(BaseOperation.EmptyResponse response) throws Exception {
    view.onEmpty();
  }

  /**
   * Builds a refuse request from the two entered strings in that order; success only hides the
   * progress view.
   */
  @Override
  public void onCredentialsEntered(String studentNo, String idNumber) {
    disposables.add(
        refuseSignUseCase
            .refuseSign(new RefuseSignTask.RefuseSignParams(new RefuseRequest(studentNo, idNumber)))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(subscription -> onRefusing())
            .doFinally(view::dismissLoading)
            .subscribe(this::onRefuseResult, view::showError)
    );
  }

  private void onRefusing() throws Exception {
    view.showLoading(view.getContext().getString(R.string.refusing));
  }

  private void onRefuseResult(BaseOperation.EmptyResponse response) throws Exception {
    view.onHideProgress();
  }

  /**
   * If a dialog is dismissed while a submission is in flight (state 2), the state is reset and the
   * signing message shown again; resetSignState later dismisses it when the submission ends.
   */
  @Override public void onDismiss() {
    if (this.signState != 0) {
      this.signState = 0;
      view.showLoading(view.getContext().getString(R.string.signing));
    }
  }

  /**
   * Replaces the location text used by every later sign request and certificate broadcast.
   */
  @Override
  public void onTextSubmitted(String content) {
    this.certificateName = content;
  }

  @Override public void onErrorMessage(String message) {
    view.onWarning(message);
  }

  /**
   * Checks every seal in the document against both path lists; an IllegalStateException from the
   * PDF view is treated as no document being open yet.
   */
  @Override
  public void onVerifySignature(CFCAPDFViewWithSign pdfView) {
    try {
      if (getCertificates().isEmpty() || getSealCertificates().isEmpty()) {
        view.onToastMessage(view.getContext().getString(R.string.cert_list_null));
        return;
      }
      view.showLoading(view.getContext().getString(R.string.verify_sign_loading));
      pdfView.verifyAllSeal(getCertificates(), getSealCertificates(), verifyListener);
    } catch (IllegalStateException e) {
      view.dismissLoading();
      view.onToastMessage(view.getContext().getString(R.string.please_open_pdf_first));
    }
  }

  /**
   * Same checks and error handling as onVerifySignature, but only the seal under the touch
   * coordinates is verified.
   */
  @Override public void onTouch(CFCAPDFViewWithSign pdfView, MotionEvent event) {
    try {
      if (getCertificates().isEmpty() || getSealCertificates().isEmpty()) {
        view.onToastMessage(view.getContext().getString(R.string.cert_list_null));
        return;
      }
      view.showLoading(view.getContext().getString(R.string.verify_sign_loading));
      pdfView
          .verifySeal(event.getX(),
              event.getY(), getCertificates(), getSealCertificates(), verifyListener);
    } catch (IllegalStateException e) {
      view.dismissLoading();
      view.onToastMessage(view.getContext().getString(R.string.please_open_pdf_first));
    }
  }

  @Override
  public void onOpenContract(ContractInfo contractInfo) {
    disposables.add(
        loadContractInfoUseCase
            .fetchContractDetails(new ContractDetails.Request(contractInfo))
            .map(response -> response.details)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(subscription -> onLoading())
            .doFinally(view::dismissLoading)
            .subscribe(view::onContractUpdated, view::showError)
    );
  }

  private void onLoading() throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  /**
   * The recall use case takes a list, so the single contract is wrapped in a one-element list.
   */
  @Override
  public void onRecallContract(ContractInfo contractInfo) {
    List<ContractInfo> recallList = new ArrayList<>();
    recallList.add(contractInfo);
    disposables.add(
        recallContractUseCase
            .recallContract(new RecallContractTask.RecallContractParams(recallList))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(subscription -> onRecalling())
            .doFinally(view::dismissLoading)
            .subscribe(this::onRecallResult, view::showError)
    );
  }

  private void onRecalling() throws Exception {
    view.showLoading(view.getContext().getString(R.string.recalling));
  }

  private void onRecallResult(final BaseOperation.EmptyResponse response) throws Exception {
    view.onSaveFinished();
  }

  /**
   * Called by the PDF view with the verification outcome; a successful result is expected to hold
   * an ArrayList, and an empty list means no seal was found, which is reported as an unsigned
   * contract.
   */
  private void onVerifyResult(Result result) {
    view.dismissLoading();
    if (result.isSuccess()) {
      if (((ArrayList) result.getResult()).size() > 0) {
        view.showVerifyResult((ArrayList) result.getResult());
      } else {
        view.onToastMessage(view.getContext().getString(R.string.contract_unsign));
      }
    } else {
      view.onToastMessage(result.getError().getLocalizedMessage());
    }
  }

  /**
   * Generates an auth key pair under the alias given by store.getStatusText(false), the same alias
   * isFingerprintMatch uses. Any exception is logged and swallowed, leaving publicKeyHash
   * unchanged.
   */
  private void initPublicKey() {
    try {
      String phone = store.getStatusText(false);
      KeyStoreUtils.generateAuthKeyPair(keyStore, keyPairGenerator, phone);
      PublicKey publicKey = keyStore.getCertificate(phone).getPublicKey();
      // The text sent to the server is the Base64 of the encoded public key itself, with no line
      // breaks and no digest taken.
      publicKeyHash = Base64Utils.encode(publicKey.getEncoded(), Base64.NO_WRAP);
    } catch (Exception e) {
      Logger.error(TAG, StringUtils.nullToEmpty(e.getLocalizedMessage()), e);
    }
  }

  /**
   * Returns whatever initSigningKey reports for the alias; callers treat false as the key being
   * unusable and regenerate it.
   */
  private boolean isFingerprintMatch() {
    String phone = store.getStatusText(false);
    return KeyStoreUtils.initSigningKey(keyStore, signature, phone);
  }

  /**
   * Sends the switch-off request with no key; if it fails, the error is shown and
   * fingerprintUnavailable stays set.
   */
  private void disableFingerprintSign() {
    disposables.add(
        fingerprintSwitchUseCase
            .execute(FingerprintAction.FingerprintParams.withPassword(false, null))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(subscription -> onClosingFingerprint())
            .doFinally(view::dismissLoading)
            .subscribe(this::onFingerprintClosed, view::showError)
    );
  }

  private void onClosingFingerprint() throws Exception {
    view.showLoading(view.getContext().getString(R.string.closing_sign_fingerprint));
  }

  private void onFingerprintClosed(BaseOperation.EmptyResponse response) throws Exception {
    this.fingerprintUnavailable = false;
    view.onEmpty();
  }
}
