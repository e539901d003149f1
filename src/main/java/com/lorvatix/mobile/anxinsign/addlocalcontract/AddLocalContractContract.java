/*
 * Declares the two sides of the local-contract screen: the view methods the presenter calls back,
 * and the presenter methods the activity calls with the file, the submit request, a new signer and
 * PDF touches.
 */
package com.lorvatix.mobile.anxinsign.addlocalcontract;

import android.view.MotionEvent;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractSummary;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

interface AddLocalContractContract {
    /**
     * Implemented by AddLocalContractActivity. The presenter calls these from its request and
     * verification callbacks.
     */
    interface ContractView extends BaseView {
        void showContractMessage(String fileName);

        void onSignComplete(ContractSummary contract);

        void showSigners(List<ContactInfo3> list);

        void showVerifyResult(ArrayList<VerifySignatureResult> sealList);

        void showMessage(String message);
    }

    /**
     * saveContractFile must run before signContract, which refuses a missing or deleted file.
     */
    interface ContractPresenter extends Presenter {
        void saveContractFile(File f, String fileName);

        void signContract(ContractCreateRequest request);

        void loadContract(ContactInfo3 signerInfo);

        void verifySeal(CFCAPDFViewWithSign pdfView, MotionEvent event, boolean isPointTouch);
    }
}
