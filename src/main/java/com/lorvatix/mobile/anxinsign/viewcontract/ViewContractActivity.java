/*
 * Hosts the contract viewing and signing screen. It picks the signable or the unsignable contract
 * fragment from the contract's state code. It relays fragment, dialog and permission events to an
 * injected presenter, and it answers presenter callbacks by swapping fragments, opening dialogs,
 * showing toasts or finishing. For state code 1 it also runs AMap location from onStart to onStop
 * and destroys the client in onDestroy; each successful fix is passed to the presenter as text.
 * Activity results with request code 10 (handwriting) and 20 (the Ulan flow) go to separate
 * presenter methods.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractDetail;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.handwriting.HandwritingActivity;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractDetailsFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.FingerprintDialog;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.RefuseSignFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyResultFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdOriginalDialog;
import com.lorvatix.mobile.anxinsign.ulan.UlanActivity;
import com.lorvatix.mobile.anxinsign.util.error.LockedException;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;

import dagger.android.AndroidInjection;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class ViewContractActivity extends BaseActivity implements
        ContractDetailsFragment.OnContractActionListener,
        RefuseSignFragment.RefuseSignListener,
        SetSignPwdFragment.SignPwdListener,
        FingerprintDialog.FingerprintListener,
        UserSealsDialog.SealSelectListener,
        VerifySignPwdOriginalDialog.VerifyPwdListener,
        ViewContractFragment.ContractActionListener,
        ViewUnsignableContractFragment.ContractActionListener,
        ViewContractCallbacks.ViewContractPresenterListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Filled by AndroidInjection in initViews; every user action and result in this activity is
     * forwarded through it.
     */
    ViewContractCallbacks.ViewContractListener presenter;

    /**
     * 合同状态码
     */
    int contractType;

    /**
     * Used in onCreate right after super.onCreate, while its only shown assignment is the
     * injection in initViews, so injection must already have happened by then.
     */
    AMapLocationClient locationClient;
    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only error code 0 counts as a fix and reaches the presenter; any other code is only
            // logged with its message, and no retry is made.
            if (location.getErrorCode() == 0) {
                presenter.onTextSubmitted(formatLocation(location));
            } else {
                int errorCode = location.getErrorCode();
                String errorMessage = location.getErrorInfo();
                Logger.error(ViewContractActivity.class, errorCode + " " + errorMessage);
            }
        }
    };

    /**
     * Address first, then longitude and latitude in brackets; for example, address "Road A",
     * longitude 116.4 and latitude 39.9 give "Road A(116.4,39.9)".
     */
    static private String formatLocation(AMapLocation location) {
        return location.getAddress() +
                "(" + location.getLongitude() + "," +
                location.getLatitude() + ")";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient.setLocationListener(locationListener);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ContractInfo info = getIntent().getParcelableExtra("ARG_CONTRACT");
        // Without the contract extra the activity finishes before contractType is set, so it stays
        // 0 and onStart will not start location.
        if (info == null) {
            showToast("Contract is null");
            finish();
            return;
        }

        contractType = info.getContractStateCode();
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // again here would place a second fragment in the container.
        if (savedInstanceState == null) {
            // State code 1 is the signable case; every other code gets the read-only fragment.
            if (contractType == 1) {
                addFragment(ViewContractFragment.newInstance(info), R.id.fragment_container, false);
            } else {
                addFragment(ViewUnsignableContractFragment.newInstance(info), R.id.fragment_container, false);
            }
        }
    }

    @Override
    protected void initViews() {
        // Injection comes before presenter.onStart, because presenter is null until then.
        AndroidInjection.inject(this);
        presenter.onStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location is only requested for signable contracts, matching the fragment chosen in
        // onCreate.
        if (contractType == 1) {
            startLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped before the location client is destroyed; stopLocating already
        // ran in onStop.
        presenter.onStop();
        releaseLocationClient();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the handwriting activity started in onSignByHand, and code 20 is the Ulan
        // flow started in onSaveStarted; any other code falls through to the base class.
        if (requestCode == 10) {
            presenter.onActivityResult(resultCode, data);
        } else if (requestCode == 20) {
            presenter.onResultReceived(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied and
        // re-runs methods annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The code 111 is also the one passed to requestPermissions below, so after a grant
     * EasyPermissions calls this method again, and it then takes the hasPermissions branch.
     */
    @AfterPermissionGranted(111)
    private void startLocation() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            locationClient.startLocation();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.location_rationale),
                    111, perms);
        }
    }

    private void stopLocating() {
        locationClient.stopLocation();
    }

    private void releaseLocationClient() {
        locationClient.onDestroy();
    }

    public void addUserSealsDialog() {
        addDialog(new UserSealsDialog(), UserSealsDialog.class);
    }

    /**
     * Dismisses the seals dialog found in the fragment manager; onSealSelected calls it before
     * handing the chosen seal to the contract fragment.
     */
    public void showUserSealsDialog() {
        dismissDialog(findFragment(UserSealsDialog.class));
    }

    /** Opens the fingerprint prompt that signs with the key the crypto object holds. */
    private void handleAuthenticationResult(FingerprintManagerCompat.CryptoObject cryptoObject) {
        FingerprintDialog dialog = FingerprintDialog.newInstance();
        dialog.setCryptoObject(cryptoObject);
        addDialog(dialog, FingerprintDialog.class);
    }

    void showVerifySignPwdOriginal(String hint, boolean hintAsTitle, boolean forExperience) {
        // Passes the hint, its title flag and the experience flag straight into the dialog's
        // factory.
        addDialog(VerifySignPwdOriginalDialog.newInstance(hint, hintAsTitle, forExperience),
                VerifySignPwdOriginalDialog.class);
    }

    void dismissVerifySignPwdOriginal() {
        dismissDialog(findFragment(VerifySignPwdOriginalDialog.class));
    }

    @Override public void onLoadStart() {
        // Clears any seal overlay on the signable fragment; on the unsignable screen nothing is
        // found and nothing happens.
        ViewContractFragment fragment = findFragment(ViewContractFragment.class);
        if (fragment != null) fragment.clearSealOverlay();
    }

    @Override public void onLoadEnd() {
        // Opens the sign password dialog with the sign explanation as its title. It is also
        // reached after a sign password is set and after an error code reported with a message.
        showVerifySignPwdOriginal(getString(R.string.sign_explain), true, false);
    }

    /**
     * Signing has finished successfully: the password dialog is closed, a success toast is shown
     * and the screen exits.
     */
    @Override public void onEmpty() {
        dismissVerifySignPwdOriginal();
        showToastRes(R.string.contract_sign_success);
        finish();
    }

    @Override public void onError(Throwable e) {
        // Only a LockedException closes the password dialog; other errors are shown while the
        // dialog stays open for another try.
        if (e instanceof LockedException) dismissVerifySignPwdOriginal();
        showError(e);
    }

    @Override public void onTitleChanged(String detailedReasons) {
        // Replaces the signable fragment with the set-password screen, passing the detailed
        // reasons on to it.
        switchFragment(findFragment(ViewContractFragment.class),
                SetSignPwdFragment.newInstance(detailedReasons), R.id.fragment_container,
                true);
    }

    @Override public void onAuthenticated(FingerprintManagerCompat.CryptoObject result,
                                          FingerprintManagerCompat manager) {
        handleAuthenticationResult(result);
    }

    @Override public void openContractDetails(ContractInfo info) {
        ContractDetailsFragment detailsFragment = ContractDetailsFragment.newInstance(info);
        // Prefers the signable fragment and falls back to the unsignable one; if neither is
        // present, no details screen is opened.
        PdfFragment current = findFragment(ViewContractFragment.class);
        ViewUnsignableContractFragment unsignable = findFragment(ViewUnsignableContractFragment.class);
        if (current == null) {
            current = unsignable;
        }
        if (current == null) {
            return;
        }
        switchFragment(current, detailsFragment, R.id.fragment_container, true);
    }

    @Override public void onSucceeded() {
        // Success reported by the fingerprint flow makes the presenter retry its pending step.
        presenter.onRetry();
    }

    @Override public void onRefresh() {
        // A successful delete closes the screen, because the contract no longer exists.
        showToastRes(R.string.delete_success);
        finish();
    }

    @Override public void onShowProgress() {
        // A failed delete is only reported with a toast, and the screen stays open.
        showToastRes(R.string.delete_failure);
    }

    @Override public void onFileSelected(Uri uri) {
        ViewContractFragment fragment = findFragment(ViewContractFragment.class);
        // Applies the seal image at the given URI on the signable fragment, if that fragment is
        // present.
        if (fragment != null) fragment.applySealFromUri(uri);
    }

    @Override public void showRefuseSign(ContractInfo info) {
        // Only the contract number is passed to the refusal screen.
        switchFragment(findFragment(ViewContractFragment.class),
                RefuseSignFragment.newInstance(info.contractNo), R.id.fragment_container,
                true);
    }

    @Override public void onHideProgress() {
        // After a refusal is confirmed, a toast is shown and the screen closes.
        showToastRes(R.string.refuse_success);
        finish();
    }

    @Override public void onSaveStarted() {
        // Request code 20 routes the result back through onActivityResult to
        // presenter.onResultReceived.
        UlanActivity.startUlanFromActivity(this, 20,
                null, SignFormat.P1, 3);
    }

    @Override public void onToastMessage(String message) {
        showToast(message);
    }

    @Override public void onWarning(String reasons) {
        // Here the refusal reason screen replaces the details fragment, not the contract fragment.
        switchFragment(findFragment(ContractDetailsFragment.class),
                ContractRefuseReasonFragment.newInstance(reasons), R.id.fragment_container,
                true);
    }

    @Override public void showVerifyResult(ArrayList<VerifySignatureResult> results) {
        // Verification results replace the signable fragment when it exists; otherwise they
        // replace the unsignable one.
        ViewContractFragment fragment = findFragment(ViewContractFragment.class);
        if (fragment != null) {
            switchFragment(fragment, VerifyResultFragment.newInstance(results), R.id.fragment_container, true);
            return;
        }
        switchFragment(findFragment(ViewUnsignableContractFragment.class),
                VerifyResultFragment.newInstance(results), R.id.fragment_container, true);
    }

    @Override public void onContractUpdated(ContractDetail contractDetail) {
        ContractDetailsFragment fragment = findFragment(ContractDetailsFragment.class);
        // Fills the details screen only while it is present; a detail that arrives after it is
        // gone is dropped.
        if (fragment != null) fragment.showContractDetail(contractDetail);
    }

    @Override public void onSaveFinished() {
        // Opens the home screen without finishing this activity.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override public void onSealSelected(String path) {
        // The seals dialog is closed before the selected seal path goes to the signable fragment.
        showUserSealsDialog();
        ViewContractFragment fragment = findFragment(ViewContractFragment.class);
        if (fragment != null) fragment.setSignImage(path);
    }

    @Override public void onSignRequest(SignRequest request) {
        // A sign request built from the seal overlay goes to the presenter.
        presenter.onContractLoaded(request);
    }

    @Override public void submitSignature() {
        // Reached from the overlay's cancel button and forwarded to the presenter's back handling.
        presenter.onBackPressed();
    }

    @Override public void onSignByImage() {
        addUserSealsDialog();
    }

    @Override public void onSignByHand() {
        // Request code 10 brings the handwriting result back to presenter.onActivityResult.
        startActivityForResult(new Intent(this, HandwritingActivity.class), 10);
    }

    @Override public void onPdfTouch(CFCAPDFViewWithSign view, MotionEvent event) {
        presenter.onTouch(view, event);
    }

    @Override public void onPdfLoaded(CFCAPDFViewWithSign view) {
        // Used both after the PDF loads and from the verify-signature menu item, and starts
        // signature verification in the presenter.
        presenter.onVerifySignature(view);
    }

    @Override public void startSigning(ContractInfo info) {
        // The fragment's refuse button arrives here and asks the presenter for the contract's
        // options.
        presenter.onShowContractOptions(info);
    }

    @Override public void showContractDetails(ContractInfo info) {
        presenter.onShowContract(info);
    }

    @Override public void deleteContract(ContractInfo info) {
        presenter.onDeleteContract(info);
    }

    @Override
    public void recallContract(final ContractInfo info) {
        // The dialog type 116 is handed back to onPositive, which recalls only when the type
        // matches.
        showInteractiveDialog(getString(R.string.confirm_recall_contract),
                getString(R.string.confirm),
                getString(R.string.cancel),
                116, new InteractiveDialog.EmptyActionListener() {
                    @Override public void onPositive(int positiveType) {
                        if (positiveType == 116) {
                            presenter.onRecallContract(info);
                        }
                    }
                });
    }

    @Override public void shareContract(ContractInfo info) {
        // The app lock is told before the contract leaves the app for another one. The same
        // applies in openInOtherApp.
        getSessionManager().markExternalLaunch();
        presenter.onSharePdf(info);
    }

    @Override public void openInOtherApp(ContractInfo info) {
        getSessionManager().markExternalLaunch();
        presenter.onPrintContract(info);
    }

    @Override public void onForgetPwd() {
        // Opens password recovery with forgetPasswordType set to 1.
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("forgetPasswordType", 1);
        startActivity(intent);
    }

    @Override public void onPwdInputComplete(GridSipEditText pwd) {
        // Hands the completed secure-keyboard field to the presenter.
        presenter.onSipInputReady(pwd);
    }

    @Override public void onSignPwdError(Throwable e) {
        showError(e);
    }

    @Override public void onSignPwdSet() {
        // Removes the set-password screen first, then reopens the password dialog so signing can
        // continue.
        removeFragment(SetSignPwdFragment.class, true);
        onLoadEnd();
    }

    @Override
    public void onError(int errcode, String errmsg) {
        // The error message is shown as a toast and the password dialog is opened again.
        showToast(errmsg);
        onLoadEnd();
    }

    @Override public void onReasonSubmitted(String reason, String refuseAttachFileId) {
        // The refusal names the contract this screen shows; the request carries no attachment.
        ContractInfo info = getIntent().getParcelableExtra("ARG_CONTRACT");
        // The attachment id received by this method is not forwarded to the presenter.
        presenter.onCredentialsEntered(info.contractNo, reason);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logged; location itself restarts through the annotated startLocation method.
        Logger.debug(ViewContractActivity.class, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.debug(ViewContractActivity.class, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // When the permission is denied, location stays off and the rationale text is shown as a
        // toast.
        showToastRes(R.string.location_rationale);
    }

    @Override
    public void onRefuseReasonSelected(String reasons) {
        // The selected refusal reasons go to the presenter's onErrorMessage.
        presenter.onErrorMessage(reasons);
    }

    @Override
    public void onContractReady(ContractInfo info) {
        // A contract reported ready by a fragment is opened through the presenter.
        presenter.onOpenContract(info);
    }
}
