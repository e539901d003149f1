/*
 * Declares the two sides of the contract viewing screen as nested interfaces.
 * ViewContractPresenterListener extends BaseView and holds the calls the screen receives: loading
 * and empty states, errors, progress, contract updates and signature verification results.
 * ViewContractListener extends Presenter and takes the screen's user actions, back presses,
 * retries and activity results. The activity keeps a ViewContractListener in its presenter field,
 * which the injector's setCallbacks fills. Nothing here enforces a call order.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.MotionEvent;

import com.lorvatix.mobile.anxinsign.api.model.ContractDetail;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
interface ViewContractCallbacks {

    /**
     * Despite its name, this is the view side, since it extends BaseView.
     */
    interface ViewContractPresenterListener extends BaseView {
        /**
         * Delivers the CryptoObject together with the FingerprintManagerCompat, so the receiver
         * has both after a fingerprint check.
         */
        void onAuthenticated(FingerprintManagerCompat.CryptoObject cryptoObject,
                             FingerprintManagerCompat fingerprintManager);

        void onLoadStart();

        /**
         * Together with onTitleChanged, this prompts for a credential: the sign password, or a new
         * one set from the server random. The answer returns through onSipInputReady.
         */
        void onLoadEnd();

        /**
         * Carries the server random used when the prompt from onLoadEnd sets a new credential.
         */
        void onTitleChanged(String serverRandom);

        void onEmpty();

        void onError(Throwable t);

        void openContractDetails(ContractInfo contract);

        void onContractUpdated(ContractDetail contractDetail);

        /**
         * One VerifySignatureResult per checked signature, collected in an ArrayList.
         */
        void showVerifyResult(ArrayList<VerifySignatureResult> results);

        void onFileSelected(Uri uri);

        void onRefresh();

        void onShowProgress();

        void showRefuseSign(ContractInfo contract);

        void onHideProgress();

        void onSaveStarted();

        void onSaveFinished();

        void onWarning(String reasons);

        void onToastMessage(String message);
    }

    /**
     * The presenter side, since it extends Presenter. The activity's presenter field holds this
     * type.
     */
    interface ViewContractListener extends Presenter {
        void onShowContract(ContractInfo contract);

        void onOpenContract(ContractInfo contract);

        void onShowContractOptions(ContractInfo contract);

        void onDeleteContract(ContractInfo contract);

        void onRecallContract(ContractInfo contract);

        void onCredentialsEntered(String contractNo, String refuseReason);

        void onErrorMessage(String reasons);

        void onContractLoaded(SignRequest request);

        void onBackPressed();

        void onRetry();

        void onDismiss();

        /**
         * Same parameters as onResultReceived. The interface does not say which result goes to
         * which method.
         */
        void onActivityResult(int resultCode, Intent data);

        void onResultReceived(int resultCode, Intent data);

        void onTextSubmitted(String location);

        void onSharePdf(ContractInfo contract);

        void onPrintContract(ContractInfo contract);

        /**
         * Receives the PDF view itself, so the receiver works on the displayed document.
         */
        void onVerifySignature(CFCAPDFViewWithSign cfcapdfView);

        void onTouch(CFCAPDFViewWithSign cfcapdfView, MotionEvent event);

        /**
         * Receives the secure input widget, which is where the credential asked for by onLoadEnd
         * comes back.
         */
        void onSipInputReady(GridSipEditText sipEditText);
    }
}
