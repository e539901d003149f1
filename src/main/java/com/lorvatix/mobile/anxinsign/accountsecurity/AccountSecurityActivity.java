package com.lorvatix.mobile.anxinsign.accountsecurity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.DeviceProtectRequest;
import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.fingerprint.FingerprintActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.swipelock.SwipeLockActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.AccountProtectionFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChangeEmailFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChangePhoneFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetAnxindunFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetEmailFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetPasswordFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;
import com.lorvatix.mobile.sipedit.SipEditText;

import java.util.List;

/**
 * Hosts the account security screens as fragments in R.id.fragment_container and passes their
 * callbacks to the presenter. Presenter results come back through the View2 methods and are pushed
 * into whichever fragment is attached at that moment.
 */
public class AccountSecurityActivity extends BaseActivity
        implements AccountSecurityFragment.Listener,
        AccountSecurityContract.View2,
        AccountProtectionFragment.AccountProtectionListener,
        ChangeEmailFragment.EmailChangeListener,
        ChangePhoneFragment.PhoneChangeListener,
        SetAnxindunFragment.SetAnxindunListener,
        SetEmailFragment.EmailListener, SetPasswordFragment.PasswordListener,
        SetSignPwdFragment.SignPwdListener,
        VerifyLoginPwdDialog.LoginPwdListener,
        VerifySignPwdDialog.SignPwdListener {
    /**
     * Filled by AndroidInjection.inject in initViews, not by this class itself.
     */
    AccountSecurityContract.Presenter presenter;
    PreferenceStore preferenceStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (g() != null) {
            g().a(true);
        }
        // The root fragment is only added on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(AccountSecurityFragment.newInstance(),
                    R.id.fragment_container, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into this bundle. onRestoreInstanceState later hands
        // the same bundle back to restoreState.
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void initViews() {
        dagger.android.AndroidInjection.inject(this);
    }

    @Override
    public void openChangePhone(String region, String phone) {
        // Like the other open methods below, this switches away from the root
        // AccountSecurityFragment within the same container.
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                ChangePhoneFragment.newInstance(region, phone),
                R.id.fragment_container, true);
    }

    @Override
    public void openChangeEmail(String title, String email) {
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                ChangeEmailFragment.newInstance(title, email),
                R.id.fragment_container, true);
    }

    @Override
    public void openFingerprint() {
        startActivity(new Intent(this, FingerprintActivity.class));
    }

    @Override
    public void openSwipeLock() {
        startActivity(new Intent(this, SwipeLockActivity.class));
    }

    @Override
    public void openAnxindun() {
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                SetAnxindunFragment.newInstance(), R.id.fragment_container,
                true);
    }

    @Override
    public void openSetPassword(String email) {
        // The set-password screen also receives the server URL, read from preferenceStore at the
        // moment the screen opens.
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                SetPasswordFragment
                        .newInstance(email, preferenceStore.getServerUrl()),
                R.id.fragment_container, true);
    }

    @Override
    public void openSetSignPwd(String phone) {
        switchFragment(findFragment(AccountSecurityFragment.class),
                SetSignPwdFragment.newInstance(phone), R.id.fragment_container,
                true);
    }

    @Override
    public void openProtection() {
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                AccountProtectionFragment.newInstance(), R.id.fragment_container,
                true);
    }

    @Override
    public void verifyLoginPwd() {
        showVerifyLoginPwd();
    }

    @Override
    public void verifySignPwd() {
        showVerifySignPwd();
    }

    @Override
    public void openForgetPasswordForLogin() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // The forgetPasswordType extra is 0 for the login-password case and 1 for the
        // signing-password case. The receiving side must read the same key and values.
        intent.putExtra("forgetPasswordType", 0);
        startActivity(intent);
    }

    @Override
    public void openForgetPasswordForSignPwd() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("forgetPasswordType", 1);
        startActivity(intent);
    }

    @Override
    public void openSetSignPwdAgain(String phone) {
        switchFragment(findFragment(AccountSecurityFragment.class),
                SetSignPwdFragment.newInstance(phone), R.id.fragment_container,
                true);
    }

    @Override
    public void openSetEmail(String phone) {
        switchFragment(findFragment(AccountSecurityFragment.class),
                SetEmailFragment.newInstance(phone), R.id.fragment_container,
                true);
    }

    @Override
    public void onPasswordSetFinished() {
        showToastRes(R.string.set_success);
        removeFragment(SetPasswordFragment.class, true);
    }

    @Override
    public void refreshSecurityState(DeviceStatus status) {
        // Result handlers look fragments up by class and do nothing if that fragment is no longer
        // attached. A result that arrives after the user has navigated away is dropped without
        // notice.
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updateSignPwd();
            fragment.updateDeviceProtect();
        }
    }

    @Override
    public void onDevicesLoaded(DeviceProtectRequest deviceProtectRequest,
                                List<TrustedDevice> trustedDeviceList) {
        AccountProtectionFragment fragment =
                findFragment(AccountProtectionFragment.class);
        if (fragment != null) {
            // If the fragment is present, a null deviceProtectRequest throws NullPointerException
            // here.
            fragment.setProtectionEnabled(deviceProtectRequest.isDeviceProtectionEnabled());
            fragment.setDevices(trustedDeviceList);
        }
    }

    @Override
    public void onProtectionSet(boolean isSet) {
        // The toast is shown even when neither fragment is present.
        showToast(getString(R.string.set_success));
        AccountProtectionFragment fragment =
                findFragment(AccountProtectionFragment.class);
        if (fragment != null) {
            fragment.setProtectionEnabled(isSet);
        }
        // Both screens are refreshed: the protection switch, and the summary line on the root
        // screen, which may be sitting in the back stack.
        AccountSecurityFragment fragment1 =
                findFragment(AccountSecurityFragment.class);
        if (fragment1 != null) {
            fragment1.updateDeviceProtect();
        }
    }

    @Override
    public void onDeviceAdded(TrustedDevice device) {
        AccountProtectionFragment fragment =
                findFragment(AccountProtectionFragment.class);
        if (fragment != null) {
            fragment.addDevice(device);
        }
    }

    @Override
    public void onEmailCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        ChangeEmailFragment fragment =
                findFragment(ChangeEmailFragment.class);
        if (fragment != null) {
            fragment.onCountdownFinished();
        }
    }

    @Override
    public void onEmailChanged() {
        showToastRes(R.string.change_success);
        removeFragment(ChangeEmailFragment.class, true);
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updateEmail();
        }
    }

    @Override
    public void onPhoneCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        ChangePhoneFragment fragment =
                findFragment(ChangePhoneFragment.class);
        if (fragment != null) {
            fragment.onCountdownFinished();
        }
    }

    @Override
    public void onPhoneChanged() {
        showToastRes(R.string.change_success);
        removeFragment(ChangePhoneFragment.class, true);
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updatePhone();
        }
    }

    @Override
    public void setAnxindunSwitch(boolean isClose) {
        SetAnxindunFragment fragment =
                findFragment(SetAnxindunFragment.class);
        if (fragment != null) {
            fragment.setSwitchChecked(isClose);
        }
    }

    @Override
    public void onAnxindunSet(boolean isOpen) {
        showToastRes(R.string.set_success);
        SetAnxindunFragment fragment =
                findFragment(SetAnxindunFragment.class);
        if (fragment != null) {
            fragment.setSwitchChecked(isOpen);
        }
    }

    @Override
    public void onSetEmailCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        SetEmailFragment fragment =
                findFragment(SetEmailFragment.class);
        if (fragment != null) {
            fragment.onCountdownFinished();
        }
    }

    @Override
    public void onEmailSet() {
        showToastRes(R.string.set_success);
        removeFragment(SetEmailFragment.class, true);
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updateEmail();
        }
    }

    @Override
    public void onForgetPwd() {
        presenter.onForgetPwd();
    }

    @Override
    public void onVerified(final String signPwd, String param) {
        presenter.onLoginPwdVerified(signPwd, param);
    }

    @Override
    public void onVerifyFailed(Throwable e) {
        showError(e);
    }

    @Override
    public void onSignPwdForgot() {
        presenter.onSignPwdForgot();
    }

    @Override
    public void onSigned(String result) {
        presenter.verifySignPwd(result);
    }

    @Override
    public void onSignFailed(Throwable t) {
        showError(t);
    }

    @Override
    public void showChangePhone() {
        presenter.requestChangePhone();
    }

    @Override
    public void showChangeEmail() {
        presenter.requestChangeEmail();
    }

    @Override
    public void showChangeLoginPwd() {
        presenter.requestChangeLoginPwd();
    }

    @Override
    public void showChangeSignPwd() {
        presenter.requestChangeSignPwd();
    }

    @Override
    public void showSetSignPwd() {
        presenter.requestSetSignPwd();
    }

    @Override
    public void showDeviceProtect() {
        presenter.requestDeviceProtect();
    }

    @Override
    public void showSetEmail() {
        presenter.requestSetEmail();
    }

    @Override
    public void showFingerprint() {
        presenter.requestFingerprint();
    }

    @Override
    public void showSwipeLock() {
        presenter.requestSwipeLock();
    }

    @Override
    public void showAnxindun() {
        presenter.requestAnxindun();
    }

    @Override
    public void onSignPwdError(Throwable t) {
        showError(t);
    }

    @Override
    public void onSignPwdSet() {
        showToastRes(R.string.set_success);
        removeFragment(SetSignPwdFragment.class, true);
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updateSignPwd();
        }
    }

    @Override
    public void onPasswordSet(SipEditText edtPwd, String pwd) {
        presenter.setPassword(edtPwd);
    }

    @Override
    public void onCheckCodeRequested(String phone) {
        presenter.sendPhoneCode(phone);
    }

    @Override
    public void onPhoneChangeSubmitted(String phone, String smsCode,
                                       String sipVCode) {
        presenter.submitPhoneChange(phone, smsCode, sipVCode);
    }

    @Override
    public void checkPhoneCode(String smsCode) {
        presenter.checkPhoneCode(smsCode);
    }

    @Override
    public void onEmailChangeSubmitted(String email, String mailCode,
                                       String sipVCode) {
        presenter.submitEmailChange(email, mailCode, sipVCode);
    }

    @Override
    public void checkEmailCode(String email, String mailCode, String sipVCode) {
        presenter.checkEmailCode(email, mailCode, sipVCode);
    }

    @Override
    public void onCheckCodeRequested2(String email) {
        presenter.sendEmailCode(email);
    }

    @Override
    public void onAnimationFinished() {
        presenter.loadDevices();
    }

    @Override
    public void onAnxindunSetupRequested() {
        presenter.setupAnxindun();
    }

    @Override
    public void onProtectionToggled(boolean isChecked) {
        // Turning protection off asks for confirmation first. Turning it on is applied at once.
        if (!isChecked) {
            // 100 is the request code echoed back to onPositive. The check below must use the same
            // value.
            showInteractiveDialog(getString(R.string.close_account_safe_hint),
                    getString(R.string.confirm),
                    getString(R.string.cancel), 100,
                    new InteractiveDialog.EmptyActionListener() {
                        @Override
                        public void onPositive(int requestCode) {
                            // Any other request code is ignored, so changing only one of the two
                            // 100s silently disables the action.
                            if (requestCode == 100) {
                                presenter.setProtectionEnabled(false);
                            }
                        }
                    });
        } else {
            presenter.setProtectionEnabled(true);
        }

    }

    @Override
    public void onDeviceSelected(final TrustedDevice device) {
        // Request code 104 is paired with the check in onPositive the same way as 100 above.
        // Deleting a device always needs confirmation.
        showInteractiveDialog(getString(R.string.delet_this_device),
                getString(R.string.confirm),
                getString(R.string.dismiss), 104,
                new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int requestCode) {
                        if (requestCode == 104) {
                            presenter.removeDevice(device);
                        }
                    }
                });

    }

    @Override
    public void onShieldSignRequested(ShieldSignRequest request) {
        presenter.signByShield(request);
    }
}
