/*
 * Runs password recovery as a series of fragments in one container, while the injected presenter
 * does the network work. The flow starts at the selection fragment. Choosing phone, email or
 * manual help swaps in the matching fragment, and that fragment's send and verify callbacks are
 * forwarded to the presenter. The presenter answers through the View methods, either asking for
 * the ID number first or going straight to the password screen. The launch extra
 * forgetPasswordType decides which password fragment appears, and presenter state survives
 * recreation through the save and restore hooks.
 */
package com.lorvatix.mobile.anxinsign.forgetpassword;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.ui.fragment.AuthenticateIdNoFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ResetSignPasswordFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetPasswordFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyByHumanFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyEmailFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyPhoneFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifySelectionFragment;
import com.lorvatix.mobile.sipedit.SipEditText;

public class ForgetPasswordActivity extends BaseActivity implements
        ForgetPasswordContract.View,
        AuthenticateIdNoFragment.AuthenticateIdNoListener,
        ResetSignPasswordFragment.ResetSignPasswordListener, SetPasswordFragment.PasswordListener,
        VerifyEmailFragment.EmailListener, VerifyPhoneFragment.PhoneListener,
        VerifySelectionFragment.SelectionListener {

    /**
     * Set only by ForgetPasswordMembersInjector; onStart, onStop and every callback use it without
     * a null check, so injection must happen before the activity starts.
     */
    ForgetPasswordContract.Presenter presenter;

    /**
     * Injected alongside the presenter and read only when the user picks phone or email recovery,
     * to build that verification fragment.
     */
    PreferenceStore accountInfo;

    /**
     * Read from the launch intent in onCreate; 0, also the result when the extra is absent,
     * selects SetPasswordFragment, and any other value selects ResetSignPasswordFragment.
     */
    int forgetPasswordType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        forgetPasswordType = getIntent().getIntExtra("forgetPasswordType", 0);
        // On recreation the fragment manager restores the current fragment itself, so adding the
        // selection fragment again would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment(VerifySelectionFragment.newInstance(), R.id.fragment_container, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void initViews() {
        // Fills presenter and accountInfo; both stay null until this runs.
        dagger.android.AndroidInjection.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter holds the verified token, account and ID number, so saving them here lets
        // a recreated activity resume mid-flow instead of losing the verification result.
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void showIdNoScreen() {
        replaceFragment(AuthenticateIdNoFragment.newInstance(), R.id.fragment_container, true);
    }

    @Override
    public void showPasswordScreen(String authorityToken) {

        // Example: launched with forgetPasswordType 2, the token goes to
        // ResetSignPasswordFragment; launched without the extra, it goes to SetPasswordFragment.
        if (forgetPasswordType == 0) {
            replaceFragment(SetPasswordFragment.newInstance(authorityToken, null),
                    R.id.fragment_container, true);
        } else {
            replaceFragment(ResetSignPasswordFragment.newInstance(authorityToken), R.id.fragment_container, true);
        }

    }

    @Override
    public void onPasswordResetSuccess() {
        showToastRes(R.string.resetpwdsuccess);
        finish();
    }


    @Override
    public void showResetError(Throwable throwable) {
        // Reached only from the error path of resetPasswordWithCode; the inputs are cleared only
        // if that fragment is currently found, and the error is shown either way.
        ResetSignPasswordFragment resetSignPasswordFragment = findFragment(ResetSignPasswordFragment.class);
        if (resetSignPasswordFragment != null) {

            resetSignPasswordFragment.resetInputs();
        }
        showError(throwable);
    }


    @Override
    public void onPhoneCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        // The fragment may be gone if the user left it while the request ran, hence the null check
        // before notifying it.
        VerifyPhoneFragment verifyPhoneFragment = findFragment(VerifyPhoneFragment.class);
        if (verifyPhoneFragment != null) {
            verifyPhoneFragment.onCountdownFinished();
        }
    }

    @Override
    public void onEmailCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        VerifyEmailFragment verifyEmailFragment = findFragment(VerifyEmailFragment.class);
        if (verifyEmailFragment != null) {
            verifyEmailFragment.onCountdownFinished();
        }
    }


    @Override
    public void onIdNoSubmitted(String idNo) {
        // The presenter stores the ID number and then shows the password screen with the token
        // kept from the earlier verification.
        presenter.submitIdNo(idNo);
    }

    @Override
    public void onPasswordSet(SipEditText password, String newPwdAgain) {
        // Uses the plain reset path, whose failures go to the generic showError rather than
        // showResetError.
        presenter.resetPassword(password);
    }

    @Override
    public void onFindByPhone() {
        replaceFragment(VerifyPhoneFragment.newInstance("6",
                accountInfo.getServerUrl()), R.id.fragment_container, true);
    }

    @Override
    public void onFindByEmail() {
        replaceFragment(VerifyEmailFragment.newInstance("6",
                accountInfo.getNickname()), R.id.fragment_container, true);
    }

    @Override
    public void onFindByArtificial() {
        replaceFragment(VerifyByHumanFragment.newInstance(), R.id.fragment_container, true);
    }


    @Override
    public void sendPhoneCode(String mobile, String verifyCode) {
        presenter.sendPhoneCode(mobile, verifyCode);
    }

    @Override
    public void verifyPhoneCode(String mobile, String code) {
        presenter.verifyPhoneCode(mobile, code);
    }

    @Override
    public void onPasswordConfirmed(SipEditText password) {
        // Uses the code-based reset path, whose failures come back through showResetError.
        presenter.resetPasswordWithCode(password);
    }

    @Override
    public void sendEmailCode(String email, String verifyCode) {
        presenter.sendEmailCode(email, verifyCode);
    }

    @Override
    public void verifyEmailCode(String email, String code) {
        presenter.verifyEmailCode(email, code);
    }
}
