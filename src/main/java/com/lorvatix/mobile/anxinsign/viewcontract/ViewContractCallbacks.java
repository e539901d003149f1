package com.lorvatix.mobile.anxinsign.viewcontract;

import android.content.Intent;
import android.net.Uri;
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
     * Calls from the presenter to the view: loading state, contract data, sign and refuse
     * outcomes, input prompts, and errors.
     */
    interface ViewContractPresenterListener extends BaseView {
        void onAuthenticated(android.support.v4.a.a.a_2.c result, android.support.v4.a.a.a_2 manager);

        void onContractDeleted();

        void showContractDetail(ContractDetail contractDetail);

        void showVerifyResults(ArrayList<VerifySignatureResult> results);

        void showSavedFile(Uri saveUri);

        void showLoading();

        void hideLoading();

        /**
         * Together with showPasswordInput, this prompts for a credential. The answer returns
         * through submitSmsCode or submitPassword.
         */
        void showSmsCodeInput();

        void showPasswordInput();

        void onSmsCodeSent();

        void onSignSucceeded();

        void onRefuseSucceeded();

        void showError(Throwable t);

        void showContract(ContractInfo contract);

        void onContractUpdated(ContractInfo contract);

        void showWarning(String message);

        void showErrorMessage(String message);

        void showMessage(String message);
    }

    /**
     * Calls from the view to the presenter: fetching, signing, refusing, and sharing or saving
     * contracts.
     */
    interface ViewContractListener extends Presenter {
        void start();

        void requestSmsCode();

        void fetchContract(String contractId);

        void refuseContract(ContractInfo contract);

        void deleteContract(ContractInfo contract);

        void showContractDetails(ContractInfo contract);

        void submitSmsCode(String smsCode);

        void startSign(String method, String contractId);

        void cancelSign();

        void onSignImageResult(int requestCode, Intent data);

        void onHandwritingResult(int resultCode, Intent data);

        void sign(SignRequest request);

        void saveContract(ContractInfo contract);

        void loadContract(ContractInfo contractInfo);

        void shareContract(ContractInfo contract);

        void openInOtherApp(ContractInfo contract);

        void verifySignatures(CFCAPDFViewWithSign cfcapdfView);

        void onPdfTouched(CFCAPDFViewWithSign cfcapdfView, MotionEvent event);

        /**
         * Takes the secure input widget itself rather than a String, so the password text is never
         * passed through this interface.
         */
        void submitPassword(GridSipEditText sipEditText);
    }
}
