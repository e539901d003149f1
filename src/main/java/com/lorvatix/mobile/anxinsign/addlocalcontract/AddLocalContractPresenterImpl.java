/*
 * Does the work behind the local-contract screen. It keeps the contract file handed over by the
 * view and uploads it with the submit request. It runs the add-contact task for a new signer. It
 * verifies seals on the open PDF against the stored certificate paths and revoked CRL paths. Each
 * task shows a loading message and runs through RxUtils.applySchedulers with the key and network
 * services. Both its success and error callbacks dismiss the loading message before reporting back
 * to the view.
 */
package com.lorvatix.mobile.anxinsign.addlocalcontract;


import android.view.MotionEvent;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AddContactTask;
import com.lorvatix.mobile.anxinsign.request.UploadFileTask;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.error.InvalidInputException;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.OnVerifySignatureListener;
import com.lorvatix.mobile.pdfreader.util.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AddLocalContractPresenterImpl
        extends BasePresenter<AddLocalContractContract.ContractView>
        implements AddLocalContractContract.ContractPresenter {
    /**
     * Set only by saveContractFile and read by signContract. It stays null until the viewer
     * reports a file.
     */
    File contractFile;
    private final AddContactTask contractLoader;
    private final UploadFileTask contractUploader;
    private final FilePaths certStore;

    /**
     * One listener instance is reused for every verification call, so all results go through
     * onVerifyResult.
     */
    private final OnVerifySignatureListener verifyListener = result -> onVerifyResult(result);

    AddLocalContractPresenterImpl(AddLocalContractContract.ContractView view,
                                  AnxinSignService anxinSignService,
                                  PreferenceStore config,
                                  ServiceProvider scheduler,
                                  AddContactTask contractLoader,
                                  UploadFileTask contractUploader,
                                  FilePaths certStore) {
        super(view, anxinSignService, config, scheduler);
        this.contractLoader = contractLoader;
        this.contractUploader = contractUploader;
        this.certStore = certStore;
    }

    @Override
    public void saveContractFile(File f, String fileName) {
        contractFile = f;
        view.showContractMessage(fileName);
    }

    @Override
    public void signContract(ContractCreateRequest request) {
        // A file that was never set, or has since been deleted, stops the upload before any
        // loading message appears.
        if (contractFile == null || !contractFile.exists()) {
            view.showError(new IllegalStateException(view.getContext().getString(R.string.contract_file_error)));
            return;
        }
        view.showLoading(view.getContext().getString(R.string.uploading));
        // The subscription goes into disposables together with the presenter's other running requests.
        disposables.add(contractUploader.execute(new UploadFileTask.UploadFileRequest(request, contractFile))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(result -> onUploadSuccess(result), error -> onUploadError(error)));
    }

    /**
     * Hands the summary inside the upload result to the view, which finishes the screen.
     */
    private void onUploadSuccess(UploadFileTask.UploadFileResult result) throws Exception {
        view.dismissLoading();
        view.onSignComplete(result.result);
    }

    private void onUploadError(Throwable error) throws Exception {
        view.dismissLoading();
        view.showError(error);
    }

    @Override
    public void loadContract(ContactInfo3 signerInfo) {
        view.showLoading(view.getContext().getString(R.string.loading));
        disposables.add(contractLoader.execute(new AddContactTask.AddContactRequest(signerInfo))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(result -> onLoadSuccess(signerInfo, result), error -> onLoadError(signerInfo, error)));
    }

    /**
     * The task's result is not read. Success only confirms the signer, which is shown as a
     * one-item list.
     */
    private void onLoadSuccess(ContactInfo3 signerInfo, AddContactTask.AddContactResult result) throws Exception {
        view.dismissLoading();
        view.showSigners(Collections.singletonList(signerInfo));
    }

    private void onLoadError(ContactInfo3 signerInfo, Throwable error) throws Exception {
        view.dismissLoading();
        // An InvalidInputException still adds the signer, just as success does. Only other errors
        // are reported, and they leave the signer list unchanged.
        if (error instanceof InvalidInputException) {
            view.showSigners(Collections.singletonList(signerInfo));
        } else {
            view.showError(error);
        }
    }


    /**
     * Both path lists must be non-empty, or a message is shown and no loading starts. For example,
     * one certificate path and no CRL paths ends at cert_list_null. An IllegalStateException from
     * the PDF view is taken to mean no PDF is open, so the loading message is dismissed and the
     * user is asked to open it.
     */
    @Override public void verifySeal(CFCAPDFViewWithSign pdfView, MotionEvent event, boolean isPointTouch) {
        try {
            if (getSealIds().isEmpty() || getCertIds().isEmpty()) {
                view.showMessage(view.getContext().getString(R.string.cert_list_null));
                return;
            }
            view.showLoading(view.getContext().getString(R.string.verify_sign_loading));
            if (isPointTouch) {
                pdfView.verifySeal(event.getX(), event.getY(), getSealIds(), getCertIds(), verifyListener);
            } else {
                pdfView.verifyAllSeal(getSealIds(), getCertIds(), verifyListener);
            }
        } catch (IllegalStateException e) {
            view.dismissLoading();
            view.showMessage(view.getContext().getString(R.string.please_open_pdf_first));
        }
    }

    /**
     * Seal ids come from the store's revoked CRL paths and cert ids from its certificate paths.
     * Both lists are read again on every call.
     */
    private List<String> getSealIds() {
        return certStore.getRevokedCrlPaths();
    }

    private List<String> getCertIds() {
        return certStore.getCertPaths();
    }

    /**
     * Casts the success payload to a list. Two entries, for example, open the verify result screen
     * with them, and zero entries report contract_unsign. A failure shows the error's localized
     * message.
     */
    private void onVerifyResult(Result result) {
        view.dismissLoading();
        if (result.isSuccess()) {
            if (((ArrayList) result.getResult()).size() > 0) {
                view.showVerifyResult((ArrayList) result.getResult());
            } else {
                view.showMessage(view.getContext().getString(R.string.contract_unsign));
            }
        } else {
            view.showMessage(result.getError().getLocalizedMessage());
        }
    }
}
