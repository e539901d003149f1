/*
 * Hosts the login flow's fragments in fragment_container and passes messages between those
 * fragments and a presenter. Callbacks from the fragment listener interfaces are forwarded
 * one-to-one to presenter methods. The presenter's callbacks from
 * LoginContract.AccountViewCallbacks either start another activity or replace the fragment in the
 * container. The presenter is injected in initViews and follows the activity's onStart and onStop.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.content.Intent;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.register.RegisterActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyByHumanFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyEmailFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyPhoneFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.sipedit.SipEditText;

import dagger.android.AndroidInjection;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginFragment.LoginListener,
    SettingForLoginFragment.OnIpSettingListener, VerifyIdentityForLoginFragment.OnVerifyIdentityListener,
    LoginContract.AccountViewCallbacks, VerifyEmailFragment.EmailListener, VerifyPhoneFragment.PhoneListener {

  /**
   * Filled by AndroidInjection.inject in initViews. It is package-private so the injector can
   * assign it.
   */
  LoginContract.LoginViewCallbacks presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getSupportActionBar() may return null, so the call on its result is guarded.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
    // LoginFragment is added only on a fresh start. After recreation the fragment manager restores
    // the existing fragments, so adding again would place a second copy in the container.
    if (savedInstanceState == null) {
      LoginFragment fragment = LoginFragment.newInstance();
      addFragment(fragment, R.id.fragment_container, false);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The presenter's onStart runs on every start and its onStop on every stop, so that work
    // follows the visible lifetime, not creation.
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  @Override
  protected void initViews() {
    // onStart calls presenter.onStart, so this injection must have run before the activity starts.
    AndroidInjection.inject(this);
  }

  @Override
  public void showLoading() {
    // Opens ForgetPasswordActivity with the extra forgetPasswordType set to 0 and leaves this
    // activity running underneath.
    Intent intent = new Intent(this, ForgetPasswordActivity.class);
    intent.putExtra("forgetPasswordType", 0);
    startActivity(intent);
  }

  @Override
  public void hideLoading() {
    Intent intent = new Intent(this, RegisterActivity.class);
    startActivity(intent);
  }

  @Override
  public void showVerifyPage() {
    // Goes to HomeActivity and finishes this activity, so pressing back on the home screen does
    // not return to login.
    Intent intent = new Intent(this, HomeActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public void showAccount(String account) {
    replaceFragment(VerifyIdentityForLoginFragment.newInstance(account),
        R.id.fragment_container, true);
  }

  @Override
  public void showMessage(String account) {
    // The phone and email fragments receive different first arguments, "7" and "8", which are
    // passed through unchanged.
    replaceFragment(VerifyPhoneFragment.newInstance("7",
        account), R.id.fragment_container, true);
  }

  @Override
  public void showHint(String account) {
    replaceFragment(VerifyEmailFragment.newInstance("8",
        account), R.id.fragment_container, true);
  }

  @Override
  public void showLoginPage() {
    replaceFragment(VerifyByHumanFragment.newInstance(), R.id.fragment_container, true);
  }

  @Override
  public void enableButton() {
    // Both callbacks check the dialog id 101, so only this dialog's answers reach the presenter.
    // The save answer passes true as the first flag and the no-save answer passes false. Both pass
    // true as the second flag.
    showInteractiveDialog(getString(R.string.add_device_message), getString(R.string.save),
        getString(R.string.no_save), 101, new InteractiveDialog.EmptyActionListener() {
          @Override
          public void onPositive(int id) {
            if (id == 101) {
              presenter.onSwitchChanged(true, true);
            }
          }

          @Override
          public void onNegative(int id) {
            if (id == 101) {
              presenter.onSwitchChanged(false, true);
            }
          }
        });
  }

  @Override
  public void disableButton() {
    showToastRes(R.string.verificationCode_sended);
    // Here and in the next two methods, the toast always appears. The fragment call runs only when
    // findFragment returns a non-null fragment of that class.
    VerifyPhoneFragment fragment = findFragment(VerifyPhoneFragment.class);
    if (fragment != null) {
      fragment.onCountdownFinished();
    }
  }

  @Override
  public void clearInput() {
    showToastRes(R.string.verificationCode_sended);
    LoginFragment fragment = findFragment(LoginFragment.class);
    if (fragment != null) {
      fragment.restartCountdown();
    }
  }

  @Override
  public void showSuccess() {
    showToastRes(R.string.verificationCode_sended);
    VerifyEmailFragment fragment = findFragment(VerifyEmailFragment.class);
    if (fragment != null) {
      fragment.onCountdownFinished();
    }
  }

  @Override
  public void showFailure() {
    // Places a new LoginFragment in the container instead of returning to an existing one.
    replaceFragment(LoginFragment.newInstance(), R.id.fragment_container, true);
  }

  @Override
  public void finishPage() {
    replaceFragment(SettingForLoginFragment.newInstance(), R.id.fragment_container, true);
  }

  @Override
  public void login(String cipherType, String account, SipEditText password) {
    // Each method from here down forwards its arguments unchanged to one presenter method. The
    // body decides what runs: for example, onForgetPasswordClicked calls presenter.onHideProgress.
    presenter.onPasswordLoginRequested(cipherType, account, password);
  }

  @Override
  public void loginWithVerificationCode(String passwordCipherType, String account,
      String verificationCode) {
    presenter.onVerificationLoginRequested(passwordCipherType, account, verificationCode );
  }

  @Override
  public void onForgetPasswordClicked() {
    presenter.onHideProgress();
  }

  @Override
  public void onRegisterClicked2() {
    presenter.onClear();
  }

  @Override
  public void onPhoneVerifyRequested(String account) {
    presenter.onAccountChanged(account);
  }

  @Override
  public void onEmailVerifyRequested(String account) {
    presenter.onShowError(account);
  }

  @Override
  public void onHumanReviewRequested() {
    presenter.onNavigateBack();
  }

  @Override
  public void verifyEmailCode(String account, String code) {
    presenter.onCertificateSelected(account, code);
  }

  @Override
  public void onSetIpClicked() {
    presenter.onForgetPassword();
  }

  @Override
  public void onSave(String phone, String address, boolean port) {
    presenter.onIpSettingSaved(phone, address, port);
  }

  @Override
  public void sendPhoneCode(String phone, String smsType) {
    // The argument order differs between the two code senders. sendPhoneCode takes the phone
    // first, and sendEmailCode takes smsType first. Each forwards its arguments in the order
    // received.
    presenter.onLoginRequested(phone, smsType);
  }

  @Override
  public void verifyPhoneCode(String phone, String certificate) {
    presenter.onAccountCheck(phone, certificate);
  }

  @Override
  public void sendEmailCode(String smsType, String address) {
    presenter.onRegisterRequested(smsType, address);
  }

  @Override
  public void requestVerificationCode(String account, String smsType) {
    presenter.onResetPassword(account, smsType);
  }
}
