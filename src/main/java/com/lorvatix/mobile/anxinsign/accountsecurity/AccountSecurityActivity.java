/*
 * Hosts the account-security screens. It starts with AccountSecurityFragment in fragment_container
 * and swaps in a sub-screen (phone, email, login password, signing password, device protection,
 * anxindun) whenever a View2 method asks for one. The activity plays two roles: it is the
 * presenter's view, and it is the listener for every fragment and for both verify dialogs. User
 * actions therefore flow from fragment to activity to presenter. Results come back through View2
 * methods, which look up the affected fragment by class and refresh it from stored values.
 * presenter and preferenceStore are filled by injection in initViews, and every lifecycle forward
 * below relies on that having happened.
 */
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
     * Set by AndroidInjection.inject in initViews rather than by a constructor. Every call through
     * this field needs that injection to have run first.
     */
    AccountSecurityContract.Presenter presenter;
    /**
     * Read at the moment a sub-screen is built, for the email, server URL and mobile phone passed
     * to the fragments.
     */
    PreferenceStore preferenceStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The root fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragments, and adding it again would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            addFragment(AccountSecurityFragment.newInstance(),
                    R.id.fragment_container, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's start and stop follow the activity's visible period, each forwarded
        // after the framework call.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state into the same bundle the activity saves. restoreState
        // reads it back in onRestoreInstanceState, which Android calls after onStart, so
        // presenter.onStart has already run by then.
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Fills presenter and preferenceStore. No other method in this class sets them.
        dagger.android.AndroidInjection.inject(this);
    }

    @Override
    public void showPhoneVerify(String region, String phone) {
        // Each sub-screen replaces the root AccountSecurityFragment in the shared container. The
        // root is found by class, so these switches rely on it still being held by the fragment
        // manager.
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                ChangePhoneFragment.newInstance(region, phone),
                R.id.fragment_container, true);
    }

    @Override
    public void showEmailVerify(String title, String email) {
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                ChangeEmailFragment.newInstance(title, email),
                R.id.fragment_container, true);
    }

    @Override
    public void showFingerprintSetup() {
        startActivity(new Intent(this, FingerprintActivity.class));
    }

    @Override
    public void showSwipeLockSetup() {
        startActivity(new Intent(this, SwipeLockActivity.class));
    }

    @Override
    public void showVerifyPrompt(String text) {
        // The text argument is not used; the prompt shown is always the SetAnxindunFragment
        // screen.
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                SetAnxindunFragment.newInstance(), R.id.fragment_container,
                true);
    }

    @Override
    public void showSetPassword() {
        // The email and server URL are taken from storage at the time of the call, so later
        // changes to storage do not reach an already created fragment.
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                SetPasswordFragment
                        .newInstance(preferenceStore.getEmail(), preferenceStore.getServerUrl()),
                R.id.fragment_container, true);
    }

    @Override
    public void showPasswordSet(String phone) {
        // Opens the same SetSignPwdFragment that showRandom opens, with the given phone.
        switchFragment(findFragment(AccountSecurityFragment.class),
                SetSignPwdFragment.newInstance(phone), R.id.fragment_container,
                true);
    }

    @Override
    public void showDeviceProtectDialog() {
        switchFragment(
                findFragment(AccountSecurityFragment.class),
                AccountProtectionFragment.newInstance(), R.id.fragment_container,
                true);
    }

    @Override
    public void showVerifyDialog() {
        // Both verify dialogs are added by class rather than switched into the container. Their
        // results come back through the dialog listener callbacks this activity implements.
        addDialog(VerifyLoginPwdDialog.newInstance(), VerifyLoginPwdDialog.class);
    }

    @Override
    public void showSignPwdVerify(String username) {
        // The username argument is not passed to the dialog.
        addDialog(VerifySignPwdDialog.newInstance(), VerifySignPwdDialog.class);
    }

    @Override
    public void showDeviceList() {
        // The device list is shown by opening the same device-protection screen.
        showDeviceProtectDialog();
    }

    @Override
    public void refreshDeviceList() {
        // Both this method and onAnimationFinished ask the presenter to reload devices; the device
        // data is applied in showDevices.
        presenter.loadDevices();
    }

    private void openForgetPasswordForLogin() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // The two forget-password helpers differ only in this extra: 0 when reached from
        // onForgetPwd, 1 when reached from onSignPwdForgot.
        intent.putExtra("forgetPasswordType", 0);
        startActivity(intent);
    }

    private void openForgetPasswordForSignPwd() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("forgetPasswordType", 1);
        startActivity(intent);
    }

    @Override
    public void showRandom(String phone) {
        switchFragment(findFragment(AccountSecurityFragment.class),
                SetSignPwdFragment.newInstance(phone), R.id.fragment_container,
                true);
    }

    @Override
    public void showSetEmail() {
        switchFragment(findFragment(AccountSecurityFragment.class),
                SetEmailFragment.newInstance(preferenceStore.getMobilePhone()), R.id.fragment_container,
                true);
    }

    @Override
    public void onSignPwdChanged() {
        showToastRes(R.string.set_success);
        removeFragment(SetPasswordFragment.class, true);
    }

    @Override
    public void showDeviceStatus(DeviceStatus status) {
        // The status argument is not read. The root rows are refreshed from stored values instead,
        // and nothing happens if the root fragment is not present.
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updateSignPwd();
            fragment.updateDeviceProtect();
        }
    }

    @Override
    public void showDevices(DeviceProtectRequest deviceProtectRequest,
                            List<TrustedDevice> trustedDeviceList) {
        // deviceProtectRequest is dereferenced only when the protection fragment is present, and
        // then it must not be null.
        AccountProtectionFragment fragment =
                findFragment(AccountProtectionFragment.class);
        if (fragment != null) {
            fragment.setProtectionEnabled(deviceProtectRequest.isDeviceProtected());
            fragment.setDevices(trustedDeviceList);
        }
    }

    @Override
    public void showDeviceProtect(boolean isSet) {
        // The toast appears even when neither fragment is present. Each fragment found is then
        // updated independently.
        showToast(getString(R.string.set_success));
        AccountProtectionFragment fragment =
                findFragment(AccountProtectionFragment.class);
        if (fragment != null) {
            fragment.setProtectionEnabled(isSet);
        }
        AccountSecurityFragment fragment1 =
                findFragment(AccountSecurityFragment.class);
        if (fragment1 != null) {
            fragment1.updateDeviceProtect();
        }
    }

    @Override
    public void onDeviceDeleted(TrustedDevice device) {
        AccountProtectionFragment fragment =
                findFragment(AccountProtectionFragment.class);
        if (fragment != null) {
            fragment.removeDevice(device);
        }
    }

    @Override
    public void onEmailCodeSent() {
        // Each code-sent callback shows a toast, then calls onCountdownFinished on the matching
        // fragment if it is still held by the fragment manager.
        showToastRes(R.string.verificationCode_sended);
        ChangeEmailFragment fragment =
                findFragment(ChangeEmailFragment.class);
        if (fragment != null) {
            fragment.onCountdownFinished();
        }
    }

    @Override
    public void onEmailChanged() {
        // Successful changes follow one order: toast, remove the sub-screen, then refresh the
        // matching root row from storage.
        showToastRes(R.string.change_success);
        removeFragment(ChangeEmailFragment.class, true);
        AccountSecurityFragment fragment =
                findFragment(AccountSecurityFragment.class);
        if (fragment != null) {
            fragment.updateEmail();
        }
    }

    @Override
    public void onSmsCodeSent() {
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

    private void setAnxindunSwitch(boolean isClose) {
        SetAnxindunFragment fragment =
                findFragment(SetAnxindunFragment.class);
        if (fragment != null) {
            fragment.setSwitchChecked(isClose);
        }
    }

    @Override
    public void showAnxindunEnabled(boolean isOpen) {
        // The switch is set to the value the presenter reports, after the toast.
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
        openForgetPasswordForLogin();
    }

    @Override
    public void onVerified(final String signPwd, String param) {
        // Both strings from the verify dialog go to the presenter unchanged.
        presenter.onPasswordVerified(signPwd, param);
    }

    @Override
    public void onVerifyFailed(Throwable e) {
        showError(e);
    }

    @Override
    public void onSignPwdForgot() {
        openForgetPasswordForSignPwd();
    }

    @Override
    public void onSigned(String result) {
        // The result string is not used. A successful sign leads to fetchRandom, the same call
        // onAnxindunSetupRequested makes.
        presenter.fetchRandom();
    }

    @Override
    public void onSignFailed(Throwable t) {
        showError(t);
    }

    @Override
    public void showChangePhone() {
        // The root fragment's row taps are not handled here but passed straight to the presenter.
        // The screen that follows is opened only when the presenter calls back one of the View2
        // methods above.
        presenter.requestChangePhone();
    }

    @Override
    public void showChangeEmail() {
        presenter.requestChangeEmail();
    }

    @Override
    public void showChangeLoginPwd() {
        presenter.onSetPassword();
    }

    @Override
    public void showChangeSignPwd() {
        presenter.onChangeSignPwd();
    }

    @Override
    public void showSetSignPwd() {
        presenter.onSetSignPwd();
    }

    @Override
    public void showDeviceProtect() {
        presenter.onDeviceProtect();
    }

    @Override
    public void showFingerprint() {
        presenter.onSetFingerprint();
    }

    @Override
    public void showSwipeLock() {
        presenter.onSetSwipeLock();
    }

    @Override
    public void showAnxindun() {
        presenter.onSetAnxindun();
    }

    @Override
    public void onSignPwdError(Throwable t) {
        showError(t);
    }

    @Override
    public void showSignPwdSet(boolean b) {
        // The boolean argument is not read; the outcome is always the same as onSignPwdSet.
        onSignPwdSet();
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
        // Only the edit field goes to the presenter; the pwd string is not passed on.
        presenter.submitNewPassword(edtPwd);
    }

    @Override
    public void onCheckCodeRequested(String phone) {
        // Sends an SMS code for the phone-change screen.
        presenter.sendSmsCode(phone);
    }

    @Override
    public void onPhoneChangeSubmitted(String phone, String smsCode,
                                       String sipVCode) {
        presenter.submitPhoneChange(phone, smsCode, sipVCode);
    }

    @Override
    public void onEmailChangeSubmitted(String email, String mailCode,
                                       String sipVCode) {
        presenter.submitEmailChange(email, mailCode, sipVCode);
    }

    @Override
    public void onEmailSubmitted(String password, String email, String checkCode) {
        presenter.submitSetEmail(password, email, checkCode);
    }

    @Override
    public void onVerificationCodeRequested(String phone) {
        // The phone argument is passed to sendEmailCodeForSetting as it stands.
        presenter.sendEmailCodeForSetting(phone);
    }

    @Override
    public void onCheckCodeRequested2(String email) {
        presenter.sendEmailCodeForChange(email);
    }

    @Override
    public void onAnimationFinished() {
        presenter.loadDevices();
    }

    @Override
    public void onAnxindunSetupRequested() {
        presenter.fetchRandom();
    }

    @Override
    public void onProtectionToggled(boolean isChecked) {
        // Turning protection off asks for confirmation first, while turning it on goes straight to
        // the presenter. Request code 100 is checked in onPositive so this listener acts only on
        // its own dialog.
        if (!isChecked) {
            showInteractiveDialog(getString(R.string.close_account_safe_hint),
                    getString(R.string.confirm),
                    getString(R.string.cancel), 100,
                    new InteractiveDialog.EmptyActionListener() {
                        @Override
                        public void onPositive(int requestCode) {
                            if (requestCode == 100) {
                                presenter.toggleDeviceProtect(false);
                            }
                        }
                    });
        } else {
            presenter.toggleDeviceProtect(true);
        }

    }

    @Override
    public void onDeviceSelected(final TrustedDevice device) {
        // Deleting a device is always confirmed first under request code 104. The device is
        // captured as final so the dialog callback can pass it to the presenter.
        showInteractiveDialog(getString(R.string.delet_this_device),
                getString(R.string.confirm),
                getString(R.string.dismiss), 104,
                new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int requestCode) {
                        if (requestCode == 104) {
                            presenter.deleteDevice(device);
                        }
                    }
                });

    }

    @Override
    public void onShieldSignRequested(ShieldSignRequest request) {
        // The request from the anxindun screen is handed to the presenter unchanged.
        presenter.setAnxindunSetting(request);
    }
}
