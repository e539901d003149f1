/*
 * Declares the two sides of the account security screen. Presenter receives user intents: taps on
 * setting rows, verified passwords, form submissions and state saving. View2 is what the presenter
 * drives to open dialogs, show loaded data and report finished operations. In the presenter in
 * this document, the change methods first ask the view for a verification dialog. The dialog's
 * answer returns through onPasswordVerified, which picks the follow-up View2 screen.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.api.model.DeviceProtectRequest;
import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.sipedit.SipEditText;

import java.util.List;

public interface AccountSecurityContract {
  interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {
    void requestChangePhone();

    void requestChangeEmail();

    void onSetFingerprint();

    void onChangeLoginPwd();

    void onSetSwipeLock();

    void onChangeSignPwd();

    void onDeviceProtect();

    void onManageDevices();

    void onRefreshDevices();

    /**
     * action and msg come from the verification dialog; which one is used, and how, depends on the
     * operation pending in the presenter.
     */
    void onPasswordVerified(String action, String msg);

    void onSetSignPwd();

    void onSetPassword();

    void fetchRandom();

    void onSetAnxindun();

    void verifyLoginPwd(String pwd);

    void submitNewPassword(SipEditText editText);

    void loadDevices();

    void toggleDeviceProtect(boolean shield);

    void deleteDevice(TrustedDevice device);

    void sendEmailCodeForChange(String email);

    void submitEmailChange(String password, String phoneNumber, String smsCode);

    void sendSmsCode(String phoneNumber);

    void submitPhoneChange(String oldPhoneNumber, String password, String phoneNumber);

    void sendEmailCodeForSetting(String email);

    void submitSetEmail(String username, String password, String smsCode);

    void setAnxindunSetting(ShieldSignRequest request);

    /**
     * Paired with restoreState to carry the pending operation and verified password across
     * recreation of the screen.
     */
    void saveState(Bundle outState);

    void restoreState(Bundle savedState);
  }

  /**
   * Besides display calls, it carries completion callbacks (onEmailChanged, onPhoneChanged,
   * onDeviceDeleted and the like) that the presenter calls only from the success handler of a
   * server request.
   */
  interface View2 extends BaseView {
    void showDevices(DeviceProtectRequest deviceProtectRequest, List<TrustedDevice> devices);

    void showVerifyPrompt(String text);

    void showSetPassword();

    void showDeviceProtect(boolean enable);

    void onDeviceDeleted(TrustedDevice device);

    void showPasswordSet(String token);

    void showFingerprintSetup();

    void showChangeLoginPwd();

    void showSwipeLockSetup();

    void showSignPwdSet(boolean b);

    void showSignPwdVerify(String username);

    void showRandom(String random);

    void showEmailVerify(String eMail, String oldPwd);

    void showPhoneVerify(String phoneNumber, String oldPwd);

    void showAnxindunEnabled(boolean operationType);

    void showDeviceStatus(DeviceStatus deviceStatus);

    void showDeviceList();

    void refreshDeviceList();

    void showDeviceProtectDialog();

    void showVerifyDialog();

    void onSignPwdChanged();

    void onEmailCodeSent();

    void onEmailChanged();

    void onSmsCodeSent();

    void onPhoneChanged();

    void onSetEmailCodeSent();

    void onEmailSet();
  }
}
