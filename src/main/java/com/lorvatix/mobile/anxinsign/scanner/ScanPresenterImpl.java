/*
 * Turns a scanned QR text into an action and runs the matching request, reporting back through
 * ScanView. handleScanResult decodes the text from Base64, decrypts it, and parses the JSON into a
 * Notice. A type 1 notice queries a contact, a type 2 notice opens a login page, and any other
 * type is ignored. Every Rx chain is added to the disposables from BasePresenter. The request
 * chains show a loading message on subscribe, dismiss it in doFinally, and send failures to
 * view.showError. Failures in the scan chain go to view.onError instead.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContactUserIdRequest;
import com.lorvatix.mobile.anxinsign.api.model.Notice;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.ContactsTask;
import com.lorvatix.mobile.anxinsign.request.GetContractUseCase;
import com.lorvatix.mobile.anxinsign.request.ImageDownloader;
import com.lorvatix.mobile.anxinsign.request.LoginWebTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.HexUtils;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.List;

import org.reactivestreams.Subscription;

public class ScanPresenterImpl extends BasePresenter<ScanContract.ScanView>
    implements ScanContract.ScanPresenter {

  private final ContactsTask contactQueryUseCase;
  private final GetContractUseCase addContactUseCase;
  private final LoginWebTask loginUseCase;
  private final ImageDownloader loginUrlUseCase;
  private final Gson gson;

  /**
   * Package-private; instances are created by ScanPresenterFactory, and the view, service, store
   * and scheduler source go to BasePresenter.
   */
  ScanPresenterImpl(ScanContract.ScanView view, AnxinSignService anxinSignService,
                    PreferenceStore repository, ServiceProvider mSchedulerProvider, Gson gson,
                    ContactsTask contactQueryUseCase,
                    GetContractUseCase addContactUseCase,
                    LoginWebTask loginUseCase,
                    ImageDownloader loginUrlUseCase) {
    super(view, anxinSignService, repository, mSchedulerProvider);
    this.gson = gson;
    this.contactQueryUseCase = contactQueryUseCase;
    this.addContactUseCase = addContactUseCase;
    this.loginUseCase = loginUseCase;
    this.loginUrlUseCase = loginUrlUseCase;
  }

  private static byte[] decodeScanText(String scanText) throws Exception {
    byte[] encryptedText = Base64Utils.decode(scanText, 2);
    return encryptedText;
  }

  private static byte[] decryptPayload(byte[] encryptedText) throws Exception {
    // Decrypts with a fixed key and IV. checkNotNull turns a null result into an exception, so the
    // chain fails into view.onError instead of carrying null into the next map step.
    byte[] scanText = CryptorUtils.decrypt(encryptedText, "PLACEHOLDER_KEY!".getBytes(), HexUtils.decodeHex("00000000000000000000000000000000"));
    return Preconditions.checkNotNull(scanText);
  }

  /**
   * Unwraps the contacts list from the query result so the subscriber receives a raw List.
   */
  private static List extractContacts(ContactsTask.ContactsResult response) throws Exception {
    return response.contacts;
  }

  @Override
  public void login(String loginUrl) {
    // Posts the scanned login URL. On success the view is told to close the activity; any error
    // goes to showError.
    disposables.add(loginUseCase.login(new LoginWebTask.LoginWebParams(loginUrl))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(this::showLoggingIn)
        .doFinally(view::dismissLoading)
        .subscribe(this::onLoginSuccess, view::showError));
  }

  /**
   * The Subscription parameter is unused but keeps the signature that doOnSubscribe requires.
   */
  private void showLoggingIn(Subscription disposable) throws Exception {
    view.showLoading(view.getContext().getString(R.string.logining));
  }

  private void onLoginSuccess(BaseOperation.EmptyResponse response) throws Exception {
    view.onLoginSuccess();
  }

  @Override
  public void loadLoginUrl(String contractId) {
    // Despite its name, this downloads a contact's image by contract id and hands the bitmap to
    // showContactQrcode. Unlike the other requests, it shows no loading message.
    disposables.add(loginUrlUseCase.execute(ImageDownloader.ImageRequest.fromContractId(contractId))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .subscribe(this::onQrcodeLoaded, view::showError));
  }

  private void onQrcodeLoaded(ImageDownloader.ImageResult result) throws Exception {
    view.showContactQrcode(result.bitmap);
  }

  private Notice parseResponse(String jsonResp) throws Exception {
    Notice response = gson.fromJson(jsonResp, Notice.class);
    return response;
  }

  /**
   * For example, a notice with type 1 and data "abc" queries contact "abc", and a notice with type
   * 2 opens "abc" as a login URL. Any other type triggers no view callback at all.
   */
  private void handleAction(Notice notice) {
    if (notice.type == 1) {
      // add contact
      queryContact(notice.data);
    } else if (notice.type == 2) {
      // login
      showLoginWeb(notice.data);
    }
  }

  private void queryContact(String contractId) {
    // The contract id is captured in the lambda because the query result alone does not carry it
    // to onContactsQueried.
    disposables.add(contactQueryUseCase.queryContacts(new ContactsTask.ContactsParams(new ContactUserIdRequest(contractId)))
        .map(ScanPresenterImpl::extractContacts)
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(this::showQuerying)
        .doFinally(view::dismissLoading)
        .subscribe((contacts) -> onContactsQueried(contractId, contacts),
            view::showError));
  }

  private void showQuerying(Subscription disposable) throws Exception {
    view.showLoading(view.getContext().getString(R.string.querying_contact));
  }

  /**
   * Only the first contact is used: an empty list reports that no contact exists, and a list of
   * three shows only the first entry.
   */
  private void onContactsQueried(String contractId, List contacts) throws Exception {
    if (contacts.isEmpty()) {
      view.onContactNotExist();
    } else {
      view.onContactFound((ContactInfo3) contacts.get(0), contractId);
    }
  }

  private void showLoginWeb(String data) {
    view.openLoginWeb(data);
  }

  @Override
  public void handleScanResult(String scanText) {
    // Each map step runs in order: Base64 decoding, decryption, bytes to String with the platform
    // default charset, then JSON parsing. An exception in any step ends the chain in view.onError,
    // so handleAction runs only on a fully parsed Notice.
    disposables.add(Flowable.just(scanText)
        .map(ScanPresenterImpl::decodeScanText)
        .map(ScanPresenterImpl::decryptPayload)
        .map(String::new)
        .map(this::parseResponse)
        .compose(RxUtils.applySchedulers(serviceProvider.getCryptoService(), serviceProvider.getNetworkService()))
        .subscribe(this::handleAction, view::onError));
  }

  @Override
  public void addContact(String contractId) {
    // Adds the contact by contract id. On success the view finishes with RESULT_OK; errors go to
    // showError after the loading message is dismissed.
    disposables.add(addContactUseCase.execute(GetContractUseCase.Request.ofContractId(contractId))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(this::showAdding)
        .doFinally(view::dismissLoading)
        .subscribe(this::onContactAdded, view::showError));
  }

  private void showAdding(Subscription disposable) throws Exception {
    view.showLoading(view.getContext().getString(R.string.adding_contact));
  }

  /**
   * The response content is not read; only success matters here.
   */
  private void onContactAdded(GetContractUseCase.Response result) throws Exception {
    view.onContactAdded();
  }
}
