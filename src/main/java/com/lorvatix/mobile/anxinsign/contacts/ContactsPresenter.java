/*
 * Drives the contacts screen. It loads, saves and deletes contacts through ContactStore, runs
 * searches and recent-contact loads, and fetches a contact's QR code image, reporting each outcome
 * to the View2. Every request is composed with RxUtils.applySchedulers using the key and network
 * services of ServiceProvider. Full loads, saves and deletes are wrapped in showLoading and
 * dismissLoading, and a successful save or delete triggers a fresh fetchContacts. The resultOk
 * flag carries a successful activity result into showPendingCreateSuccess so the create message
 * appears once.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.app.Activity;
import android.content.Intent;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.ImageDownloader;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.util.List;

/**
 * Most requests are added to the inherited cache. Search and recent loads go to disposables, which
 * onStop passes to a().
 */
class ContactsPresenter extends BasePresenter<ContactsContract.View2> implements ContactsContract.Presenter {
    /**
     * Holds only search and recent loads, apart from the inherited super.disposables. Clearing it
     * cancels a running search without touching list, save, delete or QR code requests.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final ContactStore contactRepository;
    private final ImageDownloader qrcodeService;
    /**
     * True from an OK activity result until the next showPendingCreateSuccess consumes it.
     */
    private boolean resultOk;

    ContactsPresenter(ContactsContract.View2 view,
                      AnxinSignService service,
                      ServiceProvider schedulerProvider,
                      PreferenceStore apiProvider,
                      ContactStore repository,
                      ImageDownloader qrcodeService) {
        super(view, service, apiProvider, schedulerProvider);
        this.contactRepository = repository;
        this.qrcodeService = qrcodeService;
    }

    @Override
    public void onStart() {
        // Each onStart reloads the full list and then shows any create success still pending.
        super.onStart();
        fetchContacts();
        showPendingCreateSuccess();
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    /**
     * Shows a loading message and subscribes for the full list, leaving dismissal to
     * onContactsLoaded or onLoadError.
     */
    public void fetchContacts() {
        view.showLoading(view.getContext().getString(R.string.loading));
        super.disposables.add(contactRepository.loadContacts()
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(this::onContactsLoaded, (error) -> onLoadError(error)));
    }

    private void onContactsLoaded(List<ContactInfo3> contacts) throws Exception {
        view.dismissLoading();
        view.showContacts(contacts);
    }

    private void onLoadError(Throwable error) throws Exception {
        view.dismissLoading();
        view.showError(error);
    }

    @Override
    public void uploadContact(ContactInfo3 contact) {
        view.showLoading(view.getContext().getString(R.string.loading));
        super.disposables.add(contactRepository.saveContact(contact)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(this::onUploadSuccess, (error) -> onUploadError(error)));
    }

    /**
     * The returned string is unused. After dismissing, the reload shows its own loading message
     * while the create success is shown right away.
     */
    private void onUploadSuccess(String forewordNo) throws Exception {
        view.dismissLoading();
        fetchContacts();
        view.showCreateSuccess();
    }

    private void onUploadError(Throwable error) throws Exception {
        view.dismissLoading();
        view.showError(error);
    }

    @Override
    public void deleteContact(ContactInfo3 contact) {
        view.showLoading(view.getContext().getString(R.string.loading));
        // Goes through ContactStore.updateContact, and success reloads the list and calls
        // showUpdateSuccess.
        super.disposables.add(contactRepository.updateContact(contact)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(this::onDeleteSuccess, (error) -> onDeleteError(error)));
    }

    private void onDeleteSuccess(String forewordNo) throws Exception {
        view.dismissLoading();
        fetchContacts();
        view.showUpdateSuccess();
    }

    private void onDeleteError(Throwable error) throws Exception {
        view.dismissLoading();
        view.showError(error);
    }

    @Override
    public void searchContacts(String query) {
        // Clearing first cancels any earlier search or recent load still running, so only the
        // latest query's results reach showFilteredContacts. No loading message is shown.
        disposables.clear();
        disposables.add(contactRepository.loadContactsOf(query)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(view::showFilteredContacts, view::showError));
    }

    @Override
    public void loadContacts() {
        // Shares the disposables set with searchContacts, so whichever of the two was called last
        // is the one that delivers.
        disposables.clear();
        disposables.add(contactRepository.loadRecentContacts()
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(view::showFilteredContacts, view::showError));
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // A result arrives after onStart has run, so the flag is consumed here at once.
        resultOk = resultCode == Activity.RESULT_OK;
        showPendingCreateSuccess();
    }

    @Override
    public void loadQrcode(ContactInfo3 contact) {
        // Requests the image by contactId through ImageRequest.fromSignatureId. It sits in the
        // inherited set, so a search does not cancel it, and only the result's bitmap is passed
        // on.
        super.disposables.add(qrcodeService.execute(ImageDownloader.ImageRequest.fromSignatureId(contact.contactId))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe((result) -> onQrcodeLoaded(result), view::showError));
    }

    private void onQrcodeLoaded(ImageDownloader.ImageResult result) throws Exception {
        view.showQrcode(result.bitmap);
    }

    // Shows the create confirmation once after a successful result came back
    private void showPendingCreateSuccess() {
        if (resultOk) {
            view.showCreateSuccess();
            // Resetting the flag keeps a later onStart from showing the message again.
            resultOk = false;
        }
    }
}
