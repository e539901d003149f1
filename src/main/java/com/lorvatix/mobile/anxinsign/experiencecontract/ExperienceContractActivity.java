/*
 * Runs the screen where the user tries signing the sample contract. It first checks that the
 * sample contract can be created. It then shows the contract in an ExperienceContractFragment and
 * passes that fragment's sign, refuse, delete, share and seal actions to the injected presenter.
 * The presenter answers through the ExperienceContractView callbacks, which this activity turns
 * into toasts, fragment swaps or updates on the current fragment. Location is requested in
 * onStart, stopped in onStop and released in onDestroy, and each successful fix is formatted and
 * given to the presenter. Handwriting runs as a separate activity whose result comes back under
 * request code 10.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.SealImage2;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.handwriting.HandwritingActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.RefuseSignFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyResultFragment;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdOriginalDialog;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.util.ValueSupplier;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjection;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ExperienceContractActivity extends BaseActivity
        implements ExperienceContractFragment.SignActionListener, ExperienceContractContract.ExperienceContractView, RefuseSignFragment.RefuseSignListener, VerifySignPwdOriginalDialog.VerifyPwdListener, EasyPermissions.PermissionCallbacks {

    /**
     * Both fields are package-private so ExperienceContractActivityInjector can assign them, and
     * they stay null until injection runs.
     */
    ExperienceContractContract.ExperienceContractPresenter presenter;
    AMapLocationClient locationClient;

    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 marks a successful fix, and only then does the presenter get a
            // location; a failure is only logged with its code and message.
            if (aMapLocation.getErrorCode() == 0) {
                presenter.setLocation2(formatLocation(aMapLocation));
            } else {
                int errCode = aMapLocation.getErrorCode();
                String errInfo = aMapLocation.getErrorInfo();
                Logger.error(ViewContractActivity.class, errCode + " " + errInfo);
            }
        }
    };

    /**
     * Puts the address first, then longitude before latitude in parentheses; for example, address
     * "A", longitude 116.4 and latitude 39.9 give "A(116.4,39.9)".
     */
    private static String formatLocation(AMapLocation aMapLocation) {
        return aMapLocation.getAddress()
                + "(" + aMapLocation.getLongitude() + ","
                + aMapLocation.getLatitude() + ")";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences locationClient, so it must already be injected by the time super.onCreate
        // returns.
        locationClient.setLocationListener(locationListener);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // If the sample contract cannot be produced (a null result), the screen closes, and the
        // return keeps a fragment from being added to a finishing activity.
        if (ContractUtils.createExperienceContract(this, getSessionStore().getSampleContractFile()) == null) {
            finish();
            return;
        }

        // On recreation the framework restores the existing fragment, so adding it only on a fresh
        // start avoids a second copy in fragment_container.
        if (savedInstanceState == null) {
            addFragment(ExperienceContractFragment.newInstance(getSessionStore().getSampleContractFile()), R.id.fragment_container, false);
        }
    }

    @Override
    protected void initViews() {
        // Fills presenter and locationClient through the Dagger Android injector.
        AndroidInjection.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts before location updates are requested, and onStop stops location
        // before stopping the presenter.
        presenter.onStart();
        startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationClient.stopLocation();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the base teardown; the client must not be used after
        // this.
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10, the code startHandwriting uses, reaches
        // the presenter; cancellations and other codes go to the base class.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            presenter.onHandwritingResult(requestCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied and re-run the method annotated with @AfterPermissionGranted(111).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Uses the same request code 111 that it passes to requestPermissions below, so
     * EasyPermissions calls this method again once the user grants access and location then
     * starts.
     */
    @AfterPermissionGranted(111)
    private void startLocation() {
        String[] locationPerms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Needs both fine and coarse location; if either is missing, the rationale and the system
        // request are shown instead of starting location.
        if (EasyPermissions.hasPermissions(this, locationPerms)) {
            locationClient.startLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.location_rationale), 111,
                    locationPerms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        int count = perms.size();
        Logger.debug(ViewContractActivity.class, "onPermissionsGranted:" + requestCode + ":" + count);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        int count = perms.size();
        Logger.debug(ViewContractActivity.class, "onPermissionsDenied:" + requestCode + ":" + count);
        // A denial only repeats the rationale as a toast, and location is requested again on the
        // next onStart.
        showToastRes(R.string.location_rationale);
    }

    @Override
    public void showSignExplain() {
        // Opens the password dialog with the sign explanation as its title and the
        // experience-certificate flag set.
        showVerifySignPwdOriginal(getString(R.string.sign_explain), true, true);
    }

    @Override
    public void reloadContract() {
        // findFragment can return null, and in that case the update is skipped.
        ExperienceContractFragment fragment = findFragment(ExperienceContractFragment.class);
        if (fragment != null) {
            fragment.clearSealOverlay();
        }
    }

    @Override
    public void onDeleteSuccess() {
        showToastRes(R.string.delete_success);
        finish();
    }

    @Override
    public void onDeleteFailure() {
        showToastRes(R.string.delete_failure);
    }

    @Override
    public void showContractUri(Uri contractUri) {
        ExperienceContractFragment fragment = findFragment(ExperienceContractFragment.class);
        if (fragment != null) {
            fragment.applySealFromUri(contractUri);
        }
    }

    @Override
    public void showRefuseSign(File contractFile) {
        ExperienceContractFragment fragment = findFragment(ExperienceContractFragment.class);
        // Puts RefuseSignFragment in place of the contract fragment in the same container.
        switchFragment(fragment, RefuseSignFragment.newInstance(""), R.id.fragment_container, true);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError3(Throwable e) {
        showError(e);
    }

    @Override
    public void onRefuseSuccess() {
        showToastRes(R.string.refuse_success);
        finish();
    }

    @Override
    public void showSavedContract() {
        ExperienceContractFragment fragment = findFragment(ExperienceContractFragment.class);
        if (fragment != null) {
            fragment.applyDefaultSeal();
        }
    }

    @Override
    public void onSignSuccess() {
        dismissVerifySignPwdOriginal();
        showToastRes(R.string.contract_sign_success);
        // Clearing FLAG_SECURE lets the window be captured again once signing has succeeded.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ExperienceContractFragment fragment = findFragment(ExperienceContractFragment.class);
        if (fragment != null) {
            // Reopens the fragment on the signed copy in read-only mode and removes the signing
            // toolbar.
            fragment.openFile(getSessionStore().getSampleSignedContractFile(), true);
            fragment.hideBottomBar();
        }
    }

    @Override
    public void showVerifyResult(ArrayList<VerifySignatureResult> results) {
        ExperienceContractFragment fragment = findFragment(ExperienceContractFragment.class);
        // Replaces the contract view with the list of signature check results, in the same
        // container.
        switchFragment(fragment, VerifyResultFragment.newInstance(results), R.id.fragment_container, true);
    }

    @Override
    public void onSignDocument(ValueSupplier<CFCAPDFViewWithSign> contractSign, SealImage2 sealImage) {
        // The fragment's callbacks from here on are plain relays to the presenter; the PDF view
        // arrives as a supplier, so the presenter reads it when it needs it.
        presenter.signDocument(contractSign, sealImage);
    }

    @Override
    public void onCancelSign() {
        presenter.cancelSign();
    }

    @Override
    public void onSignByImage() {
        presenter.startImageSign();
    }

    @Override
    public void startHandwriting() {
        // Request code 10 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, HandwritingActivity.class), 10);
    }

    @Override
    public void onRefuseSign(File contractFile) {
        presenter.refuseContract(contractFile);
    }

    @Override
    public void onDeleteContract(File contractFile) {
        presenter.deleteContract(contractFile);
    }

    @Override
    public void onShareContract(File contractFile) {
        // Marks the session before the presenter hands the file to another app, so this departure
        // is recorded as an external launch.
        getSessionManager().markExternalLaunch();
        presenter.shareContract(contractFile);
    }

    @Override
    public void onOpenInOtherApp(File contractFile) {
        getSessionManager().markExternalLaunch();
        presenter.openInOtherApp(contractFile);
    }

    @Override
    public void onPlaceSeal(CFCAPDFViewWithSign signView) {
        presenter.placeSeal(signView);
    }

    @Override
    public void onMoveSeal(CFCAPDFViewWithSign signView, MotionEvent event) {
        presenter.moveSeal(signView, event);
    }

    @Override
    public void onPwdInputComplete(GridSipEditText editText) {
        // The whole password grid goes to the presenter for checking.
        presenter.checkPassword(editText);
    }

    @Override
    public void onForgetPwd() {
    }

    @Override
    public void onReasonSubmitted(String reason, String password) {
        // The refusal reason and the password both go to the presenter for verification.
        presenter.verifyPassword(reason, password);
    }


    private FilePaths getSessionStore() {
        // The sample and signed-sample file locations come from the application's dataRepository.
        return AnxinSignApplication.get(this).dataRepository;
    }

    void showVerifySignPwdOriginal(String hintText, boolean hintAsTitle, boolean forExperienceCert) {
        // The dialog is registered with its class, and dismissVerifySignPwdOriginal finds it again
        // through findFragment with that same class.
        addDialog(VerifySignPwdOriginalDialog.newInstance(hintText, hintAsTitle, forExperienceCert),
                VerifySignPwdOriginalDialog.class);
    }

    void dismissVerifySignPwdOriginal() {
        dismissDialog(findFragment(VerifySignPwdOriginalDialog.class));
    }
}
