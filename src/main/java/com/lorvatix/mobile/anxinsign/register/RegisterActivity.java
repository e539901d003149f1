/*
 * Hosts the registration flow in one fragment container: an account and code screen, a password
 * screen, a success screen, and the protocol text pages. Fragments report user actions to this
 * activity through their listener interfaces. The activity forwards each action to the injected
 * presenter, which calls back through RegisterView to swap fragments, show a toast or finish. The
 * presenter is started and stopped together with the activity in onStart and onStop.
 */
package com.lorvatix.mobile.anxinsign.register;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ProtocolFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetPasswordFragment;
import com.lorvatix.mobile.sipedit.SipEditText;

import dagger.android.AndroidInjection;

public class RegisterActivity extends BaseActivity implements RegisterFragment.RegisterListener,
        RegisterSuccessFragment.RegisterSuccessListener, RegisterContract.RegisterView,
        SetPasswordFragment.PasswordListener {

    /**
     * Assigned through RegisterActivityInjector during AndroidInjection.inject and null before
     * that; onStart dereferences it, so injection must have run by then.
     */
    RegisterContract.RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // -1 means there is no POLICY extra, so the flow starts at the account screen. Any
            // other value, such as 1, opens that protocol page directly, using the same indexes 0,
            // 1 and 2 that the show* methods pass.
            int policy = getIntent().getIntExtra("POLICY", -1);
            if (policy == -1) {
                addFragment(RegisterFragment.newInstance(), R.id.fragment_container, false);
            } else {
                addFragment(ProtocolFragment.newInstance(policy), R.id.fragment_container, false);
            }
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
        AndroidInjection.inject(this);
    }

    @Override
    public void onRegisterRequested(String token, String account) {
        // Called after the presenter verifies the code; the token from the verify response travels
        // with the account to the password screen.
        replaceFragment(SetPasswordFragment.newInstance(token, account), R.id.fragment_container,
                true);
    }

    @Override
    public void onCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        // The countdown starts only if the account screen is still found; otherwise the toast is
        // the only feedback.
        RegisterFragment fragment = findFragment(RegisterFragment.class);
        if (fragment != null) {
            fragment.startCountdown();
        }
    }

    @Override
    public void onRegisterSuccess() {
        // Passes false to replaceFragment, where the password step passes true.
        replaceFragment(RegisterSuccessFragment.newInstance(), R.id.fragment_container, false);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showServiceAgreement() {
        // Each protocol page is switched in from the account screen with a fixed index: 0 here, 1
        // for the privacy policy and 2 for the third protocol.
        RegisterFragment currentFragment = findFragment(RegisterFragment.class);
        ProtocolFragment fragment = ProtocolFragment.newInstance(0);
        switchFragment(currentFragment, fragment, R.id.fragment_container, true);
    }

    @Override
    public void showPrivacyPolicy() {
        RegisterFragment currentFragment = findFragment(RegisterFragment.class);
        ProtocolFragment fragment = ProtocolFragment.newInstance(1);
        switchFragment(currentFragment, fragment, R.id.fragment_container, true);
    }

    @Override
    public void showThirdProtocol() {
        RegisterFragment currentFragment = findFragment(RegisterFragment.class);
        ProtocolFragment fragment = ProtocolFragment.newInstance(2);
        switchFragment(currentFragment, fragment, R.id.fragment_container, true);
    }

    //RegisterListener
    @Override
    public void onSendCode(String account) {
        presenter.requestCode(account);
    }

    @Override
    public void onNextStep(String account, String code) {
        presenter.verifyCode(account, code);
    }

    @Override
    public void onProtocolClicked(int policy) {
        // A span tap arrives here as an index and goes to the presenter, which calls back into the
        // matching show* method. Any index other than 0, 1 or 2 is ignored.
        switch (policy) {
            case 0:
                presenter.showServiceAgreement();
                break;
            case 1:
                presenter.showPrivacyPolicy();
                break;
            case 2:
                presenter.showThirdProtocol();
                break;
            default:
        }
    }

    //PasswordListener

    @Override
    public void onPasswordSet(SipEditText editText, String token) {
        // The field itself is handed on, not its text, so the presenter can encrypt the password
        // from it.
        presenter.submitRegistration(token, editText);
    }

    //RegisterSuccessListener
    @Override
    public void onLogin() {
        // The presenter answers with closeScreen, which finishes this activity.
        presenter.finishRegistration();
    }
}
