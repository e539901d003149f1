/*
 * Hosts the fingerprint settings screen: it shows SetFingerprintFragment, forwards switch, dialog
 * and password events to the presenter, and shows the presenter's results as fragment switches,
 * toasts and dialogs. When a key is ready the presenter calls onCryptoReady, which opens
 * FingerprintDialog, and that dialog's onSucceeded goes back to presenter.onAuthSucceeded. Turning
 * on fingerprint signing first opens VerifySignPwdDialog through onSetupFinished, and its onSigned
 * passes the password to the presenter. The presenter is injected in initViews and driven by
 * onStart and onStop.
 */
package com.lorvatix.mobile.anxinsign.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.FingerprintDialog;
import com.lorvatix.mobile.anxinsign.ui.fragment.ProtocolFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetFingerprintFragment;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;

public class FingerprintActivity extends BaseActivity
        implements FingerprintContract.View2,
        SetFingerprintFragment.FingerprintListener,
        FingerprintDialog.FingerprintListener, VerifySignPwdDialog.SignPwdListener {

    /**
     * Assigned by FingerprintInjector during initViews. It must be set before onStart and
     * onStop use it.
     */
    FingerprintContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            addFragment(SetFingerprintFragment.newInstance(),
                    R.id.fragment_container, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the activity has started; the presenter then checks fingerprint availability
        // and loads the current settings.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void initViews() {
        dagger.android.AndroidInjection.inject(this);
    }


    @Override
    public void onSetupFinished() {
        showVerifySignPwd();
    }

    @Override
    public void showSetSuccess() {
        showToastRes(R.string.set_success);
    }

    @Override
    public void showProtocol() {
        SetFingerprintFragment contentFragment =
                findFragment(SetFingerprintFragment.class);
        ProtocolFragment protocol =
                ProtocolFragment.newInstance(3);
        switchFragment(contentFragment, protocol, R.id.fragment_container, true);
    }

    @Override
    public void updateFragment(boolean fingerprintLogin, boolean fingerprintSign) {
        SetFingerprintFragment setFingerprint =
                findFragment(SetFingerprintFragment.class);
        // When the fragment is not found, the loaded settings are not shown anywhere; the two
        // setters below skip in the same way.
        if (setFingerprint != null) {
            setFingerprint.setLoginSwitch(fingerprintLogin);
            setFingerprint.setSignSwitch(fingerprintSign);
        }
    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {
        SetFingerprintFragment setFingerprint =
                findFragment(SetFingerprintFragment.class);
        if (setFingerprint != null) {
            setFingerprint.setLoginSwitch(enabled);
        }
    }

    @Override
    public void setVerifyEnabled(boolean enabled) {
        SetFingerprintFragment setFingerprint =
                findFragment(SetFingerprintFragment.class);
        if (setFingerprint != null) {
            setFingerprint.setSignSwitch(enabled);
        }
    }

    @Override
    public void openForgetPassword() {
        Intent intent = new Intent(FingerprintActivity.this, ForgetPasswordActivity.class);
        intent.putExtra("forgetPasswordType", 1);
        startActivity(intent);
    }

    @Override
    public void showNoFingerprint() {
        showToastRes(R.string.no_available_fingerprint);
    }

    @Override
    public void onCryptoReady(FingerprintManagerCompat.CryptoObject cipher, FingerprintManagerCompat fingerprintManager) {
        // Only the crypto object is passed to the dialog; the manager argument is not used.
        showPicker(cipher);
    }

    @Override
    public void onError(int errMsgId, String errString) {
        showToast(errString);
    }

    @Override
    public void onSucceeded() {
        // The presenter decides what this success means from the mode it stored when a switch last
        // changed.
        presenter.onAuthSucceeded();
    }

    @Override
    public void onLoginDisabled() {
        // A login-disabled event from the fragment is passed as onSwitchChanged(true) and
        // login-enabled as false; the sign events below are mapped the same way.
        presenter.onSwitchChanged(true);
    }

    @Override
    public void onLoginEnabled() {
        presenter.onSwitchChanged(false);
    }

    @Override
    public void onSignDisabled() {
        presenter.onVerifyChanged(true);
    }

    @Override
    public void onSignEnabled() {
        presenter.onVerifyChanged(false);
    }

    @Override
    public void onAgreementClicked() {
        // Agreement clicks go through onRetry, which makes the view show the protocol fragment.
        presenter.onRetry();
    }

    @Override
    public void onSignPwdForgot() {
        presenter.onReset();
    }

    @Override
    public void onSigned(String signPwd) {
        // The entered password starts the signing-key step; see onPasswordEntered.
        presenter.onPasswordEntered(signPwd);
    }

    @Override
    public void onSignFailed(Throwable ex) {
        showError(ex);
    }

    /** Opens the fingerprint prompt that signs with the key the crypto object holds. */
    void showPicker(FingerprintManagerCompat.CryptoObject cryptoObject) {
        FingerprintDialog dialog = FingerprintDialog.newInstance();
        dialog.setCryptoObject(cryptoObject);
        addDialog(dialog, FingerprintDialog.class);
    }

    void showVerifySignPwd() {
        // This activity implements the dialog's listener, so onSigned, onSignFailed and
        // onSignPwdForgot above receive its outcome.
        addDialog(VerifySignPwdDialog.newInstance(), VerifySignPwdDialog.class);
    }
}
