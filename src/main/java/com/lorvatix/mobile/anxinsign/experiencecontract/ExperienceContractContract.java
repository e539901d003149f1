/*
 * Declares both sides of the contract screen's model-view-presenter pairing.
 * ExperienceContractView is what the presenter calls back with results, errors, dialogs and
 * fragment changes. ExperienceContractPresenter receives the user actions that the activity relays
 * from the fragment and the dialogs. ExperienceContractActivity implements the view and receives
 * the presenter through injection.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.lorvatix.mobile.anxinsign.api.model.SealImage2;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;
import com.lorvatix.mobile.anxinsign.util.ValueSupplier;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import java.io.File;
import java.util.ArrayList;

interface ExperienceContractContract {

    interface ExperienceContractView extends BaseView {

        void onDeleteSuccess();

        void onDeleteFailure();

        void onRefuseSuccess();

        void onSignSuccess();

        void showSignExplain();

        void reloadContract();

        void showContractUri(Uri contractUri);

        void showRefuseSign(File contractFile);

        void showMessage(String message);

        void showError3(Throwable e);

        void showVerifyResult(ArrayList<VerifySignatureResult> results);

        void showSavedContract();

    }

    interface ExperienceContractPresenter extends Presenter {

        /**
         * The view comes as a supplier, so the presenter reads the PDF view at the moment it
         * signs.
         */
        void signDocument(ValueSupplier<CFCAPDFViewWithSign> contractSign, SealImage2 sealImage);

        void placeSeal(CFCAPDFViewWithSign contractSign);

        void moveSeal(CFCAPDFViewWithSign contractSign, MotionEvent event);

        void refuseContract(File contractFile);

        void deleteContract(File contractFile);

        void shareContract(File contractFile);

        void openInOtherApp(File contractFile);

        void cancelSign();

        void startImageSign();

        /**
         * The activity calls this only for request code 10 with RESULT_OK.
         */
        void onHandwritingResult(int requestCode, Intent data);

        /**
         * Called when the password grid input is complete.
         */
        void checkPassword(GridSipEditText passwordGrid);

        void verifyPassword(String reason, String password);

        /**
         * Receives the string built by formatLocation: the address, then "(longitude,latitude)".
         */
        void setLocation2(String location);

    }

}
